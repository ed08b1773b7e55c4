/*
 * Unchecked error with a fixed message for missing wickets.
 */
package com.calratix.scorer.exceptions

class WicketsNotFoundException : RuntimeException(/* message = */ "Wickets not found.")
