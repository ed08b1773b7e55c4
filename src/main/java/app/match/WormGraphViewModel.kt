/*
 * Turns a match's ball-by-ball record into two line series of cumulative score against over
 * number, one per innings, for the worm chart. prepareChartData runs buildChartData on
 * Dispatchers.Default and sets the result on chartLiveData, which the fragment observes.
 * currentMatch is lateinit, so it must be assigned before prepareChartData or getOvers is called.
 * getTeamNamesOrdered decides which team name and colour label each innings.
 */
package app.match

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calratix.scorer.models.Match
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.calratix.scorer.models.CurrentMatch
import com.amulyakhare.textdrawable.util.ColorGenerator
import app.ui.DotsDrawable
import app.migration.ResourceProvider
import com.calratix.scorer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class WormGraphViewModel @Inject constructor(
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    lateinit var currentMatch: CurrentMatch
    private val chartLiveData = MutableLiveData<LineData>()
    val chartData: LiveData<LineData> get() = chartLiveData

    private fun buildChartData(): LineData {
        val (teamOneNameOrdered, teamTwoNameOrdered) = getTeamNamesOrdered()
        // Colours are picked from the team name, so the same name always gets the same line
        // colour.
        val teamOneColor = ColorGenerator.MATERIAL.getColor(teamOneNameOrdered)
        val teamTwoColor = ColorGenerator.MATERIAL.getColor(teamTwoNameOrdered)

        val entitySize = resourceProvider.getDimension(R.dimen.graph_circle_radius)
        val entityStroke = resourceProvider.getDimension(R.dimen.graph_circle_stroke_size)
        // This fill is used for the wicket dots of both innings; only the stroke colour differs
        // per team.
        val teamOneWicketColor =
            ContextCompat.getColor(resourceProvider.getContext(), R.color.colorGreyForBackground)

        // score is a running total across overs, while wickets is reset for each over; e.g. an
        // over of 1, 4 and 0 gives (1, 5), and a next over of 6 with a wicket gives (2, 11) with a
        // one-wicket dot.
        var score = 0
        var wickets: Int
        val firstInningOversData: ArrayList<Entry> = ArrayList()
        val secondInningOversData: ArrayList<Entry> = ArrayList()
        // Each series starts at the origin so the line rises from zero before the first over.
        firstInningOversData += Entry(0f, 0f)
        secondInningOversData += Entry(0f, 0f)

        currentMatch.firstInningOvers.forEach { over ->
            wickets = 0
            over.balls.forEach { ball ->
                score += ball.runs
                if (ball.wicket != null) {
                    wickets++
                }
            }
            // Overs that took a wicket get a DotsDrawable icon built from that over's wicket
            // count; other overs get a plain point.
            if (wickets > 0) {
                // The x value is the over's own overNo, not its position in the list.
                val entry = Entry(over.overNo.toFloat(), score.toFloat())
                val circle = DotsDrawable(wickets)
                circle.setStrokeColor(teamOneColor)
                circle.setFillColor(teamOneWicketColor)
                circle.setStrokeWidth(entityStroke)
                circle.setRadius(entitySize)
                entry.icon = circle
                firstInningOversData += entry
            } else {
                firstInningOversData += Entry(over.overNo.toFloat(), score.toFloat())
            }
        }

        // Resets the total so the second innings is counted from zero.
        score = 0
        currentMatch.secondInningOvers.forEach { over ->
            wickets = 0
            over.balls.forEach { ball ->
                score += ball.runs
                if (ball.wicket != null) {
                    wickets++
                }
            }
            if (wickets > 0) {
                val entry = Entry(over.overNo.toFloat(), score.toFloat())
                val circle = DotsDrawable(wickets)
                circle.setStrokeColor(teamTwoColor)
                circle.setFillColor(teamOneWicketColor)
                circle.setStrokeWidth(entityStroke)
                circle.setRadius(entitySize)
                entry.icon = circle
                secondInningOversData += entry
            } else {
                secondInningOversData += Entry(over.overNo.toFloat(), score.toFloat())
            }
        }

        // Values and circles are switched off, so only the smoothed line and the wicket icons mark
        // the points.
        val teamOneDataSet = LineDataSet(firstInningOversData, teamOneNameOrdered).apply {
            color = teamOneColor
            setDrawValues(false)
            setDrawCircles(false)
            lineWidth = resourceProvider.getDimension(R.dimen.graph_line_width)
            setDrawFilled(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        }

        val teamTwoDataSet = LineDataSet(secondInningOversData, teamTwoNameOrdered).apply {
            color = teamTwoColor
            setDrawValues(false)
            setDrawCircles(false)
            lineWidth = resourceProvider.getDimension(R.dimen.graph_line_width)
            setDrawFilled(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        }

        // The first data set is always the team batting first, matching the order from
        // getTeamNamesOrdered.
        return LineData(teamOneDataSet, teamTwoDataSet)
    }

    // Orders the team names so that the team batting first comes first
    private fun getTeamNamesOrdered(): Pair<String, String> {
        // && binds tighter than ||; e.g. team two winning the toss and choosing to bowl means team
        // one bats first. Any other case, including a toss winner matching neither team, falls to
        // the else branch.
        return if (currentMatch.match.tossWonBy == currentMatch.teamOne.documentId && currentMatch.match.optedTo == Match.BAT ||
            currentMatch.match.tossWonBy == currentMatch.teamTwo.documentId && currentMatch.match.optedTo == Match.BOWL
        ) {
            Pair(currentMatch.teamOne.name, currentMatch.teamTwo.name)
        } else {
            Pair(currentMatch.teamTwo.name, currentMatch.teamOne.name)
        }
    }

    /**
     * Scheduled overs for the match, used to limit the visible x range.
     */
    fun getOvers() = currentMatch.match.overs

    fun prepareChartData() {
        // The coroutine is cancelled when this ViewModel is cleared; each call launches a new one,
        // and overlapping calls set their results in the order they finish.
        viewModelScope.launch {
            val data = withContext(Dispatchers.Default) {
                buildChartData()
            }
            // This runs back on viewModelScope's main dispatcher, which is why the value can be
            // assigned directly rather than posted.
            chartLiveData.value = data
        }
    }
}
