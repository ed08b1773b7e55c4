/*
 * Collects the striker, non-striker and bowler names for the second inning and asks
 * SecondInningViewModel to start it. onCreate passes the navigation argument to that view model,
 * and onViewCreated wires three observers and the submit button. Player suggestions are attached
 * only after the activity-scoped MatchViewModel reports a successful match; picking a suggestion
 * stores that player, and editing the text clears it. Once the view model reports success, the
 * fragment leaves a flag for the previous destination and navigates up.
 */
package com.calratix.scorer.match.secondinning

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding.StartInningBinding
import inning.SecondInningFragmentArgs
import app.inning.SecondInningViewModel
import app.match.MatchViewModel
import app.migration.Result
import app.screen.ScreenInfo
import app.ui.PlayerAutoCompleteAdapter
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.gone
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.visible
import di.ViewModelFactory
import javax.inject.Inject

class SecondInningFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var _binding: StartInningBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    private val matchViewModel: SecondInningViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the activity, so it holds the match state shared with other screens rather than a
     * copy owned by this fragment.
     */
    private val currentMatchViewModel: MatchViewModel by activityViewModels { viewModelFactory }

    private val args: SecondInningFragmentArgs by navArgs()

    private fun observeErrorVisibility() {
        matchViewModel.getLoadingLiveDataValue().observe(viewLifecycleOwner) {
            updateErrorVisibility(it)
        }
    }

    /**
     * Receives the values of the view model's loading LiveData and shows tvError only while they
     * are true.
     */
    private fun updateErrorVisibility(isError: Boolean) {
        if (isError) {
            binding.tvError.visible()
        } else {
            binding.tvError.gone()
        }
    }

    private fun observeStartedState() {
        matchViewModel.getSuccessLiveDataValue().observe(viewLifecycleOwner) {
            handleInningStarted(it)
        }
    }

    private fun handleInningStarted(started: Boolean) {
        if (started) {
            // Let the previous screen know the second inning has been started
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "KEY_SECOND_INNING_STARTED", true
            )
            // The flag is written before navigateUp so the previous destination finds it in its
            // savedStateHandle when it comes back.
            findNavController().navigateUp()
        }
    }

    /**
     * All three fields are checked before deciding, so every empty field gets its error in one
     * click. Names are trimmed first, so a striker of "  " becomes "" and counts as empty.
     */
    private fun onSubmitClicked(view: View) {
        val striker = binding.etStriker.text.toString().trim()
        val nonStriker = binding.etNonStriker.text.toString().trim()
        val bowler = binding.etBowler.text.toString().trim()

        var battingError = false
        if (TextUtils.isEmpty(striker)) {
            binding.etStriker.error = getString(R.string.match_batsman_name_required)
            battingError = true
        }
        if (TextUtils.isEmpty(nonStriker)) {
            binding.etNonStriker.error = getString(R.string.match_batsman_name_required)
            battingError = true
        }

        var bowlingError = false
        if (TextUtils.isEmpty(bowler)) {
            binding.etBowler.error = getString(R.string.match_bowler_name_required)
            bowlingError = true
        }

        // Example: striker and non-striker filled but bowler blank sets only bowlingError, and
        // startSecondInning is not called.
        if (!(battingError || bowlingError)) {
            matchViewModel.startSecondInning(userId, striker, nonStriker, bowler)
        }
    }

    /**
     * Each field gets its own adapter instance, and each item click below reads from the adapter
     * of that same field.
     */
    private fun setupPlayerAdapters() {
        val battingPlayerAdapter =
            PlayerAutoCompleteAdapter(requireContext(), matchViewModel.getBattingTeamPlayers())

        val nonStrikerPlayerAdapter =
            PlayerAutoCompleteAdapter(requireContext(), matchViewModel.getBattingTeamPlayers())

        val bowlingPlayerAdapter =
            PlayerAutoCompleteAdapter(requireContext(), matchViewModel.getBowlingTeamPlayers())

        binding.etStriker.setAdapter(battingPlayerAdapter)
        binding.etNonStriker.setAdapter(nonStrikerPlayerAdapter)
        binding.etBowler.setAdapter(bowlingPlayerAdapter)

        // Any edit resets the stored striker to null, so a typed name is not silently paired with
        // an earlier pick. AutoCompleteTextView writes the chosen text before calling the item
        // click listener, so a fresh selection is set after this reset.
        binding.etStriker.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                matchViewModel.setStriker(null)
            }
        })

        binding.etNonStriker.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                matchViewModel.setNonStriker(null)
            }
        })

        binding.etBowler.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                matchViewModel.setBowler(null)
            }

        })

        // position indexes the adapter's currently shown suggestions, which is why the same
        // adapter instance is passed on.
        binding.etStriker.setOnItemClickListener { adapterView, view, position, id ->
            onStrikerSelected(battingPlayerAdapter, position)
        }

        binding.etNonStriker.setOnItemClickListener { adapterView, view, position, id ->
            onNonStrikerSelected(nonStrikerPlayerAdapter, position)
        }

        binding.etBowler.setOnItemClickListener { adapterView, view, position, id ->
            onBowlerSelected(bowlingPlayerAdapter, position)
        }
    }

    private fun onStrikerSelected(adapter: PlayerAutoCompleteAdapter, position: Int) {
        matchViewModel.setStriker(adapter.getItem(position))
    }

    private fun onNonStrikerSelected(adapter: PlayerAutoCompleteAdapter, position: Int) {
        matchViewModel.setNonStriker(adapter.getItem(position))
    }

    private fun onBowlerSelected(adapter: PlayerAutoCompleteAdapter, position: Int) {
        matchViewModel.setBowler(adapter.getItem(position))
    }

    override fun getScreenInfo() = ScreenInfo(
        SecondInningFragment::class.java.simpleName,
        getString(R.string.screen_second_inning)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the view and its submit button exist, so the inning info is
        // already in place when startSecondInning can run.
        matchViewModel.startInningInfo = args.inningInfo
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StartInningBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view and not with the
     * fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeStartedState()
        observeCurrentMatch()
        observeErrorVisibility()
        binding.btnStartMatch.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    private fun observeCurrentMatch() {
        currentMatchViewModel.getMatchStateLiveData().observe(viewLifecycleOwner) {
            onCurrentMatchLoaded(it)
        }
    }

    /**
     * Only a Success result is acted on; any other result leaves the fields without suggestions.
     */
    private fun onCurrentMatchLoaded(it: Result<CurrentMatch>) {
        if (it is Result.Success) {
            val match = it.value
            // Assigned before setupPlayerAdapters, because the adapters take their team player
            // lists from the view model.
            matchViewModel.currentMatch = match
            setupPlayerAdapters()
        }
    }
}
