/*
 * Unchecked error with a fixed message for missing bowling stats.
 */
package com.calratix.scorer.exceptions

class BowlingStatsNotFoundException : RuntimeException(/* message = */ "Bowling stats not found.")
