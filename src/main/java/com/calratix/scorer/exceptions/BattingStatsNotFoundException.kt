/*
 * Unchecked error with a fixed message for missing batting stats.
 */
package com.calratix.scorer.exceptions

class BattingStatsNotFoundException : RuntimeException(/* message = */ "Batting stats not found.")
