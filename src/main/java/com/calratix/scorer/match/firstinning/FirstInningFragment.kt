/*
 * Collects the opening striker, non-striker and bowler for the first inning and then starts the
 * match. onCreate copies the navigation arguments into the view model. onViewCreated attaches
 * three LiveData observers and asks for the user's players. When the player state arrives, each
 * name field gets an autocomplete adapter: picking a suggestion stores that Player on the view
 * model, and any later edit clears it. Submitting checks the three trimmed names and calls
 * startMatch; a Success on the messages stream then navigates on with its String value, and an
 * Error shows a toast.
 */
package com.calratix.scorer.match.firstinning

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.databinding.StartInningBinding
import app.migration.Result
import app.screen.ScreenInfo
import app.ui.PlayerAutoCompleteAdapter
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.gone
import com.calratix.scorer.visible
import di.ViewModelFactory
import firstinning.NextDirections
import firstinning.FirstInningFragmentArgs
import firstinning.FirstInningState
import firstinning.FirstInningViewModel
import javax.inject.Inject

class FirstInningFragment : BaseFragment() {
  @Inject
  lateinit var viewModelFactory: ViewModelFactory
  private var _binding: StartInningBinding? = null
  /**
   * Only valid between onCreateView and onDestroyView; any access outside that window throws.
   */
  private val binding get() = _binding!!
  /**
   * Scoped to the fragment, so the view model and its striker, bowler and inning fields survive
   * view recreation. It is created lazily through viewModelFactory, which must already be injected
   * when it is first used.
   */
  private val viewModel: FirstInningViewModel by viewModels { viewModelFactory }

  private fun observeErrorState() {
    viewModel.loading.observe(viewLifecycleOwner) { loading ->
      updateErrorVisibility(loading)
    }
  }

  private fun updateErrorVisibility(isLoading: Boolean) {
    // A true value hides the progress indicator and shows tvError; a false value only hides
    // tvError and leaves the progress indicator as it is.
    if (isLoading) {
      hideProgress()
      binding.tvError.visible()
    } else {
      binding.tvError.gone()
    }
  }

  private fun onSubmitClick(view: View) {
    // Trimmed, so a name made only of spaces counts as empty.
    val strikerName = binding.etStriker.text.toString().trim()
    val nonStrikerName = binding.etNonStriker.text.toString().trim()
    val bowlerName = binding.etBowler.text.toString().trim()

    // Non-short-circuit "or" so every empty field gets its error shown
    val error = validateBatsmen(strikerName, nonStrikerName) or
      validateBowler(bowlerName)
    // The match starts only when the striker, non-striker and bowler names are all non-empty.
    if (!error) {
      // Only the typed names are passed here. Any Player picked from the suggestions is already
      // held in the view model's striker, nonStriker and bowler fields, which the item-click
      // listeners set.
      viewModel.startMatch(
        userId = userId,
        strikerName = strikerName,
        nonStrikerName = nonStrikerName,
        bowlerName = bowlerName
      )
    }
  }

  /**
   * Returns true and sets the field's error text when the name is empty; a non-empty name returns
   * false and sets no error text.
   */
  private fun validateBowler(bowlerName: String): Boolean {
    if (TextUtils.isEmpty(bowlerName)) {
      binding.etBowler.error = getString(R.string.match_bowler_name_required)
      return true
    }
    return false
  }

  /**
   * Both fields are checked even if the first is empty, so each empty field shows its own error.
   * Returns true if either is empty.
   */
  private fun validateBatsmen(strikerName: String, nonStrikerName: String): Boolean {
    var error = false
    if (TextUtils.isEmpty(strikerName)) {
      binding.etStriker.error = getString(R.string.match_batsman_name_required)
      error = true
    }
    if (TextUtils.isEmpty(nonStrikerName)) {
      binding.etNonStriker.error = getString(R.string.match_batsman_name_required)
      error = true
    }
    return error
  }

  /**
   * Runs for every Loaded state. LiveData hands its latest value to each new observer, so this
   * also runs again after a view recreation.
   */
  private fun setupAdapters(state: FirstInningState.Loaded) {
    hideProgress()
    // Each field gets its own adapter, so filtering one field's suggestions does not change
    // another's list. Only the second element of each pair is used as the suggestion list.
    val strikerAdapter =
      PlayerAutoCompleteAdapter(requireContext(), state.allPlayers.second)
    val nonStrikerAdapter =
      PlayerAutoCompleteAdapter(requireContext(), state.allPlayers.second)
    val bowlerAdapter =
      PlayerAutoCompleteAdapter(requireContext(), state.allBowlers.second)
    binding.etStriker.setAdapter(strikerAdapter)
    binding.etNonStriker.setAdapter(nonStrikerAdapter)
    binding.etBowler.setAdapter(bowlerAdapter)

    binding.etStriker.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }

