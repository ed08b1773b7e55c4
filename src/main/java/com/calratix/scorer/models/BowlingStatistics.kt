/*
 * Plain holder of a player's aggregated bowling figures, all zero by default except overs, kept as
 * the string "0.0", and bestBowling, which reads "-" until it is set.
 */
package com.calratix.scorer.models

open class BowlingStatistics {
    var overs: String = "0.0"
    var runs: Int = 0
    var wickets: Int = 0
    var maidens: Int = 0
    var economyRate: Double = 0.0
    var bestBowling: String = "-"

    var fourWickets: Int = 0
    var fiveWickets: Int = 0
    var inningsPlayed: Int = 0
    var strikeRate: Double = 0.0
    var dots: Int = 0
    var matchesPlayed: Int = 0
    var average: Double = 0.0
    var wides = 0
    var noBalls = 0
}
