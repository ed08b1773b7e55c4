package com.calratix.scorer.data.db

import com.calratix.scorer.models.Player

interface PlayerDao {
    fun getPlayers(matchId: String, teamId: String): List<Player>

    /**
     * Returns null when the player is not found in that match.
     */
    fun getPlayer(matchId: String, playerId: String): Player?

    fun insertPlayer(player: Player)

    fun insertAll(players: List<Player>)

    fun markDeleted(ids: List<String>)

    fun setShouldDeleteAfterSync(playerId: String)

    /**
     * Sets isDeleted on the players of a team.
     */
    fun markDeletedByTeamId(teamId: String)
}
