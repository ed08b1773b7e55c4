/*
 * One bowler's scoreboard line, with overs and economy rate kept as strings.
 */
package com.calratix.scorer.network.request

class Bowler {
    var name: String? = null
    var overs: String? = null
    var maidens = 0
    var runs = 0
    var wickets = 0
    var economyRate: String? = null
}
