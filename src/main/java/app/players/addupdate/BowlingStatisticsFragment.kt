/*
 * Displays a player's bowling statistics screen in the same way as the batting one. The player id
 * and match count travel in the fragment arguments and are read in onCreate. onViewCreated
 * subscribes to the view model's LiveData before requesting statistics for the current user and
 * that player. Every emitted BowlingStatistics is copied into the views, with the match count
 * coming from the arguments.
 */
package app.players.addupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.databinding.BowlingStatisticsBinding
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.models.BowlingStatistics
import di.ViewModelFactory
import javax.inject.Inject

class BowlingStatisticsFragment: BaseFragment() {

    companion object {
        private const val KEY_PLAYER_ID = "KEY_PLAYER_ID"
        private const val KEY_MATCHES = "KEY_MATCHES"

        /**
         * The arguments bundle is the only source of playerId and matches, so create instances
         * through this method.
         */
        fun newInstance(playerId: String, matches: Int): BowlingStatisticsFragment {
            val fragment = BowlingStatisticsFragment()
            fragment.arguments = bundleOf(
                KEY_PLAYER_ID to playerId,
                KEY_MATCHES to matches
            )
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: BowlingStatisticsViewModel by viewModels { viewModelFactory }

    private lateinit var playerId: String
    private var matches: Int = 0

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(
            BowlingStatisticsFragment::class.java.simpleName,
            getString(R.string.fragment_bowling_stats)
        )
    }

    private var _binding: BowlingStatisticsBinding? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding
        get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // An absent id becomes an empty string, and an absent count becomes 0.
            playerId = it.getString(KEY_PLAYER_ID) ?: ""
            matches = it.getInt(KEY_MATCHES)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BowlingStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed view hierarchy while the fragment
        // instance may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeStatistics()
        viewModel.findStatistics(userId, playerId)
    }

    private fun observeStatistics() {
        // Tied to viewLifecycleOwner so callbacks stop with the view and never reach the cleared
        // binding.
        viewModel.getStatistics().observe(viewLifecycleOwner) {
            bindStatistics(it)
        }
    }

    private fun bindStatistics(statistics: BowlingStatistics) {
        binding.run {
            this.matches.text = this@BowlingStatisticsFragment.matches.toString()
            inningsPlayed.text = statistics.inningsPlayed.toString()
            // overs and bestBowling are already strings and are shown as given, unlike the numeric
            // fields converted with toString.
            overs.text = statistics.overs
            maidens.text = statistics.maidens.toString()
            wickets.text = statistics.wickets.toString()
            runs.text = statistics.runs.toString()
            bestBowling.text = statistics.bestBowling
            // Rates and average use two decimals in the default locale, so 4.5 shows as 4.50.
            economyRate.text = String.format("%.2f", statistics.economyRate)
            strikeRate.text = String.format("%.2f", statistics.strikeRate)
            average.text = String.format("%.2f", statistics.average)
            wides.text = statistics.wides.toString()
            noBalls.text = statistics.noBalls.toString()
            dots.text = statistics.dots.toString()
            fourWickets.text = statistics.fourWickets.toString()
            fiveWickets.text = statistics.fiveWickets.toString()
        }
    }
}
