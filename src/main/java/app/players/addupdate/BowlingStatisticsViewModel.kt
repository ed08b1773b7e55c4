/*
 * Loads a player's bowling innings from DbHelperDelegate and folds them into one
 * BowlingStatistics, which is published through LiveData. findStatistics first publishes an empty
 * BowlingStatistics. It then reads and aggregates on the IO dispatcher and sets the result back on
 * the main thread. getStatistics exposes the same LiveData, read-only, for observers.
 */
package app.players.addupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import database.DbHelperDelegate
import app.migration.CricketCalculator
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.BowlingStatistics
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BowlingStatisticsViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate
) : ViewModel() {
    private val statistics = MutableLiveData<BowlingStatistics>()
    fun findStatistics(userId: String, playerId: String) {
        viewModelScope.launch {
            // Clears any earlier player's figures so observers show empty values while the query
            // runs.
            statistics.value = BowlingStatistics()
            val stats = withContext(Dispatchers.IO) {
                val bowlings = appDataManager.getBowlingsByPlayer(userId, playerId)
                calculateStatistics(bowlings)
            }
            statistics.value = stats
        }
    }

    fun getStatistics(): LiveData<BowlingStatistics> {
        return statistics
    }

    private fun calculateStatistics(bowlingList: List<Bowling>): BowlingStatistics {
        // With no innings, default figures are returned and no rates are computed.
        if (bowlingList.isEmpty()) {
            return BowlingStatistics()
        }

        val statistics = BowlingStatistics()
        var balls = 0
        var bestBowling = 0
        for (bowling in bowlingList) {
            statistics.inningsPlayed += 1
            balls += bowling.legalBalls
            statistics.maidens += bowling.maidens
            statistics.wickets += bowling.wickets.size
            // best figures are judged by the number of wickets only
            if (bestBowling < bowling.wickets.size) {
                bestBowling = bowling.wickets.size
                statistics.bestBowling = "$bestBowling/" + bowling.runs
            }
            statistics.runs += bowling.runs
            statistics.wides += bowling.wides
            statistics.noBalls += bowling.noBalls
            statistics.dots += bowling.noOfDots
            // A six-wicket innings counts only as a five-wicket haul, and exactly four counts as a
            // four-wicket haul.
            if (bowling.wickets.size >= 5) {
                statistics.fiveWickets += 1
            } else if (bowling.wickets.size == 4) {
                statistics.fourWickets += 1
            }
        }
        // Legal balls become overs notation: 20 balls gives overs 3 and ballsCount 2, shown as
        // "3.2".
        val ballsCount = balls % 6
        val overs = balls / 6
        statistics.overs = overs.toString() + "." + ballsCount
        statistics.economyRate = CricketCalculator.economyRate(statistics.runs, overs, ballsCount)
        statistics.average = CricketCalculator.average(statistics.runs, statistics.wickets)
        statistics.strikeRate = CricketCalculator.strikeRate(balls, statistics.wickets)

        return statistics
    }
}
