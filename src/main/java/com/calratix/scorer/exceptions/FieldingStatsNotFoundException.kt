/*
 * Unchecked error with a fixed message for missing fielding stats.
 */
package com.calratix.scorer.exceptions

class FieldingStatsNotFoundException : RuntimeException(/* message = */ "Fielding stats not found.")
