/*
 * Pairs a player id with a stats id, adding a role type, an on-strike flag and sync bookkeeping
 * fields.
 */
package com.calratix.scorer.models.support

open class PlayerIdAndStatsId {
    var id = 0L
    lateinit var playerId: String
    lateinit var statsId: String
    /**
     * Starts as TYPE_NONE (-1) until set to one of the public TYPE_ constants.
     */
    var type = TYPE_NONE
    var isOnStrike = false
    var isSynced = false
    var shouldDeleteAfterSync = false
    var lastSyncedTime = 0L
    var referenceId = ""
    /**
     * Two instances are equal when playerId and statsId match, whatever their id, type or sync
     * fields; comparing before either lateinit field is set throws.
     */
    override fun equals(other: Any?): Boolean {
        if (other is PlayerIdAndStatsId) {
            if (other.playerId == this.playerId) {
                if (other.statsId == this.statsId) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private const val TYPE_NONE = -1
        const val TYPE_BATTING = 1
        const val TYPE_BOWLING = 2
        const val TYPE_CURRENT_BATSMEN = 3
    }

}
