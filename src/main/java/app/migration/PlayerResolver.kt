/*
 * Checks the typed name against the caller's squad before creating anyone, so entering the same
 * name again reuses the same player. A new player gets a freshly generated id and the current time
 * for all three timestamps.
 */
package app.migration

import com.calratix.scorer.data.db.ScorerDao
import com.calratix.scorer.models.Player
import com.calratix.scorer.normalizeName

/**
 * Turns a name typed on an innings set-up screen into a player of the team.
 */
object PlayerResolver {

    /**
     * The squad player with that name (compared trimmed and in lower case), or else a new
     * temporary player of the team: stored with the team, and added to the end of the squad list,
     * where the caller then finds him by id.
     */
    suspend fun resolvePlayer(
        appDataManager: ScorerDao,
        userId: String,
        name: String,
        teamId: String,
        squad: MutableList<Player>
    ): Player {
        // The first match wins, so if two squad names are equal once normalized, the earlier one
        // is returned.
        squad.find { it.name.normalizeName() == name.normalizeName() }?.let { return it }

        val currentTime = System.currentTimeMillis()
        val player = Player().apply {
            this.name = name.trim()
            documentId = AppHelper.generateUniqueName("Player-")
            currentTeamId = teamId
            teams.add(teamId)
            isTemporaryPlayer = true
            createdDate = currentTime
            updatedDate = currentTime
            profilePictureUpdatedDate = currentTime
            ownerId = userId
            // Read before the add below, so with a squad of 11 the new player gets order 11, which
            // is the index he then takes.
            playerOrder = squad.size
        }
        // If storing fails, the exception propagates before the squad list is changed.
        appDataManager.addPlayerToTeam(player, teamId)
        squad.add(player)
        return player
    }
}
