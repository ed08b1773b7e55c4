/*
 * One batsman's scoreboard line, with strike rate and dismissal kept as strings.
 */
package com.calratix.scorer.network.request

class Batsman {
    var name: String? = null
    var runs = 0
    var balls = 0
    var fours = 0
    var sixes = 0
    var strikeRate: String? = null
    var outBy: String? = null
}
