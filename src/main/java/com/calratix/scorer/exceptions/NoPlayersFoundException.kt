/*
 * Unchecked error whose two-line message asks the user to add players.
 */
package com.calratix.scorer.exceptions

class NoPlayersFoundException : RuntimeException(
    /* message = */ "You don't have any players added in the team yet." +
            "\nPlease add players.",
)
