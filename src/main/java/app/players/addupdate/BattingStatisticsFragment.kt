/*
 * Displays a player's batting statistics screen. newInstance stores the player id and match count
 * in the arguments, and onCreate copies them into fields. onViewCreated starts observing the view
 * model's LiveData before asking it to load statistics for the current user and that player. Each
 * emitted BattingStatistics is written into the inflated views, with the match count taken from
 * the arguments rather than from the loaded object.
 */
package app.players.addupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.databinding.BattingStatisticsBinding
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.models.BattingStatistics
import di.ViewModelFactory
import javax.inject.Inject

class BattingStatisticsFragment: BaseFragment() {

    companion object {

        private const val KEY_PLAYER_ID = "KEY_PLAYER_ID"
        private const val KEY_MATCHES = "KEY_MATCHES"

        /**
         * Create instances through this factory so the player id and match count live in the
         * arguments bundle, which the framework restores when the fragment is recreated.
         */
        fun newInstance(playerId: String, matches: Int): BattingStatisticsFragment {
            val fragment = BattingStatisticsFragment()
            fragment.arguments = bundleOf(
                KEY_PLAYER_ID to playerId,
                KEY_MATCHES to matches
            )
            return fragment
        }
    }

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(
            BattingStatisticsFragment::class.java.simpleName,
            getString(R.string.fragment_batting_stats)
        )
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: BattingStatisticsViewModel by viewModels { viewModelFactory }
    private lateinit var playerId: String
    private var matches: Int = 0

    private var _binding: BattingStatisticsBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView; its only reader is
     * bindStatistics, which runs from an observer bound to viewLifecycleOwner.
     */
    private val binding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing id falls back to an empty string, and a missing match count reads as 0.
            playerId = it.getString(KEY_PLAYER_ID) ?: ""
            matches = it.getInt(KEY_MATCHES)
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BattingStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance may live on; the view lifecycle
        // observer has already stopped, so bindStatistics does not run against the null.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeStatistics()
        viewModel.findStatistics(userId, playerId)
    }

    private fun observeStatistics() {
        // Fires first with the empty BattingStatistics published when loading starts and again
        // with the computed totals, so the views briefly show zeros.
        viewModel.getStatistics().observe(viewLifecycleOwner) {
            bindStatistics(it)
        }
    }

    private fun bindStatistics(statistics: BattingStatistics) {
        binding.run {
            matchesPlayed.text = statistics.matchesPlayed.toString()
            inningsPlayed.text = statistics.inningsPlayed.toString()
            runs.text = statistics.runs.toString()
            notOuts.text = statistics.notOuts.toString()
            highest.text = statistics.highest.toString()
            // Ratios are shown to two decimals in the default locale, for example 133.333 becomes
            // 133.33.
            strikeRate.text = String.format("%.2f", statistics.strikeRate)
            average.text = String.format("%.2f", statistics.average)
            fours.text = statistics.fours.toString()
            sixes.text = statistics.sixes.toString()
            thirties.text = statistics.thirties.toString()
            fifties.text = statistics.fifties.toString()
            hundreds.text = statistics.hundreds.toString()
            ducks.text = statistics.ducks.toString()
            // The match count passed in the arguments replaces the computed one
            matchesPlayed.text = matches.toString()
        }
    }
}
