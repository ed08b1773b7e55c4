/*
 * Unchecked error with a fixed message for missing last balls.
 */
package com.calratix.scorer.exceptions

class LastBallNotFoundException : RuntimeException(/* message = */ "Last balls not found.")
