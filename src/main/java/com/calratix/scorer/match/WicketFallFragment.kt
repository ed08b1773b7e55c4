/*
 * Lets the scorer describe a fallen wicket and hands the result back to the previous screen.
 * Arguments are read in onCreate. Once the activity-shared MatchViewModel delivers a successful
 * match, that match is put on the fragment's own view model, and the spinners, autocomplete inputs
 * and visibility are set up from it. On Done, the chosen out type decides which inputs are read,
 * and the fielder and next batsman are resolved from a pick, an existing name or a new player.
 * recordWicket then applies the wicket, and the ids are posted to the previous back-stack entry
 * before popping.
 */
package com.calratix.scorer.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentWicketFallBinding
import app.match.MatchViewModel
import app.match.WicketFallFragmentArgs
import app.match.WicketFallViewModel
import app.migration.Result
import app.screen.ScreenInfo
import app.ui.FielderAutoCompleteAdapter
import app.ui.NewBatsmanAutoCompleteAdapter
import app.ui.PlayerSpinnerAdapter
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.gone
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.WicketFallInfo
import com.calratix.scorer.models.WicketFallResult
import com.calratix.scorer.visible
import di.ViewModelFactory
import java.util.Locale
import javax.inject.Inject

/**
 * The fall of a wicket: how the batsman got out (out types 0 to 6, in the order of
 * R.array.match_wicket_types), who got out for a run out, the fielder who helped, whether the
 * batsmen crossed for a catch, and who comes in next. The out batsman is marked on the match the
 * scoring screen holds; the rest goes back to it as a WicketFallResult under
 * "KEY_WICKET_FALL_INFO".
 */
class WicketFallFragment : BaseFragment() {

    /**
     * Must be injected before onCreate, where viewModel is first read and its delegate builds it
     * through this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: WicketFallViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the activity, so it is the same instance the scoring screen uses.
     */
    private val matchViewModel: MatchViewModel by activityViewModels { viewModelFactory }

