/*
 * Top-level scoreboard payload that names both teams and holds their innings in list order, plus a
 * match status.
 */
package com.calratix.scorer.network.request

import java.util.ArrayList

class ScoreboardRequest {
    var teamOneName: String? = null
    var teamTwoName: String? = null
    var innings: MutableList<Inning> = ArrayList()
    var matchStatus: String? = null
}
