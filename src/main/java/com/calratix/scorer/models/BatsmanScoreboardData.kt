/*
 * Pairs a batsman with their batting stats; dismissal details stay null until set.
 */
package com.calratix.scorer.models

class BatsmanScoreboardData(val batsman: Player, val battingStat: Batting) {
    var wicket: Wicket? = null
    var bowler: Player? = null
    var fielder: Player? = null
}
