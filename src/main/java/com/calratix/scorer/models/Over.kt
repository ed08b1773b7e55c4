/*
 * Models one over of an innings as an ordered list of balls plus identifiers and sync flags, and
 * derives figures from that list. addBall, removeBall and updateLastBall change balls in place,
 * while lastBall, getLegalBallsCount and isMaiden read it, with isMaiden built on
 * getLegalBallsCount. Equality rests on documentId and ordering on overNo.
 */
package com.calratix.scorer.models

open class Over : Comparable<Over> {

    lateinit var inningId: String
    lateinit var matchId: String
    lateinit var playerId: String
    lateinit var teamId: String

    var overNo: Int = -1
    var balls: MutableList<Ball> = mutableListOf()
    var ownerId: String = ""

    lateinit var documentId: String
    var isSynced: Boolean = false
    var shouldDeleteAfterSync: Boolean = false
    var isDeleted: Boolean = false
    var createdDate: Long = 0
    var updatedDate: Long = 0L
    var lastSyncedTime: Long = 0

    fun addBall(ball: Ball) {
        balls.add(ball)
    }
    val ballsWithoutRetiredOrSwapBalls: MutableList<Ball>
        get() = balls.filter {
            it.ballType != Ball.SWAP_BATSMEN && it.ballType != Ball.RETIRED_NOT_OUT
        }.toMutableList()

    override fun equals(other: Any?): Boolean {
        return if (other is Over)
            // Equality ignores the balls and compares documentId alone; both sides must have it
            // assigned, or reading the lateinit property throws.
            other.documentId == documentId
        else
            false
    }

    override fun compareTo(other: Over): Int {
        // Subtracts this from other, giving a descending order: this 2 against other 5 returns 3,
        // so over 5 sorts first.
        return other.overNo.minus(this.overNo)
    }

    val lastBall: Ball?
        get() {
            return if (balls.isEmpty())
                null
            else
                balls.last()
        }

    fun getLegalBallsCount(
        countWideBalls: Boolean,
        countNoBallBalls: Boolean
    ): Int {
        // Legal balls always count, wides and no-balls only when their flag is set, and every
        // other type never counts.
        return balls.count {
            when {
                it.ballType == Ball.LEGAL_BALL -> true
                countWideBalls && it.ballType == Ball.WIDE_BALL -> true
                countNoBallBalls && it.ballType == Ball.NO_BALL -> true
                else -> false
            }
        }
    }

    fun isMaiden(countWideBalls: Boolean, countNoBallBalls: Boolean): Boolean {
        val legalBallCount =
            getLegalBallsCount(countWideBalls, countNoBallBalls)
        val legalBalls = legalBallCount == MAX_LEGAL_BALLS
        if (!legalBalls) return false
        // Needs exactly 6 counted balls, each legal with no batsman runs; if countWideBalls lets a
        // wide bring the count to 6, the wide still fails here, so the over is not a maiden.
        return balls.all {
            it.ballType == Ball.LEGAL_BALL &&
                    it.ballType != Ball.SWAP_BATSMEN &&
                    it.ballType != Ball.RETIRED_NOT_OUT &&
                    it.ballType != Ball.RETIRED_OUT &&
                    it.batsmanRuns <= 0
        }
    }

    fun removeBall(ball: Ball) {
        balls.remove(ball)
    }

    fun updateLastBall(ball: Ball) {
        // Throws on an empty list, since lastIndex is then -1; the replacement is pointed at this
        // over's documentId before it is appended.
        balls.removeAt(balls.lastIndex)
        ball.referenceId = documentId
        addBall(ball)
    }

    companion object {

        const val MAX_LEGAL_BALLS = 6

        /**
         * Each key's string equals the name of the property it stands for.
         */
        const val OWNER_ID = "ownerId"
        const val MATCH_ID = "matchId"
        const val INNING_ID = "inningId"
        const val DOCUMENT_ID = "documentId"
        const val UPDATED_DATE = "updatedDate"

        /**
         * Sorts ascending by overNo, the reverse of compareTo.
         */
        val SORT_BY_OVER_NUMBER =
            Comparator<Over> { o1, o2 ->
                when {
                    o1.overNo > o2.overNo -> 1
                    o1.overNo < o2.overNo -> -1
                    else -> 0
                }
            }
    }
}