    private var _binding: FragmentWicketFallBinding? = null
    /**
     * Throws outside the window from onCreateView to onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var wicketFallInfo: WicketFallInfo

    /**
     * Set only when an item is picked from the dropdown and cleared by any edit of the text; null
     * means onDoneClick resolves the typed name instead.
     */
    private var selectedFielder: Player? = null
    private var selectedNewBatsman: Player? = null

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(WicketFallFragment::class.java.simpleName, getString(R.string.fragment_wicket_fall))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wicketFallInfo = WicketFallFragmentArgs.fromBundle(requireArguments()).wicketFallInfo
        // A retired batsman may come back in when he is needed: retirements then do not count as
        // wickets and the retired batsmen are offered.
        viewModel.excludeRetirement = wicketFallInfo.needRetiredPlayer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWicketFallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every Success rebuilds the adapters and visibility; other results leave the views as
        // they are.
        matchViewModel.getMatchStateLiveData().observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                // The same match as the scoring screen's, so the out batsman is marked there.
                viewModel.currentMatch = result.value
                setupViews()
            }
        }
        binding.doneButton.setOnClickListener { onDoneClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held after the view is destroyed.
        _binding = null
    }

    private fun setupViews() {
        val context = requireContext()

        binding.wicketTypesSpinner.adapter = ArrayAdapter.createFromResource(
            context, R.array.match_wicket_types, android.R.layout.simple_spinner_dropdown_item
        )
        binding.wicketTypesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                showFieldsFor(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Lists the batsmen from getCurrentBatsmen; its selected item is read as a Player for run
        // outs.
        binding.whoGotOutSpinner.adapter = PlayerSpinnerAdapter(context, viewModel.getCurrentBatsmen())

        // Fielder suggestions come from getBowlers; a name that is typed but not picked is looked
        // up or created on Done.
        val fielderAdapter = FielderAutoCompleteAdapter(context, viewModel.getBowlers())
        binding.helpedByInput.setAdapter(fielderAdapter)
        binding.helpedByInput.setOnItemClickListener { _, _, position, _ ->
            selectedFielder = fielderAdapter.getItem(position)
        }
        binding.helpedByInput.doAfterTextChanged { selectedFielder = null }

        val newBatsmanAdapter = NewBatsmanAutoCompleteAdapter(context, viewModel.currentMatch, viewModel.getAvailableBatsmen())
        binding.nextBatsmenInput.setAdapter(newBatsmanAdapter)
        binding.nextBatsmenInput.setOnItemClickListener { _, _, position, _ ->
            selectedNewBatsman = newBatsmanAdapter.getItem(position)
        }
        binding.nextBatsmenInput.doAfterTextChanged { selectedNewBatsman = null }

        // No one comes in when this wicket ends the inning.
        if (canSelectNextBatsman()) {
            binding.nextBatsmanText.visible()
            binding.nextBatsmenInput.visible()
        } else {
            binding.nextBatsmanText.gone()
            binding.nextBatsmenInput.gone()
        }

        // Applies visibility for the spinner's initial position right away instead of waiting for
        // the selection listener.
        showFieldsFor(binding.wicketTypesSpinner.selectedItemPosition)
    }

    /**
     * With getWickets at 8 and a maximum of 11, 9 < 11, so a next batsman is asked for; at 10
     * wickets, 11 < 11 fails and none is.
     */
    private fun canSelectNextBatsman() = viewModel.getWickets() + 1 < viewModel.getMaxSelectablePlayers()

    /**
     * Run outs (2, 3) ask who got out; caught, run out and stumped (1 to 4) ask who helped; a catch
     * asks whether the batsmen crossed.
     */
    private fun showFieldsFor(wicketType: Int) {
        val runOut = wicketType == 2 || wicketType == 3
        binding.whoGotOutText.visibility = if (runOut) View.VISIBLE else View.GONE
        binding.whoGotOutSpinner.visibility = if (runOut) View.VISIBLE else View.GONE
        val helped = wicketType in 1..4
        binding.helpedByText.visibility = if (helped) View.VISIBLE else View.GONE
        binding.helpedByInput.visibility = if (helped) View.VISIBLE else View.GONE
        binding.batsmenCrossedCheckBox.visibility = if (wicketType == 1) View.VISIBLE else View.GONE
    }

    private fun onDoneClick() {
        // The spinner position is the out type passed to recordWicket.
        val wicketType = binding.wicketTypesSpinner.selectedItemPosition

        var fielder: Player? = null
        // Only for types 1 to 4. A picked fielder wins; otherwise an empty name shows an error and
        // stops without recording; otherwise the match's fielder with the lowercased name is used,
        // or a new one is created.
        if (wicketType in 1..4) {
            val name = binding.helpedByInput.text.toString().trim()
            fielder = selectedFielder ?: when {
                name.isEmpty() -> {
                    binding.helpedByInput.error = getString(R.string.match_fielder_name_required)
                    return
                }
                else -> viewModel.currentMatch.getFielderByName(name.lowercase(Locale.getDefault()))
                    ?: viewModel.createFielder(name)
            }
        }

        val selectNext = canSelectNextBatsman()
        var newBatsman: Player? = null
        if (selectNext) {
            val name = binding.nextBatsmenInput.text.toString().trim()
            // A picked batsman wins. Otherwise an empty name or one at the crease stops with an
            // error, and a typed name is matched against the available batsmen ignoring case
            // before a new player is made.
            newBatsman = selectedNewBatsman ?: when {
                name.isEmpty() -> {
                    binding.nextBatsmenInput.error = getString(R.string.match_batsman_name_required)
                    return
                }
                viewModel.isBatterAtCrease(name) -> {
                    binding.nextBatsmenInput.error = getString(R.string.match_batsman_at_crease)
                    return
                }
                else -> viewModel.getAvailableBatsmen().find { it.name.equals(name, ignoreCase = true) }
                    ?: viewModel.createPlayer(name)
            }
        }

        // For a run out, the batsman picked in the spinner is out; for every other type it is the
        // first entry of getCurrentBatsmen.
        val outBatsmanId = if (wicketType == 2 || wicketType == 3) {
            (binding.whoGotOutSpinner.selectedItem as Player).documentId
        } else {
            viewModel.getCurrentBatsmen()[0].documentId
        }
        // nextBatsman is nullable, and its id is passed on as it is.
        val (outBatsman, nextBatsman) = viewModel.recordWicket(wicketType, selectNext, newBatsman?.documentId, outBatsmanId)

        // The runs come unchanged from the navigation arguments; only the ids and the crossed flag
        // come from this screen.
        val result = WicketFallResult(
            wicketFallInfo.scoredRuns,
            wicketFallInfo.penaltyRuns,
            outBatsman.documentId,
            nextBatsman?.documentId,
            fielder?.documentId,
            binding.batsmenCrossedCheckBox.isChecked
        )
        findNavController().apply {
            // The result is stored on the previous entry before popping, so it is there when that
            // screen resumes; with no previous entry nothing is stored and the pop still runs.
            previousBackStackEntry?.savedStateHandle?.set("KEY_WICKET_FALL_INFO", result)
            popBackStack()
        }
    }
}
