/*
 * One team's innings: batsman and bowler lines, wicket entries, totals and extras counts. The
 * lists start empty and are mutable, so callers can append entries to them.
 */
package com.calratix.scorer.network.request

import java.util.ArrayList

class Inning {
    var teamName: String? = null
    var batsmen: MutableList<Batsman> = ArrayList()
    var bowlers: MutableList<Bowler> = ArrayList()
    var totalScore: String? = null
    var runRate: String? = null
    var runs = 0
    var penaltyRuns = 0
    var wideBalls = 0
    var noBalls = 0
    var byes = 0
    var legByes = 0
    var wickets: MutableList<Wicket> = ArrayList()

}
