package com.calratix.scorer.data.db

import com.calratix.scorer.models.Player

interface PlayerDao {
    fun getPlayers(ownerId: String, teamId: String): List<Player>

    /**
     * Returns null when the owner has no player with that id.
     */
    fun getPlayer(ownerId: String, playerId: String): Player?

    fun insertPlayer(player: Player)

    fun insertAll(players: List<Player>)

    fun markDeleted(ids: List<String>)

    fun setShouldDeleteAfterSync(playerId: String)

    /**
     * Sets isDeleted on the players of a team.
     */
    fun markDeletedByTeamId(teamId: String)
}
