/*
 * Bundles one match with its teams and innings, plus an optional setting and an over for each
 * inning, and turns team ids into names. Two histories count as equal when their matches share a
 * document id.
 */
package com.calratix.scorer.models

class MatchHistory {
    lateinit var match: Match
    lateinit var teams: List<Team>
    lateinit var innings: List<Inning>

    private var matchSetting: MatchSetting? = null
    private var firstInningOver: Over? = null
    private var secondInningOver: Over? = null

    /**
     * Both objects must have match assigned, since reading an unset lateinit property throws.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MatchHistory) {
            return other.match.documentId == this.match.documentId
        }
        return false
    }

    fun getFirstInningOver(): Over? {
        return this.firstInningOver
    }

    fun getMatchSetting(): MatchSetting? {
        return this.matchSetting
    }

    fun getSecondInningOver(): Over? {
        return this.secondInningOver
    }

    /**
     * Checks every team without stopping, so if ids repeat the last one found wins; an id with no
     * team gives "Unknown".
     */
    fun getTeamName(teamId: String): String {
        var teamName = "Unknown"
        for (team in this.teams) {
            if (team.documentId == teamId) {
                teamName = team.name
            }
        }
        return teamName
    }

    fun setFirstInningOver(firstInningOver: Over?) {
        this.firstInningOver = firstInningOver
    }

    fun setMatchSetting(matchSetting: MatchSetting?) {
        this.matchSetting = matchSetting
    }

    fun setSecondInningOver(secondInningOver: Over?) {
        this.secondInningOver = secondInningOver
    }
}
