/*
 * Groups the state of a match in progress, from inning and over to batting and bowling stats and
 * player lists; each field must be assigned before it is read.
 */
package com.calratix.scorer.models

class MatchInfo {
    lateinit var match: Match
    lateinit var inning: Inning
    lateinit var over: Over
    lateinit var teamOne: Team
    lateinit var teamTwo: Team
    lateinit var partnership: Partnership
    lateinit var strikerBattingStats: Batting
    lateinit var nonStrikerBattingStats: Batting
    lateinit var currentBowlerBowlingStats: Bowling
    lateinit var batsmen: List<Player>
    lateinit var fielders: List<Player>
}
