/*
 * Unchecked error with a fixed message reporting that sorting failed.
 */
package com.calratix.scorer.exceptions

class UnableToSortException : RuntimeException(/* message = */ "Unable to sort.")
