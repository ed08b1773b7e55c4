/*
 * Lets the scorer choose the next bowler, either by picking a suggestion or by typing a name, and
 * hands that choice back to the previous navigation destination. Suggestions come from the match
 * state of the activity-scoped MatchViewModel. A dropdown pick stores the player in
 * selectedBowler, and any later text edit clears it again. On Done, submitBowler resolves the
 * entry to an existing player's documentId or to a new name. It then writes a BowlerInfo under
 * "KEY_BOWLER_INFO" into the previous back-stack entry's savedStateHandle and pops this screen.
 */
package com.calratix.scorer.match

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.databinding.FragmentNewBowlerBinding
import app.match.MatchViewModel
import app.migration.Result
import app.screen.ScreenInfo
import app.ui.BowlerSuggestionAdapter
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.hideKeyboard
import com.calratix.scorer.models.BowlerInfo
import com.calratix.scorer.models.Player
import com.calratix.scorer.showKeyboard
import di.ViewModelFactory
import androidx.navigation.fragment.findNavController
import javax.inject.Inject

class NewBowlerFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to the activity, so the instance outlives this fragment; viewModelFactory must
     * already be injected when this is first read.
     */
    private val viewModel: MatchViewModel by activityViewModels {
        viewModelFactory
    }

    private var binding: FragmentNewBowlerBinding? = null
    /**
     * Throws if read before onCreateView has assigned binding.
     */
    private val requireBinding get() = binding!!

    /**
     * Non-null only between a dropdown pick and the next text edit; submitBowler checks it before
     * looking at the typed text.
     */
    private var selectedBowler: Player? = null

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(
            NewBowlerFragment::class.java.simpleName,
            getString(R.string.fragment_new_bowler)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewBowlerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * The keyboard is hidden before the fragment pauses and shown again on every resume, so the
     * name field is ready for typing whenever the screen is visible.
     */
    override fun onPause() {
        requireBinding.etPlayerName.hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireBinding.etPlayerName.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        observeCurrentMatch()

        requireBinding.etPlayerName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                //no-op
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                //no-op
            }

            override fun afterTextChanged(editable: Editable?) {
                selectedBowler = null // reset if user starts typing manually
            }
        })

        requireBinding.btnDone.setOnClickListener {
            submitBowler()
        }
    }

    private fun observeCurrentMatch() {
        // Runs on each match-state emission while the view exists, and only Result.Success values
        // are used. Each one replaces both the suggestion adapter and the item-click listener, so
        // a picked position always indexes into the newest adapter.
        viewModel.getMatchStateLiveData().observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                val currentMatch = result.value
                val suggestionAdapter = BowlerSuggestionAdapter(requireContext(), currentMatch)
                requireBinding.etPlayerName.setAdapter(suggestionAdapter)
                requireBinding.etPlayerName.setOnItemClickListener { parent, _, position, _ ->
                    selectedBowler = suggestionAdapter.getItem(position)
                }
            }
        }
    }

    private fun submitBowler() {
        val etPlayerName = requireBinding.etPlayerName


        // Order of precedence: a dropdown pick comes first, then non-blank typed text, and
        // otherwise the field shows a required-name error.
        if (selectedBowler != null) {
            // User picked from dropdown

            findNavController().apply {
                // With no previous entry nothing is stored under "KEY_BOWLER_INFO", but the screen
                // still closes.
                this.previousBackStackEntry?.savedStateHandle?.set(
                    "KEY_BOWLER_INFO", BowlerInfo(
                        true,
                        playerId = selectedBowler!!.documentId
                    )
                )
                this.popBackStack()
            }


        } else if (!TextUtils.isEmpty(etPlayerName.text.toString().trim())) {
            // User typed a new player
            val currentMatch = viewModel.currentMatch
            // Trimmed so that "  Ali " and "Ali" count as the same name.
            val bowlerName = etPlayerName.text.toString().trim()

            val currentBatsman = viewModel.getCurrentBowlerPlayer()

            // The comparison ignores case, so typing "smith" while getCurrentBowlerPlayer returns
            // "Smith" sets an error on the field, and the screen stays open.
            if (currentBatsman != null && currentBatsman.name.lowercase() ==
                bowlerName.lowercase()
            ) {
                (etPlayerName).error =
                    requireContext().getString(R.string.match_bowler_name_current_bowler_name)

            } else {

                // A typed name that matches a bowler from getBowlers(false), ignoring case, reuses
                // that player's documentId rather than sending the name as new.
                val existingPlayer = currentMatch.getBowlers(false)
                    .find { it.name.lowercase() == bowlerName.lowercase() }

                if (existingPlayer != null) {
                    findNavController().apply {
                        this.previousBackStackEntry?.savedStateHandle?.set(
                            "KEY_BOWLER_INFO", BowlerInfo(
                                true,
                                playerId = existingPlayer.documentId
                            )
                        )
                        this.popBackStack()
                    }
                } else {

                    // With no match, the trimmed name is sent with false in place of a documentId.
                    findNavController().apply {
                        this.previousBackStackEntry?.savedStateHandle?.set(
                            "KEY_BOWLER_INFO", BowlerInfo(
                                false,
                                bowlerName
                            )
                        )
                        this.popBackStack()
                    }


                }
            }
        } else {
            (etPlayerName).error =
                requireContext().getString(R.string.match_bowler_name_required)
        }


    }

}
