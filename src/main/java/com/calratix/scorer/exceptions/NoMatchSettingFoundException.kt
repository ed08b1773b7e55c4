/*
 * Unchecked error listing match id then user id, though the constructor takes userId first.
 */
package com.calratix.scorer.exceptions

class NoMatchSettingFoundException(
    userId: String,
    matchId: String,
) : RuntimeException(
    /* message = */ "No match setting found." +
            "\nMatch id: $matchId" +
            "\nUser id: $userId",
)
