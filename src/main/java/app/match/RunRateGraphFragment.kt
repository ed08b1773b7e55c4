/*
 * Shows a line chart of run data for the current match. Each successful match result from the
 * activity-scoped match view model goes to the fragment-scoped graph view model, which prepares
 * chart data. The chart LiveData then drives renderGraph, and other result types are ignored. Both
 * observers are tied to the view lifecycle, so they stop when the view is destroyed.
 */
package app.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.FragmentRunRateGraphBinding
import app.migration.Result
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import di.ViewModelFactory
import javax.inject.Inject

class RunRateGraphFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private var binding: FragmentRunRateGraphBinding? = null
    /**
     * Scoped to this fragment, while matchViewModel is shared with the host activity.
     */
    private val graphViewModel: RunRateGraphViewModel by viewModels { viewModelFactory }
    private val matchViewModel: MatchViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRunRateGraphBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeCurrentMatch()
        observeGraphData()
    }

    private fun observeCurrentMatch() {
        matchViewModel.getMatchStateLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    // The match is set before prepareChartData is called, so the graph model holds
                    // this match when it prepares data.
                    graphViewModel.currentMatch = result.value
                    graphViewModel.prepareChartData()
                }
                else -> {}
            }
        }
    }

    private fun observeGraphData() {
        graphViewModel.getChartData().observe(viewLifecycleOwner) { data ->
            renderGraph(data)
        }
    }

    private fun renderGraph(data: LineData) {
        val chart = binding!!.runRateChart

        // Legend
        val legend = chart.legend
        legend.setTextSize(
            chart.resources.getDimension(R.dimen.graph_text_size)
        )

        // Data is assigned before setVisibleXRangeMaximum, which applies to the chart's current
        // data.
        chart.data = data

        // X Axis
        val xAxis = chart.xAxis
        // Granularity 1 keeps axis steps at least one unit apart, so no fractional labels appear.
        xAxis.setGranularity(1f)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setTextSize(
            chart.resources.getDimension(R.dimen.graph_text_size)
        )

        // Y Axis
        val leftAxis = chart.axisLeft
        leftAxis.setGranularity(1f)
        // The Y axis starts at zero whatever the smallest data value is.
        leftAxis.setAxisMinimum(0f)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawZeroLine(true)
        leftAxis.setTextSize(
            chart.resources.getDimension(R.dimen.graph_text_size)
        )

        // General Chart Config
        chart.setVisibleXRangeMaximum(graphViewModel.getTotalOvers().toFloat())
        chart.axisRight.setEnabled(false)
        chart.description.setEnabled(false)
        // Forces a redraw so the new data and axis settings appear.
        chart.invalidate()
    }


    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(
            RunRateGraphFragment::class.java.simpleName,
            getString(R.string.fragment_run_rate_graph)
        )
    }

}
