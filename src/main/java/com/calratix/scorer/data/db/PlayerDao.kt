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

    fun deleteByIds(ids: List<String>)

    fun setShouldDeleteAfterSync(playerId: String)

    /**
     * Removes the players of a team.
     */
    fun deleteByTeamId(teamId: String)
}
