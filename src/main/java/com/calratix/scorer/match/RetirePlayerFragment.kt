/*
 * Lets the user choose which of the two current batsmen retires and, unless the inning is ending,
 * who replaces them, then hands that choice back to the previous screen. Navigation arguments are
 * stored in the screen's view model in onCreate. Views are built only after the activity-scoped
 * match view model emits a successful match state. On Done, the replacement is a player picked
 * from the suggestions, a batting player whose name matches the typed text ignoring case, or a
 * newly created player. The result is written to the previous back stack entry's saved state under
 * a fixed key before the screen is popped.
 */
package com.calratix.scorer.match

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.hideKeyboard
import com.calratix.scorer.showKeyboard
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.RetirePlayerResult
import app.databinding.FragmentRetirePlayerBinding
import di.ViewModelFactory
import kotlinx.coroutines.launch
import app.migration.Result
import app.screen.ScreenInfo
import app.ui.NewBatsmanAutoCompleteAdapter
import app.match.MatchViewModel
import app.match.RetirePlayerFragmentArgs
import app.match.RetirePlayerViewModel
import javax.inject.Inject

class RetirePlayerFragment : BaseFragment() {
    private var _binding: FragmentRetirePlayerBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Holds the player picked from the suggestion list. It is null when nothing was picked or when
     * the text changed after the pick.
     */
    private var selectedPlayer: Player? = null

    @Inject lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to this fragment, while matchViewModel is shared with the host activity and supplies
     * the live match.
     */
    private val viewModel: RetirePlayerViewModel by viewModels {
        viewModelFactory
    }

    private val matchViewModel: MatchViewModel by activityViewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = RetirePlayerFragmentArgs.fromBundle(requireArguments())

        // Stored so that initViews and onDoneClick can read shouldEndInning.
        viewModel.retiredPlayerInfo = args.retirePlayerInfo
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRetirePlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        subscribeUI()
    }

    private fun subscribeUI() {
        // Runs initViews on every successful emission, rebuilding the adapter and listeners each
        // time. Non-success results leave the views unset.
        matchViewModel.getMatchStateLiveData().observe(viewLifecycleOwner) {
            if (it is Result.Success) {
                viewModel.currentMatch = it.value
                initViews()
            }
        }
    }

    private fun initViews() {
        val context: Context = requireContext()

        val replaceByPlayerAdapter =
            NewBatsmanAutoCompleteAdapter(
                context,
                viewModel.currentMatch,
                viewModel.getAvailableBatsmen()
            )

        binding.etReplacedBy.setAdapter(replaceByPlayerAdapter)
        binding.etReplacedBy.setOnItemClickListener {
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ->
            val player = replaceByPlayerAdapter.getItem(position)
            selectedPlayer = player
        }
        binding.etReplacedBy.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Any edit drops the earlier pick, so Done falls back to matching or creating
                    // a player from the typed name.
                    selectedPlayer = null
                }
            }
        )
        binding.retiredPlayer.text = viewModel.getStriker().name
        // The striker is preselected as the retiring batsman.
        binding.retiredPlayer.isChecked = true
        binding.notRetiredPlayer.text = viewModel.getNonStriker().name
        val shouldEndInning: Boolean =
            viewModel.retiredPlayerInfo.shouldEndInning
        // No replacement is needed when the inning ends, so the entry field is hidden.
        if (shouldEndInning) {
            binding.newBatsmanLayout.visibility = View.GONE
            binding.etReplacedBy.visibility = View.GONE
        }
        binding.closeButton.setOnClickListener {
            this@RetirePlayerFragment.onDoneClick()
        }
    }

    private fun onDoneClick() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Copied once so that text edits during the coroutine cannot change which pick is
            // used.
            val selectedBatsman = selectedPlayer
            val playerRetired: Player =
                if (binding.retiredPlayer.isChecked) {
                    viewModel.getStriker()
                } else {
                    viewModel.getNonStriker()
                }
            // This is whichever of the two batsmen was not chosen to retire.
            val playerNeitherRetiredNorNotRetired: Player =
                if (playerRetired == viewModel.getStriker()) viewModel.getNonStriker() else viewModel.getStriker()
            // Stays empty when there is no replacement, which is the case whenever the inning
            // ends.
            var selectedBatsmanId: String = selectedBatsman?.documentId ?: ""
            if (selectedBatsman == null &&
                !viewModel.retiredPlayerInfo.shouldEndInning
            ) {
                // With no pick, a continuing inning and a blank field, Done does nothing and the
                // screen stays open.
                if (
                    TextUtils.isEmpty(binding.etReplacedBy.text.toString().trim()) == true
                ) {
                    return@launch
                }
                val playerName: String =
                    binding.etReplacedBy.text
                        .toString()
                        .trim()
                // Reuse a batting team player with the same name, otherwise create a new one
                val player: Player =
                    viewModel.getAvailableBatsmen().find { it.name.lowercase() == playerName.lowercase() }
                        ?: viewModel.createPlayer(
                            userId,
                            playerName
                        )
                selectedBatsmanId = player.documentId
            }
            val retirePlayerResult =
                RetirePlayerResult(
                    playerRetired.documentId,
                    playerNeitherRetiredNorNotRetired.documentId,
                    selectedBatsmanId
                )
            val navController = findNavController()
            // If there is no previous entry, the result is dropped but the screen is still popped.
            val finishRetirePlayer: NavBackStackEntry? =
                navController.previousBackStackEntry
            finishRetirePlayer
                ?.savedStateHandle
                ?.set("KEY_RETIRED_BATSMAN_INFO", retirePlayerResult)
            navController.popBackStack()
        }
    }

    override fun onPause() {
        // The keyboard is hidden before pausing and shown again after resuming, so it follows the
        // field's visibility on screen.
        binding.etReplacedBy.hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.etReplacedBy.showKeyboard()
    }

    override fun getScreenInfo(): ScreenInfo {
        // The screen is identified by the class's simple name and titled from a string resource.
        return ScreenInfo(
            RetirePlayerFragment::class.java.simpleName,
            getString(R.string.fragment_retire_player)
        )
    }
}
