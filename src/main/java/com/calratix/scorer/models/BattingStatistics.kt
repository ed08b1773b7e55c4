/*
 * Plain holder for a player's aggregate batting figures, including milestone counts, average and
 * strike rate; nothing here computes them.
 */
package com.calratix.scorer.models

open class BattingStatistics {

    var runs: Int = 0
    var matchesPlayed: Int = 0
    var hundreds: Int = 0
    var fifties: Int = 0
    var thirties: Int = 0
    var notOuts: Int = 0
    var average: Double = 0.0
    var strikeRate: Double = 0.0
    var inningsPlayed: Int = 0
    var fours: Int = 0
    var sixes: Int = 0
    var balls: Int = 0
    var ducks: Int = 0
    var dots: Int = 0
    var highest: Int = 0
    var outs: Int = 0
}
