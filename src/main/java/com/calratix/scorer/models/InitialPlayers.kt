/*
 * Immutable set of three strings for the striker, non-striker and bowler.
 */
package com.calratix.scorer.models

data class InitialPlayers(
    val striker: String,
    val nonStriker: String,
    val bowler: String
)
