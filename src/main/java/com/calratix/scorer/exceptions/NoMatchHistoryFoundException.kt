/*
 * Unchecked error with a fixed message for missing match history.
 */
package com.calratix.scorer.exceptions

class NoMatchHistoryFoundException : RuntimeException(/* message = */ "No match history found.")
