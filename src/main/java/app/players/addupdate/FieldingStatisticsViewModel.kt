/*
 * Loads a player's fielding records and sums them into one FieldingStatistics exposed as LiveData.
 * findStatistics publishes an empty result, queries and sums on the IO dispatcher, then publishes
 * the totals on the main thread.
 */
package app.players.addupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import database.DbHelperDelegate
import com.calratix.scorer.models.Fielding
import com.calratix.scorer.models.FieldingStatistics
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FieldingStatisticsViewModel @Inject constructor(
    private val appDataManager: DbHelperDelegate
) : ViewModel() {
    private val statistics = MutableLiveData<FieldingStatistics>()
    fun findStatistics(userId: String, playerId: String) {
        viewModelScope.launch {
            // Resets the display to empty totals while the new player's records load.
            statistics.value = FieldingStatistics()
            val stats = withContext(Dispatchers.IO) {
                val fieldings = appDataManager.getFieldingsByPlayer(userId, playerId)
                calculateStatistics(fieldings)
            }
            statistics.value = stats
        }
    }

    fun getStatistics(): LiveData<FieldingStatistics> {
        return statistics
    }

    private fun calculateStatistics(fieldingList: List<Fielding>): FieldingStatistics {
        // With no records, the default empty statistics are returned.
        if (fieldingList.isEmpty()) {
            return FieldingStatistics()
        }

        val statistics = FieldingStatistics()
        for (fielding in fieldingList) {
            // Each record holds lists, so the totals count entries: two records with 1 and 2
            // catches give 3 catches.
            statistics.catches += fielding.catches.size
            statistics.runOuts += fielding.runOuts.size
            statistics.stumpings += fielding.stumpings.size
        }

        return statistics
    }
}
