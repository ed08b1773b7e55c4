/*
 * Unchecked error whose two-line message asks the user to create teams.
 */
package com.calratix.scorer.exceptions

class NoTeamsFoundException : RuntimeException(
    /* message = */ "You don't have any team yet." +
            "\nPlease create teams.",
)
