/*
 * Draws a worm graph of cumulative runs per over for both innings. It observes the match state
 * held by the activity-scoped MatchViewModel, and each successful state is handed to the
 * fragment-scoped WormGraphViewModel, which builds LineData off the main thread and publishes it
 * through chartData. The chartData observer then styles the chart's axes and redraws it. Both
 * observers are tied to viewLifecycleOwner, so updates stop when the view is gone.
 */
package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.models.CurrentMatch
import app.migration.Result
import app.databinding.FragmentWormGraphBinding
import app.screen.ScreenInfo
import di.ViewModelFactory
import javax.inject.Inject

class WormGraphFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var binding: FragmentWormGraphBinding? = null

    /**
     * ownerProducer returning this scopes this ViewModel to the fragment, unlike matchViewModel,
     * which is shared with the host activity.
     */
    private val wormViewModel: WormGraphViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory }
    )

    private val matchViewModel: MatchViewModel by activityViewModels(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Throws if read before onCreateView has set binding.
     */
    private val bindingNotNull get() = binding!!


    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(WormGraphFragment::class.java.simpleName, getString(R.string.fragment_worm_graph))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWormGraphBinding.inflate(inflater, container, false)
        return bindingNotNull.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The chart is drawn only from chartData, which is filled only after a match state arrives
        // here, so getOvers in renderChart always finds currentMatch set.
        observeMatch()
        observeChartData()
    }

    private fun observeMatch() {
        matchViewModel.getMatchStateLiveData().observe(viewLifecycleOwner) { result ->
            handleMatchState(result)
        }
    }

    private fun handleMatchState(result: Result<CurrentMatch>) {
        // Results that are not Success are ignored, so the chart keeps showing the last data it
        // drew.
        if (result is Result.Success<*>) {
            // currentMatch is lateinit and read by prepareChartData, so it must be assigned first.
            wormViewModel.currentMatch = result.value as CurrentMatch
            wormViewModel.prepareChartData()
        }
    }

    private fun observeChartData() {
        wormViewModel.chartData.observe(viewLifecycleOwner) { data ->
            onChartDataChanged(data)
        }
    }

    private fun onChartDataChanged(data: LineData) {
        renderChart(data)
    }

    private fun renderChart(data: LineData) {
        val lineChart = bindingNotNull.wormChart
        lineChart.legend.textSize = lineChart.resources.getDimension(R.dimen.graph_text_size)
        lineChart.data = data

        val xAxis: XAxis = lineChart.xAxis
        // A granularity of 1 keeps axis steps on whole overs and, on the left axis, whole runs.
        xAxis.granularity = 1f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textSize = lineChart.resources.getDimension(R.dimen.graph_text_size)

        val leftAxis: YAxis = lineChart.axisLeft
        leftAxis.granularity = 1f
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawZeroLine(true)
        leftAxis.textSize = lineChart.resources.getDimension(R.dimen.graph_text_size)

        // Caps the visible x span at the scheduled overs; e.g. a 20-over match shows at most 20
        // over units at once.
        lineChart.setVisibleXRangeMaximum(wormViewModel.getOvers().toFloat())

        val rightAxis: YAxis = lineChart.axisRight
        rightAxis.isEnabled = false

        val description: Description = lineChart.description
        description.isEnabled = false

        // Forces a redraw so the new data and axis settings appear.
        lineChart.invalidate()
    }

}
