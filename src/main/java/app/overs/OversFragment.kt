/*
 * Shows the overs of the current match as a list, fed by two LiveData streams. The activity-scoped
 * MatchViewModel pushes match states, and each successful one is stored in the fragment-scoped
 * OversViewModel. If the match allows overs analysis, that store triggers a build of the overs
 * data off the main thread. The data comes back through OversViewModel's LiveData, and each
 * emission either shows a message or replaces the list's adapter with a new OversAdapter. Both
 * observers are tied to the view lifecycle and are registered in onViewCreated.
 */
package app.overs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentOversBinding
import app.match.MatchViewModel
import app.migration.Result
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.hideView
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Over
import com.calratix.scorer.showView
import di.ViewModelFactory
import javax.inject.Inject

class OversFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Shared with the activity and built by the injected factory, so viewModelFactory must be
     * injected before this is first read.
     */
    private val scoreboardViewModel:
            Lazy<MatchViewModel> = activityViewModels<MatchViewModel> { viewModelFactory }

    private var binding: FragmentOversBinding? = null
    /**
     * Scoped to this fragment and created without the injected factory.
     */
    private val oversViewModel: Lazy<OversViewModel> = viewModels<OversViewModel>()

    /**
     * Throws if called before onCreateView has set the binding.
     */
    private fun getBinding(): FragmentOversBinding {
        return binding!!
    }

    private fun getScoreboardViewModel(): MatchViewModel {
        return scoreboardViewModel.value
    }

    private fun getOversViewModel(): OversViewModel {
        return oversViewModel.value
    }

    private fun observeCurrentMatch() {
        getScoreboardViewModel().getMatchStateLiveData().observe(
            viewLifecycleOwner,
            ::handleMatchState
        )
    }

    /**
     * Only Success states are acted on. The match must be stored before updateContent runs,
     * because the OversViewModel reads its lateinit currentMatch there and again later in
     * showOvers.
     */
    private fun handleMatchState(
        state: Result<Any>,
    ) {
        when (state) {
            is Result.Success -> {
                val currentMatch = state.value as CurrentMatch
                getOversViewModel().currentMatch = currentMatch
                updateContent()
            }

            else -> {}
        }
    }

    private fun observeOversData() {
        getOversViewModel().getOvers().observe(
            viewLifecycleOwner
        ) {
            handleOversData(it)
        }
    }

    /**
     * A null value means the first innings has no balls yet, so a not-available message replaces
     * the list.
     */
    private fun handleOversData(
        oversData: Pair<List<Over>, List<Pair<String, String>>>?
    ) {
        if (oversData == null) {
            getBinding().apply {
                tvFeatureNotSupported.text =
                    getString(R.string.overs_analysis_not_available)
                tvFeatureNotSupported.showView()
                rcvOvers.hideView()
            }
            return
        }

        val (overs, players) = oversData

        showOvers(overs, players)
    }

    /**
     * The supported branch only starts the build; the list is shown later, when the built data
     * arrives through observeOversData.
     */
    private fun updateContent() {
        getBinding().apply {
            if (getOversViewModel().canSupportOversAnalysis()) {
                tvFeatureNotSupported.hideView()
                getOversViewModel().prepareOversData()
            } else {
                tvFeatureNotSupported.text = getString(R.string.overs_analysis_not_supported)
                tvFeatureNotSupported.showView()
                rcvOvers.hideView()
            }
        }
    }

    private fun showOvers(
        overs: List<Over>,
        players: List<Pair<String, String>>,
    ) {
        // A new adapter is made on each emission, so every match update redraws the whole list.
        val adapter = OversAdapter(overs, players, getOversViewModel().getRunSettings())
        getBinding().apply {
            rcvOvers.layoutManager = LinearLayoutManager(requireContext())
            rcvOvers.visibility = View.VISIBLE
            // A match update reaches this path again: the divider is added only once.
            if (rcvOvers.itemDecorationCount == 0) {
                rcvOvers.addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
            rcvOvers.adapter = adapter
        }
    }

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(
            OversFragment::class.java.simpleName,
            getString(R.string.fragment_overs)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOversBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeCurrentMatch()
        observeOversData()
    }
}
