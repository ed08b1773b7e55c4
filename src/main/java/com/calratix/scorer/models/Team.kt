/*
 * Mutable team record holding a name, player ids and lists of match ids grouped by outcome, plus
 * sync flags and timestamps; equality uses only documentId.
 */
package com.calratix.scorer.models

open class Team {
    lateinit var documentId: String
    lateinit var name: String
    var isDeleted: Boolean = false

    /**
     * Each list holds string ids and starts empty, so a new team has no players and no matches
     * recorded.
     */
    var players: MutableList<String> = ArrayList()
    var matchesPlayed: MutableList<String> = ArrayList()
    var matchesWon: MutableList<String> = ArrayList()
    var matchesLost: MutableList<String> = ArrayList()
    var matchesNoResult: MutableList<String> = ArrayList()
    var matchesTied: MutableList<String> = ArrayList()
    var matchesAbondoned: MutableList<String> = ArrayList()

    var ownerId: String = ""

    var isSynced: Boolean = false
    var shouldDeleteAfterSync: Boolean = false

    var createdDate: Long = 0
    var updatedDate: Long = 0
    var lastSyncedTime: Long = 0

    /**
     * Returns the bare name, so a Team displays as its name wherever toString is used; throws if
     * name was never set.
     */
    override fun toString(): String {
        return name
    }

    override fun equals(other: Any?): Boolean {
        return other is Team && other.documentId == documentId
    }

    companion object {
        const val DOCUMENT_ID = "documentId"

        const val NAME = "name"
        const val OWNER_ID = "ownerId"

        const val PLAYERS = "players"
        const val MATCHES_PLAYED = "matchesPlayed"

        /**
         * The key is "deleted" while the property is named isDeleted.
         */
        const val DELETED = "deleted"

        const val UPDATED_DATE = "updatedDate"
        const val CREATED_DATE = "createdDate"
    }
}
