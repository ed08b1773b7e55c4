/*
 * Unchecked error with a fixed message for missing retirements.
 */
package com.calratix.scorer.exceptions

class RetirementsNotFoundException : RuntimeException(/* message = */ "Retirements not found.")
