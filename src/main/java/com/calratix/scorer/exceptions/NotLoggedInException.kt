/*
 * Unchecked error with a user-facing message saying nobody is logged in.
 */
package com.calratix.scorer.exceptions

class NotLoggedInException : RuntimeException(/* message = */ "You are not logged in.")
