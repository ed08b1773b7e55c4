/*
 * Records whether a match finished or tied, the winner and a text summary.
 */
package com.calratix.scorer.models

open class MatchResult {
    var isFinished: Boolean = false
    var isTie: Boolean = false
    var whoWon: String = ""
    var resultDescription: String = ""
}
