/*
 * Holds the match this screen shows and turns it into the rows the overs list needs. Callers must
 * set currentMatch before calling any other method. prepareOversData then builds the list on a
 * background dispatcher and sets it on the LiveData read through getOvers, or sets null when the
 * first innings has no balls.
 */
package app.overs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Over
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OversViewModel : ViewModel() {

    // Live data
    private val oversStore: MutableLiveData<Pair<List<Over>, List<Pair<String, String>>>> =
        MutableLiveData()
    lateinit var currentMatch: CurrentMatch

    /**
     * Returns (no-ball runs, wide runs); without a match setting, both default to 1.
     */
    fun getRunSettings(): Pair<Int, Int> {
        return if (currentMatch.hasMatchSetting) {
            Pair(
                currentMatch.matchSetting.runsForNoBall,
                currentMatch.matchSetting.runsForWideBall
            )
        } else Pair(1, 1)
    }

    fun getOvers(): LiveData<Pair<List<Over>, List<Pair<String, String>>>> {
        return oversStore
    }

    private fun buildOversData(): Pair<List<Over>, List<Pair<String, String>>>? {
        return if (
            currentMatch.firstInningOvers.isNotEmpty()
            &&
            currentMatch.firstInningOvers[0].balls.isNotEmpty()
        ) {
            val firstInningOvers = ArrayList<Over>()
            firstInningOvers.addAll(currentMatch.firstInningOvers)

            val secondInningOvers = ArrayList<Over>()
            secondInningOvers.addAll(currentMatch.secondInningOvers)

            // Each innings is reversed and the second innings is put first, so the list runs from
            // the latest over back to the first. For example, first-innings overs A, B and
            // second-innings overs C, D become D, C, B, A.
            firstInningOvers.reverse()
            secondInningOvers.reverse()

            val overs = ArrayList<Over>().apply {
                addAll(secondInningOvers)
                addAll(firstInningOvers)
            }

            // Drop the leading over while it has no countable balls
            if (overs.isNotEmpty() && overs[0].ballsWithoutRetiredOrSwapBalls.isEmpty()) {
                overs.removeAt(0)
            }

            // Team one's players come before team two's, so an id found in both teams resolves to
            // the team one name in the adapter.
            val players = ArrayList<Pair<String, String>>()
            players.addAll(
                currentMatch.teamOnePlayers.map {
                    Pair(
                        it.documentId, it.name
                    )
                }
            )
            players.addAll(
                currentMatch.teamTwoPlayers.map {
                    Pair(
                        it.documentId, it.name
                    )
                }
            )

            Pair(overs, players)
        } else null
    }

    fun canSupportOversAnalysis(): Boolean {
        return currentMatch.match.isOversAnalysisSupported
    }

    fun prepareOversData() {
        viewModelScope.launch {
            val data: Pair<List<Over>, List<Pair<String, String>>>? =
                withContext(Dispatchers.Default) {
                    buildOversData()
                }
            // This runs back on the main dispatcher that viewModelScope launched on, so setting
            // value directly is allowed here.
            oversStore.value = data
        }
    }
}