      // Any edit clears the chosen striker. When an item is picked, AutoCompleteTextView replaces
      // the text first and then calls the item-click listener, so the pick is set again after this
      // clears it.
      override fun afterTextChanged(s: Editable) {
        viewModel.striker = null
      }
    })

    binding.etNonStriker.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }

      // Same rule as the striker watcher: any edit clears nonStriker until a suggestion is clicked
      // again.
      override fun afterTextChanged(s: Editable) {
        viewModel.nonStriker = null
      }
    })

    binding.etBowler.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }

      // Same rule for the bowler: typing clears the chosen bowler, and only a suggestion click
      // sets it again.
      override fun afterTextChanged(s: Editable) {
        viewModel.bowler = null
      }
    })

    binding.etStriker.setOnItemClickListener { _, _, position, _ ->
      onStrikerSelected(strikerAdapter, position)
    }

    binding.etNonStriker.setOnItemClickListener { _, _, position, _ ->
      onNonStrikerSelected(nonStrikerAdapter, position)
    }

    binding.etBowler.setOnItemClickListener { _, _, position, _ ->
      onBowlerSelected(bowlerAdapter, position)
    }
  }

  private fun onStrikerSelected(adapter: PlayerAutoCompleteAdapter, position: Int) {
    // The position is within this adapter's current filtered list, so the same adapter instance
    // must be used for the lookup.
    val player = adapter.getItem(position)
    viewModel.striker = player
  }

  private fun onNonStrikerSelected(adapter: PlayerAutoCompleteAdapter, position: Int) {
    val player = adapter.getItem(position)
    viewModel.nonStriker = player
  }

  private fun onBowlerSelected(adapter: PlayerAutoCompleteAdapter, position: Int) {
    val bowler = adapter.getItem(position)
    viewModel.bowler = bowler
  }

  private fun observeNavigation() {
    viewModel.messages.observe(viewLifecycleOwner) {
      handleResultState(it)
    }
  }

  /**
   * There is no else branch, so this when compiles only because Result's cases are exhaustive; a
   * new Result case must get its own branch here.
   */
  private fun handleResultState(currentState: Result<String>) = when (currentState) {
    is Result.Success -> {
      hideProgress()
      // The success value must be a String; it becomes the navigation argument for the next
      // screen.
      val action = NextDirections.actionNext(currentState.value)
      findNavController().navigate(action)
    }
    Result.Loading -> {
      showProgress()
    }
    is Result.Error -> {
      hideProgress()
      // Only a toast is shown, and the entered names stay in their fields, so the user can submit
      // again.
      Toast.makeText(this.requireContext(), currentState.msg, Toast.LENGTH_SHORT).show()
    }
  }

  private fun observePlayers() {
    viewModel.state.observe(viewLifecycleOwner) { currentState ->
      return@observe handleState(currentState)
    }
  }

  /**
   * Loading shows progress until a Loaded state arrives. setupAdapters then hides the progress and
   * binds the suggestion lists.
   */
  private fun handleState(currentState: FirstInningState) = when (currentState) {
    FirstInningState.Loading -> {
      showProgress()
    }
    is FirstInningState.Loaded -> {
      setupAdapters(currentState)
      Unit
    }
  }

  override fun getScreenInfo(): ScreenInfo = ScreenInfo(
    FirstInningFragment::class.java.simpleName,
    getString(R.string.screen_first_inning)
  )

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs once per fragment instance rather than on every view recreation; throws if the fragment
    // has no arguments.
    val args = FirstInningFragmentArgs.fromBundle(requireArguments())

    // inningInfo is nullable in the arguments but required here, so a missing value throws in
    // onCreate. matchSetting is copied as it is.
    viewModel.startInningInfo = args.inningInfo!!
    viewModel.matchSetting = args.matchSetting
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    _binding = StartInningBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the view binding so this fragment holds no reference to a destroyed view.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Observers are tied to viewLifecycleOwner, so they are removed with the view and added again
    // on the next onViewCreated.
    observePlayers()
    observeErrorState()
    observeNavigation()
    binding.btnStartMatch.setOnClickListener { onSubmitClick(it) }
    // Players are requested again on every view creation.
    viewModel.findPlayers(userId)
  }
}
