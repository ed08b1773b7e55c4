/*
 * Unchecked error whose fixed message reports no match for an id.
 */
package com.calratix.scorer.exceptions

class NoMatchFoundException : RuntimeException(/* message = */ "No match found for given match id.")
