/*
 * Turns the current match's overs into chart data for a run-rate graph, with one line per innings.
 * The caller must set currentMatch first; prepareChartData then builds the data off the main
 * thread and posts it to the LiveData returned by getChartData. Each line starts at the origin and
 * adds one point per over, placed at the over number with the running run rate. Overs with wickets
 * carry a dots icon in that team's colour.
 */
package app.match

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.migration.CricketCalculator
import app.migration.ResourceProvider
import app.ui.DotsDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.calratix.scorer.models.Match
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.calratix.scorer.R
import com.calratix.scorer.models.CurrentMatch
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RunRateGraphViewModel @Inject
constructor(private val resourceProvider: ResourceProvider) : ViewModel() {

    private val chartData = MutableLiveData<LineData>()
    // Must be assigned before getTotalOvers or prepareChartData; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var currentMatch: CurrentMatch

    fun getChartData(): LiveData<LineData> = chartData

    fun getTotalOvers(): Int = currentMatch.match.overs

    // Names of the team batting first and the team batting second (Match.BAT: opted to bat, Match.BOWL: opted to bowl)
    private fun orderedTeams(): Pair<String, String> {
        val match = currentMatch
        // Team one bats first if it won the toss and batted, or if team two won the toss and
        // bowled; every other case, including a tossWonBy that matches neither id, puts team two
        // first.
        return if (
            (match.match.tossWonBy == match.teamOne.documentId &&
                match.match.optedTo == Match.BAT) ||
            (match.match.tossWonBy == match.teamTwo.documentId &&
                match.match.optedTo == Match.BOWL)
        ) Pair(first = match.teamOne.name, second = match.teamTwo.name)
        else Pair(first = match.teamTwo.name, second = match.teamOne.name)
    }

    private fun buildChartData(): LineData {
        val teamPair = orderedTeams()
        val firstTeamName = teamPair.first
        val secondTeamName = teamPair.second
        // Colours are picked from the team name, so a team keeps the same line and dot colour
        // every time the chart is built.
        val firstColor = ColorGenerator.MATERIAL.getColor(firstTeamName)
        val secondColor = ColorGenerator.MATERIAL.getColor(secondTeamName)
        val circleRadius = resourceProvider.getDimension(R.dimen.graph_circle_radius)
        val circleStroke = resourceProvider.getDimension(R.dimen.graph_circle_stroke_size)
        val fillColor = ContextCompat.getColor(resourceProvider.getContext(), R.color.colorGreyForBackground)
        val entries = ArrayList<Entry>()
        val second = ArrayList<Entry>()

        // Both lines start at (0, 0) so the first over is drawn from the origin.
        entries.add(Entry(0f, 0f))
        second.add(Entry(0f, 0f))

        // Whether wides and no-balls count as legal balls: only when a match setting gives no
        // extra ball for them; without match settings both flags are false.
        var (countWideBalls, countNoBallBalls) = if (currentMatch.hasMatchSetting) {
            currentMatch.matchSetting.run { !extraBallForWideBall to !extraBallForNoBall }
        } else {
            false to false
        }
        // runs accumulates across overs, giving the innings total so far at each over, while
        // wickets restarts every over so the dots count only that over's wickets.
        var runs = 0
        for (over in currentMatch.firstInningOvers) {
            var wickets = 0
            for (ball in over.balls) {
                runs += ball.runs
                if (ball.wicket != null) wickets++
            }
            // A complete over of six legal balls uses the end-of-over rate; otherwise the over is
            // still in progress and the rate comes from overNo - 1 completed overs plus its legal
            // balls, so 20 runs after 4 legal balls in over 3 calls runRate(20, 2, 4).
            val overRunRate = if (over.getLegalBallsCount(countWideBalls, countNoBallBalls) == 6) {
                CricketCalculator.runRateAtOverEnd(
                        runs,
                        over.overNo
                )
            } else {
                CricketCalculator.runRate(
                        runs,
                        over.overNo - 1,
                        over.getLegalBallsCount(countWideBalls, countNoBallBalls)
                )
            }
            // Only overs with wickets get an icon entry, sized by the circle dimensions and
            // stroked in the batting team's colour.
            if (wickets > 0) {
                val entry = Entry(
                        over.overNo.toFloat(),
                        overRunRate.toFloat(),
                        DotsDrawable(wickets).also {
                            it.setStrokeColor(firstColor)
                            it.setFillColor(fillColor)
                            it.setStrokeWidth(circleStroke)
                            it.setRadius(circleRadius)
                        }
                )
                entries.add(entry)
            } else {
                val entry = Entry(over.overNo.toFloat(), overRunRate.toFloat())
                entries.add(entry)
            }
        }

        // Reset so the second line shows the second innings' own total rather than one added onto
        // the first.
        runs = 0
        for (over in currentMatch.secondInningOvers) {
            var wickets = 0
            for (ball in over.balls) {
                runs += ball.runs
                if (ball.wicket != null) wickets++
            }
            val overRunRate = if (over.getLegalBallsCount(countWideBalls, countNoBallBalls) == 6) {
                CricketCalculator.runRateAtOverEnd(
                        runs,
                        over.overNo
                )
            } else {
                CricketCalculator.runRate(
                        runs,
                        over.overNo - 1,
                        over.getLegalBallsCount(countWideBalls, countNoBallBalls)
                )
            }
            if (wickets > 0) {
                val entry = Entry(
                        over.overNo.toFloat(),
                        overRunRate.toFloat(),
                        DotsDrawable(wickets).also {
                            it.setStrokeColor(secondColor)
                            it.setFillColor(fillColor)
                            it.setStrokeWidth(circleStroke)
                            it.setRadius(circleRadius)
                        }
                )
                second.add(entry)
            } else {
                val entry = Entry(over.overNo.toFloat(), overRunRate.toFloat())
                second.add(entry)
            }
        }

        // The label comes from orderedTeams, so the first-innings line is named after the team
        // batting first.
        val dataEntriesLineSet = LineDataSet(entries, firstTeamName)

        dataEntriesLineSet.apply {
            color = firstColor
            // Value labels and point circles are turned off, leaving the smoothed line and the
            // wicket icons.
            setDrawValues(false)
            setDrawCircles(false)
            lineWidth = resourceProvider.getDimension(R.dimen.graph_line_width)
            setDrawFilled(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        }

        val dataEntriesLineSet2 = LineDataSet(second, secondTeamName)

        dataEntriesLineSet2.apply {
            color = secondColor
            setDrawValues(false)
            setDrawCircles(false)
            lineWidth = resourceProvider.getDimension(R.dimen.graph_line_width)
            setDrawFilled(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        }

        return LineData(dataEntriesLineSet, dataEntriesLineSet2)
    }

    // buildChartData runs on Dispatchers.Default; the value is assigned after withContext returns,
    // back on viewModelScope's main-thread dispatcher as LiveData.value requires, and the work is
    // cancelled if the ViewModel is cleared.
    fun prepareChartData() {
        viewModelScope.launch {
            val lineData = withContext(Dispatchers.Default) {
                buildChartData()
            }
            chartData.value = lineData
        }
    }

}
