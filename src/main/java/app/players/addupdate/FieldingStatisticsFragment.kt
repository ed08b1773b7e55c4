/*
 * Shows a player's fielding totals. The match count comes straight from the fragment arguments,
 * while catches, stumpings and run outs come from FieldingStatisticsViewModel. newInstance packs
 * the player id and match count into arguments, and onCreate reads them back. onCreateView
 * inflates the binding, and onViewCreated starts observing before asking the view model to load.
 * The binding exists only between onCreateView and onDestroyView.
 */
package app.players.addupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding.FragmentFieldingStatisticsBinding
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.models.FieldingStatistics
import di.ViewModelFactory
import javax.inject.Inject

class FieldingStatisticsFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var mPlayerId: String
    private var matches = 0
    private var _binding: FragmentFieldingStatisticsBinding? = null
    /**
     * Reading this outside the view's lifetime throws, because _binding is null then.
     */
    private val binding: FragmentFieldingStatisticsBinding
        private get() = _binding!!

    private val viewModel by viewModels<FieldingStatisticsViewModel> { viewModelFactory }

    override fun getScreenInfo(): ScreenInfo =
        ScreenInfo(FieldingStatisticsFragment::class.java.simpleName, getString(R.string.fragment_fielding_stats))

    private fun observeStatistics() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // observer does not outlive the binding.
        viewModel.getStatistics()
            .observe(viewLifecycleOwner) { statistics: FieldingStatistics ->
                binding.matchesText.text = matches.toString()
                binding.catchesText.text = statistics.catches.toString()
                binding.stumpingsText.text = statistics.stumpings.toString()
                binding.runOutsText.text = statistics.runOuts.toString()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // A missing id falls back to an empty string and a missing match count reads as 0.
            // Without any arguments mPlayerId is never set, so the fragment is meant to be created
            // through newInstance.
            mPlayerId = arguments.getString(KEY_PLAYER_ID) ?: ""
            matches = arguments.getInt(KEY_MATCHES)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFieldingStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeStatistics()
        viewModel.findStatistics(userId, mPlayerId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view alive.
        _binding = null
    }

    companion object Factory {
        private const val KEY_PLAYER_ID = "KEY_PLAYER_ID"
        private const val KEY_MATCHES = "KEY_MATCHES"

        fun newInstance(
            playerId: String,
            matches: Int
        ): FieldingStatisticsFragment {
            val fragment = FieldingStatisticsFragment()
            val args = Bundle()
            args.putString(KEY_PLAYER_ID, playerId)
            args.putInt(KEY_MATCHES, matches)
            fragment.arguments = args
            return fragment
        }
    }
}
