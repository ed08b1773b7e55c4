/*
 * Unchecked error with a fixed message for a missing team.
 */
package com.calratix.scorer.exceptions

class NoTeamFoundException : RuntimeException(/* message = */ "Team not found.")
