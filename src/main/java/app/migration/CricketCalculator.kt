/*
 * Turns completed overs and legal balls into a total ball count through the private balls helper,
 * then derives every rate from that total. Each rate returns 0 rather than dividing by zero balls,
 * overs or wickets; the batting average instead returns the runs when there are no dismissals. The
 * nested formulas object holds the scoring-screen and batting helpers, and the outer functions
 * give bowler figures and run rates. String results use Locale.ENGLISH, so the decimal separator
 * is always a dot.
 */
package app.migration

import com.calratix.scorer.models.Team
import java.util.Locale

/**
 * Cricket arithmetic: overs, rates and averages. Overs are counted as completed overs plus the
 * legal balls of the over in progress, six legal balls to an over.
 */
object CricketCalculator {

    private const val BALLS_PER_OVER = 6

    /**
     * Example: 3 overs and 4 balls gives 3 * 6 + 4 = 22 balls.
     */
    private fun balls(completedOvers: Int, legalBalls: Int) = completedOvers * BALLS_PER_OVER + legalBalls

    /**
     * The formulas of the scoring screen and of a batsman's figures.
     */
    object formulas {
        /**
         * Overs as cricket writes them: 2 overs and 3 balls is "2.3".
         */
        fun formatOvers(completedOvers: Int, legalBalls: Int): String {
            val balls = CricketCalculator.balls(completedOvers, legalBalls)
            // Normalising through the total ball count means 2 overs and 7 balls also prints
            // "3.1".
            return "${balls / BALLS_PER_OVER}.${balls % BALLS_PER_OVER}"
        }

        /**
         * Runs per 100 balls faced.
         */
        fun calculateStrikeRate(runs: Int, balls: Int): Float =
            if (balls == 0) 0f else runs * 100f / balls

        /**
         * Runs given per over bowled.
         */
        fun calculateEconomyRate(runs: Int, completedOvers: Int, legalBalls: Int): Float {
            val balls = CricketCalculator.balls(completedOvers, legalBalls)
            // Example: 30 runs in 4 overs and 3 balls is 27 balls, and 30 * 6 / 27 is about 6.67.
            return if (balls == 0) 0f else runs * BALLS_PER_OVER.toFloat() / balls
        }

        /**
         * Runs per over, with two decimals.
         */
        fun calculateRunRate(runs: Int, completedOvers: Int, legalBalls: Int): String =
            String.format(Locale.ENGLISH, "%.2f", CricketCalculator.runRate(runs, completedOvers, legalBalls))

        /**
         * The run rate needed to reach the target in the balls that are left, with two decimals.
         */
        fun formatTargetSummary(totalOvers: Int, completedOvers: Int, legalBalls: Int, target: Int, runs: Int): String {
            // Example: in a 20-over innings at 15.2, 120 - 92 = 28 balls are left; with a target
            // of 150 and 120 scored, the rate is 30 * 6 / 28, about 6.43.
            val ballsLeft = totalOvers * BALLS_PER_OVER - CricketCalculator.balls(completedOvers, legalBalls)
            val runsNeeded = target - runs
            // With no balls left the result is "0.00", and a target already passed gives a
            // negative rate.
            val rate = if (ballsLeft <= 0) 0.0 else runsNeeded * BALLS_PER_OVER.toDouble() / ballsLeft
            return String.format(Locale.ENGLISH, "%.2f", rate)
        }

        /**
         * Balls left in the innings while over [currentOverNo] (counted from 1) is in progress.
         */
        fun calculateBallsRemaining(currentOverNo: Int, legalBalls: Int, totalOvers: Int): Int =
            totalOvers * BALLS_PER_OVER - CricketCalculator.balls(currentOverNo - 1, legalBalls)

        /**
         * Moves the match from each team's no-result list to the winner's won and the loser's lost
         * list.
         */
        fun recordMatchResult(teamOne: Team, teamTwo: Team, winnerTeamId: String, matchId: String) {
            listOf(teamOne, teamTwo).forEach { team ->
                team.matchesNoResult.remove(matchId)
                // remove does nothing when the match is not in the list. A winnerTeamId that
                // matches neither team puts the match in both teams' lost lists.
                if (team.documentId == winnerTeamId) team.matchesWon.add(matchId) else team.matchesLost.add(matchId)
            }
        }

        /**
         * A batsman's runs per 100 balls faced.
         */
        fun strikeRate(runs: Int, balls: Int): Double = if (balls == 0) 0.0 else runs * 100.0 / balls

        /**
         * Runs per dismissal.
         */
        fun average(runs: Int, outs: Int): Double = if (outs == 0) runs.toDouble() else runs.toDouble() / outs
    }

    /**
     * A bowler's runs given per over.
     */
    fun economyRate(runs: Int, completedOvers: Int, legalBalls: Int): Double =
        formulas.calculateEconomyRate(runs, completedOvers, legalBalls).toDouble()

    /**
     * A bowler's runs given per wicket.
     */
    fun average(runs: Int, wickets: Int): Double = if (wickets == 0) 0.0 else runs.toDouble() / wickets

    /**
     * A bowler's balls bowled per wicket.
     */
    fun strikeRate(balls: Int, wickets: Int): Double = if (wickets == 0) 0.0 else balls.toDouble() / wickets

    /**
     * The run rate needed to score [target] in [overs] overs.
     */
    fun requiredRunRate(target: Int, overs: Int): String =
        String.format(Locale.ENGLISH, "%.2f", if (overs == 0) 0.0 else target.toDouble() / overs)

    /**
     * The run rate after [overNo] complete overs.
     */
    fun runRateAtOverEnd(runs: Int, overNo: Int): Double = runRate(runs, overNo, 0)

    /**
     * Runs per over after the given overs and balls.
     */
    fun runRate(runs: Int, completedOvers: Int, legalBalls: Int): Double {
        // Example: 45 runs after 7 overs and 3 balls is 45 balls, and 45 * 6 / 45 = 6.0.
        val balls = balls(completedOvers, legalBalls)
        return if (balls == 0) 0.0 else runs * BALLS_PER_OVER.toDouble() / balls
    }
}
