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
import com.github.mikephil.charting.data.LineData
import di.ViewModelFactory
import javax.inject.Inject
import q1.h_2

class RunRateGraphFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private var binding: FragmentRunRateGraphBinding? = null
    private val graphViewModel: RunRateGraphViewModel by viewModels { viewModelFactory }
    private val matchViewModel: MatchViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRunRateGraphBinding.inflate(inflater, container, false)
        // Set here and read with !! in renderGraph, so rendering must only happen while this view
        // exists.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeCurrentMatch()
        observeGraphData()
    }

    private fun observeCurrentMatch() {
        // Only Success results refresh the graph. Other states leave the last rendered chart
        // unchanged.
        matchViewModel.matchStateLiveData.i(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    // The match is assigned before loadChartData, so the load uses this result's
                    // match.
                    graphViewModel.currentMatch = result.value
                    graphViewModel.loadChartData()
                }
                else -> {}
            }
        }
    }

    private fun observeGraphData() {
        graphViewModel.chartData.i(viewLifecycleOwner) { data ->
            renderGraph(data)
        }
    }

    private fun renderGraph(data: LineData) {
        val chart = binding!!.runRateChart

        // Legend
        val legend = chart.legend
        // The legend and both axes take the same graph_text_size dimension, so labels stay the
        // same size.
        legend.h(
            chart.resources.getDimension(R.dimen.graph_text_size)
        )

        // Data is attached before the axes are configured. The invalidate call at the end redraws
        // with both.
        chart.data = data

        // X Axis
        val xAxis = chart.xAxis
        xAxis.E(1f)
        xAxis.K(h_2.a_2.BOTTOM)
        xAxis.D(false)
        xAxis.h(
            chart.resources.getDimension(R.dimen.graph_text_size)
        )

        // Y Axis
        val leftAxis = chart.axisLeft
        leftAxis.E(1f)
        leftAxis.C(0f)
        leftAxis.D(false)
        leftAxis.W(true)
        leftAxis.h(
            chart.resources.getDimension(R.dimen.graph_text_size)
        )

        // General Chart Config
        chart.setVisibleXRangeMaximum(graphViewModel.totalOvers)
        chart.axisRight.g(false)
        chart.description.g(false)
        // The chart redraws once, after every setting above is applied.
        chart.invalidate()
    }


    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(
            RunRateGraphFragment::class.java.simpleName,
            getString(R.string.fragment_run_rate_graph)
        )
    }

}
