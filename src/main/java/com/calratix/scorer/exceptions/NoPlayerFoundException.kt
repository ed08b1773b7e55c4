/*
 * Unchecked error with a fixed message for a missing player.
 */
package com.calratix.scorer.exceptions

class NoPlayerFoundException : RuntimeException(/* message = */ "Player not found.")
