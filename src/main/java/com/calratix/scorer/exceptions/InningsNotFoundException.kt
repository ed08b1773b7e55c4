/*
 * Unchecked error with a fixed message for a missing innings.
 */
package com.calratix.scorer.exceptions

class InningsNotFoundException : RuntimeException(/* message = */ "Innings not found.")
