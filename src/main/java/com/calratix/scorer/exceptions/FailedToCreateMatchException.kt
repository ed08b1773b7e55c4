/*
 * Unchecked error with a fixed message when match creation fails.
 */
package com.calratix.scorer.exceptions

class FailedToCreateMatchException : RuntimeException(/* message = */ "Unable to create match.")
