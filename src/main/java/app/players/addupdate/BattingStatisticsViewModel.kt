/*
 * Loads every batting record of one player for one user and folds them into a single
 * BattingStatistics. findStatistics first publishes an empty object on the main thread. It then
 * reads the records and computes the totals on the IO dispatcher, and publishes the result through
 * the same LiveData. Strike rate and average are left to CricketCalculator.formulas once the
 * counts are summed.
 */
package app.players.addupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.migration.CricketCalculator
import database.DbHelperDelegate
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.BattingStatistics
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BattingStatisticsViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate
) : ViewModel() {

    private val statistics = MutableLiveData<BattingStatistics>()

    fun getStatistics(): LiveData<BattingStatistics> = statistics

    /**
     * Each call launches a new coroutine in viewModelScope, so the work is cancelled when the view
     * model is cleared.
     */
    fun findStatistics(userId: String, playerId: String) {
        viewModelScope.launch {
            statistics.value = BattingStatistics()
            statistics.value = withContext(Dispatchers.IO) {
                calculateStatistics(appDataManager.getBattingsByPlayer(userId, playerId))
            }
        }
    }


    /**
     * Example: innings of 45 not out, 0 out and 120 out give 3 innings, 165 runs, 2 outs, 1 not
     * out, 1 duck, 1 hundred, 1 thirty and a highest of 120; matchesPlayed is never set here.
     */
    private fun calculateStatistics(battingList: List<Batting>): BattingStatistics {

        if(battingList.isEmpty()) {
            return BattingStatistics()
        }

        val statistics = BattingStatistics()

        battingList.forEach{ batting ->
            statistics.inningsPlayed++
            statistics.runs += batting.runs
            statistics.balls += batting.ballsFaced
            statistics.dots += batting.noOfDots
            statistics.fours += batting.noOfFours
            statistics.sixes += batting.noOfSixes

            // A retired-not-out innings counts as not out and never as a duck, even when isOut is
            // true.
            if(batting.runs == 0 && batting.isOut && !batting.isRetiredNotOut)
                statistics.ducks++

            if(batting.isOut && !batting.isRetiredNotOut)
                statistics.outs++
            else
                statistics.notOuts++

            if(batting.runs >= 100)
                // Milestones are exclusive: a score of 100 or more counts only as a hundred, not
                // also as a fifty or a thirty.
                statistics.hundreds++
            else if (batting.runs >= 50)
                statistics.fifties++
            else if (batting.runs >= 30)
                statistics.thirties++

            if(statistics.highest < batting.runs)
                statistics.highest = batting.runs

        }
        statistics.strikeRate = CricketCalculator.formulas.strikeRate(statistics.runs, statistics.balls)
        statistics.average = CricketCalculator.formulas.average(statistics.runs, statistics.outs)

        return statistics


    }
}
