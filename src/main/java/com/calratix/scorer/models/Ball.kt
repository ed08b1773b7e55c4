/*
 * Stores one delivery: runs split into bowler, extra, batsman and penalty parts, and flags for
 * byes and leg byes. It also keeps an optional wicket, a ballType code and sync bookkeeping.
 */
package com.calratix.scorer.models

open class Ball {

    companion object {
        /**
         * The ballType codes; RETIRED_OUT and RETIRED_NOT_OUT are also compared against
         * Batting.outType.
         */
        const val LEGAL_BALL = 1
        const val NO_BALL = 2
        const val WIDE_BALL = 3
        const val SWAP_BATSMEN = 4
        const val RETIRED_OUT = 98
        const val RETIRED_NOT_OUT = 99
    }

    var referenceId: String = ""
    var id: Long = 0L
    var shouldDeleteAfterSync: Boolean = false
    var isSynced: Boolean = false
    var lastSyncedTime: Long = 0L
    var batsmanId: String? = ""
    var byes: Boolean = false
    var legByes: Boolean = false
    var runs: Int = 0
    var bowlerRuns: Int = 0
    var extraRuns: Int = 0
    var batsmanRuns: Int = 0
    var penaltyRuns: Int = 0
    var wicket: String? = null
    var bowlerId: String? = ""
    var description: String? = null
    var ballType: Int = 0
    var retirementId: String? = null
}
