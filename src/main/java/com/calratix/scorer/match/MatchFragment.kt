/*
 * Runs the live scoring screen of a cricket match. Run buttons and the extras and wicket
 * checkboxes feed recordBall. recordBall either passes the ball straight to the activity-scoped
 * MatchViewModel or first goes through the fall-of-wicket screen. Every change ends in updateUi,
 * which redraws scores, this over's balls and player stats, and saves match state. The new-bowler,
 * fall-of-wicket, retirement and second-inning screens report back through keys on this fragment's
 * back-stack SavedStateHandle; each handler removes its key, clears the two ad flags and applies
 * the result. At the end of an over, an innings or a match, an interstitial or rewarded ad may
 * play first, and the navigation that follows runs only once the fragment is resumed.
 */
package com.calratix.scorer.match

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import app.migration.Dialogs
import app.migration.DialogResult
import app.migration.Result

import app.databinding.FragmentMatchBinding

import app.match.BallAdapter
import app.match.MatchDirections
import app.match.MatchFragmentArgs
import app.match.MatchViewModel
import app.match.SelectionListener

import app.screen.ScreenInfo

import app.ui.DialogFactory
import app.ui.PlayerNameListener

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calratix.scorer.R
import com.calratix.scorer.ads.KdmInterstitialAd2
import com.calratix.scorer.ads.KdmRewardedVideoAd2
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.models.Ball
import com.calratix.scorer.models.Inning
import com.calratix.scorer.models.Match
import com.calratix.scorer.gone
import com.calratix.scorer.models.BowlerInfo
import com.calratix.scorer.models.CurrentMatch
import com.calratix.scorer.models.ExtrasInfo
import com.calratix.scorer.models.Over
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.RetirePlayerInfo
import com.calratix.scorer.models.RetirePlayerResult
import com.calratix.scorer.models.WicketFallInfo
import com.calratix.scorer.models.WicketFallResult
import com.calratix.scorer.visible

import di.ViewModelFactory

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import javax.inject.Inject

/**
 * The fragment also listens to the four extras checkboxes itself. The hosting activity must
 * implement SelectionListener, because updateUi reports the match title through that listener
 * without any check.
 */
class MatchFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Set in onCreateView; reading binding before then throws through the !! in its getter.
     */
    private var _binding: FragmentMatchBinding? = null
    private val binding: FragmentMatchBinding
        get() = _binding!!
    /**
     * Both ads are created only when ads are not removed. Every use goes through ?. or a null
     * check, so with ads removed each flow goes straight on to its action.
     */
    private var rewardedVideoAd: KdmRewardedVideoAd2? = null
    private var interstitialAd: KdmInterstitialAd2? = null
    /**
     * Shows the balls of the current over. updateThisOver keeps its item count in step with the
     * over.
     */
    private lateinit var thisOverAdapter: BallAdapter
    private lateinit var toolbarUpdateListener: SelectionListener

    /**
     * Set just before navigating to the match result or the second inning, and when a rewarded ad
     * shown by showAdThen calls back. While it is set, showAdThen skips all ads and
     * executeAfterRewardedAd skips the rewarded ad. It is cleared when a bowler, wicket or
     * retirement result arrives, or when the second inning starts.
     */
    private var navigationBlocked = false
    /**
     * Set when an interstitial shown before bowler selection calls back. It suppresses further ads
     * in showAdThen until one of the same result handlers clears it.
     */
    private var interstitialPending = false

    private val args: MatchFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to the activity through activityViewModels, so it outlives this fragment's view and
     * keeps the loaded match when the view is recreated.
     */
    private val viewModel: MatchViewModel by activityViewModels { viewModelFactory }

    /**
     * Registered in onViewCreated against the view lifecycle, so it is removed together with the
     * view.
     */
    private val backPressCallback: OnBackPressedCallback = BackPressCallback()


    /**
     * Pairs the class's simple name with the localized screen title.
     */
    override fun getScreenInfo(): ScreenInfo {
        val screenName = MatchFragment::class.java.getSimpleName()
        return ScreenInfo(screenName, getString(R.string.screen_match))
    }

    /**
     * Reloads the match when request 1002 returns RESULT_OK, but only if the progress bar is
     * already gone, so a result that arrives during the first load does not start a second load.
     * Every other result goes to the default handling.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && binding.progressBar.getVisibility() == View.GONE) {
            viewModel.findMatch(userId, args.getMatchId())
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Keeps the activity as toolbar listener only when it implements SelectionListener. Otherwise
     * the lateinit field stays unset and the first updateUi throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectionListener) {
            toolbarUpdateListener = context
        }
    }

    /**
     * Each box's rule acts only when the box becomes checked. The setChecked(false) calls those
     * rules make come back here with false and do nothing, so no loop arises.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.getId()) {
            R.id.chkWide -> onWideToggled(isChecked)
            R.id.chkNoBall -> onNoBallToggled(isChecked)
            R.id.chkByes -> onByesToggled(isChecked)
            R.id.chkLegByes -> onLegByesToggled(isChecked)
        }
    }

    /**
     * setHasOptionsMenu is called before super. Loading starts here once per fragment instance,
     * not once per view, and the activity result is set to OK up front regardless of what happens
     * later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        viewModel.findMatch(userId, args.getMatchId())
        requireActivity().setResult(Activity.RESULT_OK)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_match, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMatchBinding.inflate(inflater, container, false)
        return binding.getRoot()

    }

    /**
     * While the no-touch overlay is shown, this screen's own menu items are ignored and go to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (binding.noTouchView.isShown()) {
            return super.onOptionsItemSelected(item)
        }
        when (item.getItemId()) {
            android.R.id.home -> {
                // Home goes through the activity's back path, so BackPressCallback's two-press
                // rule applies here too.
                requireActivity().onBackPressed()
                return true
            }

            R.id.action_scorecard -> {
                try {
                    // The match is read only as a probe. If reading it or navigating throws, the
                    // loading toast shows instead of the scorecard.
                    viewModel.currentMatch
                    val directions = MatchDirections.actionSummary(null)
                    this@MatchFragment.findNavController().navigate(directions)
                } catch (ignore: Exception) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.all_loading_match),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
                return true
            }

            R.id.action_analysis -> {
                try {
                    // The same probe as for the scorecard guards the analysis screen.
                    viewModel.currentMatch
                    this@MatchFragment.findNavController().navigate(R.id.analysis)
                } catch (ignore: Exception) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.all_loading_match),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * LiveData delivers only once the view lifecycle is started, which happens after this method
     * returns. So the adapter assigned below is ready by the time onOverUpdate first runs, even
     * though the observers are registered first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().getOnBackPressedDispatcher()
            .addCallback(getViewLifecycleOwner(), backPressCallback)

        // These four observers read this fragment's own back-stack entry, where results for this
        // screen are placed under fixed keys.
        observeBowlerInfo()
        observeWicketFall()
        observeRetireResult()
        observeOverUpdates()
        observeSecondInningStarted()
        observeNoTouch()

        binding.tvStriker.setOnClickListener { view1: View -> this.onRenameStrikerClick(view1) }
        binding.tvNonStriker.setOnClickListener { view1: View -> this.onRenameNonStrikerClick(view1) }
        // The bowler's name view is bound here; the dialog it opens renames the current bowler.
        binding.tvCurrentBowler.setOnClickListener { view1: View -> this.onRenameBatsmanClick(view1) }
        binding.btnPartnerships.setOnClickListener { view1: View -> this.onPartnershipsClick(view1) }
        binding.btnExtras.setOnClickListener { view1: View -> this.onExtrasClick(view1) }
        // The undo button opens the undo-last-ball dialog through onEndOverClick.
        binding.btnUndo.setOnClickListener { view1: View -> this.onEndOverClick(view1) }
        // The swap button swaps strike through onStartNewOverClick.
        binding.btnSwapBatsman.setOnClickListener { view1: View ->
            this.onStartNewOverClick(
                view1
            )
        }
        binding.btnDotBall.setOnClickListener { view1: View -> this.onZeroRunClick(view1) }
        binding.btnOneRun.setOnClickListener { view1: View -> this.onOneRunClick(view1) }
        binding.btnTwoRuns.setOnClickListener { view1: View -> this.onTwoRunsClick(view1) }
        binding.btnThreeRuns.setOnClickListener { view1: View -> this.onThreeRunsClick(view1) }
        binding.btnFourRuns.setOnClickListener { view1: View -> this.onFourRunsClick(view1) }
        binding.btnFiveRuns.setOnClickListener { view1: View -> this.onFiveRunsClick(view1) }
        binding.btnSixRuns.setOnClickListener { view1: View -> this.onSixRunsClick(view1) }
        // Opens a dialog that takes any run count plus penalty runs.
        binding.btnMoreRuns.setOnClickListener { view1: View -> this.onCustomRunsClick(view1) }
        binding.btnRetire.setOnClickListener { view1: View -> this.onRetireBatsmanClick(view1) }

        // The wicket box gets no listener. It can be combined with any extra and is read only when
        // a ball is recorded.
        binding.chkByes.setOnCheckedChangeListener(this)
        binding.chkLegByes.setOnCheckedChangeListener(this)
        binding.chkNoBall.setOnCheckedChangeListener(this)
        binding.chkWide.setOnCheckedChangeListener(this)

        // The list starts empty; the first redraw fills it from the current over.
        val balls: MutableList<Ball> = ArrayList<Ball>()
        thisOverAdapter = BallAdapter(balls)
        binding.rcvThisOver.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        binding.rcvThisOver.setAdapter(thisOverAdapter)

        // Ad placements come from string resources, and both ads are tied to the view lifecycle.
        if (!removeAds.get()) {
            interstitialAd = KdmInterstitialAd2(
                requireActivity(),
                getString(R.string.applovin_placement_between_overs_interstitial),
                viewLifecycleOwner.lifecycle,
                analyticsTracker
            )
            rewardedVideoAd = KdmRewardedVideoAd2(
                requireActivity(),
                getString(R.string.applovin_placement_ongoing_match_rewarded_video),
                viewLifecycleOwner.lifecycle,
                analyticsTracker
            )
        }
    }

    private fun onRenameStrikerClick(view: View?) {
        renameStriker()
    }

    private fun onRenameNonStrikerClick(view: View?) {
        renameNonStriker()
    }

    private fun onRetireBatsmanClick(view: View?) {
        retireBatsman()
    }

    /**
     * Bound to the bowler's name view; the dialog it opens renames the current bowler.
     */
    private fun onRenameBatsmanClick(view: View?) {
        renameCurrentBatsman()
    }

    /**
     * Asks first when at most one wicket remains counting retirements, and the counted wickets
     * differ from the actual dismissals. Confirming passes (false, true); cancelling passes (true,
     * false), which is the same as the plain path. Example: maxWickets 10 with 9 counted and 8
     * actual gives 9 >= 9 and 9 != 8, so the dialog shows. With 9 counted and 9 actual it does
     * not.
     */
    private fun retireBatsman() {
        val wicketsIncludingRetirement: Int =
            viewModel.currentMatch.wicketsIncludingRetirement
        val actualWickets: Int = viewModel.currentMatch.actualWickets
        val retiredCount: Int = viewModel.currentMatch.retirementCount
        if (wicketsIncludingRetirement >= viewModel.maxWickets - 1 && wicketsIncludingRetirement != actualWickets) {
            val title =
                getString(R.string.match_last_wicket_retirement_confirmation_title)
            val message = getString(
                R.string.match_end_inning_suggestion_when_retired_batsman_available_message,
                retiredCount
            )
            Dialogs.showTextDialog(
                requireContext(),
                title,
                message,
                R.string.all_yes,
                R.string.all_cancel,
                true,
                object : Dialogs.DialogCallback {
                    override fun onConfirm() {
                        retirePlayer2(false, true)
                    }

                    override fun onCancel() {
                        retirePlayer2(true, false)
                    }

                    // Dismissing the dialog without a choice retires nobody.
                    override fun dismiss() {
                    }
                })
        } else {
            retirePlayer2(true, false)
        }
    }


    private fun onPartnershipsClick(view: View?) {
        findNavController().navigate(R.id.partnerships)
    }

    private fun onExtrasClick(view: View?) {
        openExtrasScreen()
    }

    private fun onEndOverClick(view: View?) {
        confirmEndOver()
    }

    private fun onStartNewOverClick(view: View?) {
        startNewOver()
    }

    /**
     * Each fixed run button records a ball with that many runs and no penalty runs. The checkboxes
     * decide what kind of ball it is.
     */
    private fun onZeroRunClick(view: View?) {
        recordBall(0, 0)
    }

    private fun onOneRunClick(view: View?) {
        recordBall(1, 0)
    }

    private fun onTwoRunsClick(view: View?) {
        recordBall(2, 0)
    }

    private fun onThreeRunsClick(view: View?) {
        recordBall(3, 0)
    }

    private fun onFourRunsClick(view: View?) {
        recordBall(4, 0)
    }

    private fun onFiveRunsClick(view: View?) {
        recordBall(5, 0)
    }

    private fun onSixRunsClick(view: View?) {
        recordBall(6, 0)
    }

    private fun onCustomRunsClick(view: View?) {
        showCustomRunsDialog()
    }

    /**
     * A value under KEY_BOWLER_INFO on this entry is delivered once the view is started, including
     * a value already stored there when the view is recreated.
     */
    private fun observeBowlerInfo() {
        val backStackEntry =
            findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            val savedStateHandle = backStackEntry.savedStateHandle
            if (savedStateHandle != null) {
                val liveData = savedStateHandle.getLiveData<BowlerInfo>("KEY_BOWLER_INFO")
                if (liveData != null) {
                    liveData
                        .observe(getViewLifecycleOwner()) { info ->
                            this.onBowlerInfoReceived(info)
                        }
                }
            }
        }
    }

    /**
     * Fall-of-wicket results come back under KEY_WICKET_FALL_INFO and are handed to
     * onWicketFallResult.
     */
    private fun observeWicketFall() {
        val backStackEntry =
            findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            val savedStateHandle = backStackEntry.savedStateHandle
            if (savedStateHandle != null) {
                val liveData = savedStateHandle.getLiveData<WicketFallResult>("KEY_WICKET_FALL_INFO")
                if (liveData != null) {
                    liveData
                        .observe(getViewLifecycleOwner()) { result ->
                            this.onWicketFallResult(result)
                        }
                }
            }
        }
    }

    /**
     * Retirement results come back under KEY_RETIRED_BATSMAN_INFO and are handed to
     * onRetirePlayerResult.
     */
    private fun observeRetireResult() {
        val backStackEntry =
            findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            val savedStateHandle = backStackEntry.savedStateHandle
            if (savedStateHandle != null) {
                val liveData =
                    savedStateHandle.getLiveData<RetirePlayerResult>("KEY_RETIRED_BATSMAN_INFO")
                if (liveData != null) {
                    liveData
                        .observe(getViewLifecycleOwner()) { result ->
                            this.onRetirePlayerResult(result)
                        }
                }
            }
        }
    }

    /**
     * Match-state updates from the view model; onOverUpdate ignores everything except Success.
     */
    private fun observeOverUpdates() {
        viewModel.getMatchStateLiveData()
            .observe(getViewLifecycleOwner()) { result ->
                this.onOverUpdate(result)
            }
    }

    /**
     * A Boolean under KEY_SECOND_INNING_STARTED reports whether the second inning began.
     */
    private fun observeSecondInningStarted() {
        val backStackEntry =
            findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            val savedStateHandle = backStackEntry.savedStateHandle
            if (savedStateHandle != null) {
                val liveData =
                    savedStateHandle.getLiveData<Boolean>("KEY_SECOND_INNING_STARTED")
                if (liveData != null) {
                    liveData
                        .observe(getViewLifecycleOwner()) { result ->
                            this.onSecondInningStarted(result)
                        }
                }
            }
        }
    }

    /**
     * UI-state updates from the view model toggle the overlay that blocks touches.
     */
    private fun observeNoTouch() {
        viewModel.getUiStateLiveData()
            .observe(getViewLifecycleOwner()) { result ->
                this.onNoTouchStateChanged(result)
            }
    }

    /**
     * Removes the key first, so a recreated view does not receive the same bowler again. It then
     * clears both ad flags, so the next over can show an ad again.
     */
    private fun onBowlerInfoReceived(info: BowlerInfo?) {
        val backStackEntry =
            findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            val savedStateHandle = backStackEntry.savedStateHandle
            if (savedStateHandle != null) {
                savedStateHandle.remove<BowlerInfo>("KEY_BOWLER_INFO")
            }
        }
        interstitialPending = false
        navigationBlocked = false
        applyBowlerChange(info)
    }

    /**
     * Same order as for the bowler: remove the key, clear the ad flags, then apply the retirement.
     */
    private fun onRetirePlayerResult(result: RetirePlayerResult?) {
        val backStackEntry =
            findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            val savedStateHandle = backStackEntry.savedStateHandle
            if (savedStateHandle != null) {
                savedStateHandle.remove<RetirePlayerResult>("KEY_RETIRED_BATSMAN_INFO")
            }
        }
        interstitialPending = false
        navigationBlocked = false
        applyRetirement(result)
    }

    /**
     * Same order as for the bowler: remove the key, clear the ad flags, then record the wicket.
     */
    private fun onWicketFallResult(result: WicketFallResult?) {
        val backStackEntry =
            findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            val savedStateHandle = backStackEntry.savedStateHandle
            if (savedStateHandle != null) {
                savedStateHandle.remove<WicketFallResult>("KEY_WICKET_FALL_INFO")
            }
        }
        interstitialPending = false
        navigationBlocked = false
        applyWicketFall(result)
    }

    /**
     * Unlike the other handlers, only a true value clears the ad flags; false just removes the
     * key.
     */
    private fun onSecondInningStarted(started: Boolean?) {
        val backStackEntry =
            findNavController().currentBackStackEntry
        if (backStackEntry != null) {
            val savedStateHandle = backStackEntry.savedStateHandle
            if (savedStateHandle != null) {
                savedStateHandle.remove<Boolean>("KEY_SECOND_INNING_STARTED")
            }
        }
        if (started!!) {
            interstitialPending = false
            navigationBlocked = false
        }
    }

    /**
     * Clearing the adapter first makes updateThisOver find more balls than shown and refill from
     * the full list, instead of removing only the last ball.
     */
    private fun onOverUpdate(result: Result<CurrentMatch>?) {
        if (result is Result.Success) {
            thisOverAdapter.clearBalls()
            updateUi(true, false)
        }
    }

    /**
     * Confirmed shows the overlay and Dismissed hides it. Any other value, including null, leaves
     * it as it is.
     */
    private fun onNoTouchStateChanged(result: DialogResult?) {
        if (result == DialogResult.Confirmed) {
            this.binding.noTouchView.visible()
        } else if (result == DialogResult.Dismissed) {
            this.binding.noTouchView.gone()
        }
    }

    /**
     * A no-ball may still be combined with byes or leg byes; only wide is excluded.
     */
    private fun onNoBallToggled(checked: Boolean) {
        if (checked) {
            this.binding.chkWide.setChecked(false)
        }
    }

    /**
     * Wide excludes all three other extras. Example: with no-ball and byes checked, checking wide
     * unchecks both.
     */
    private fun onWideToggled(checked: Boolean) {
        if (checked) {
            this.binding.chkByes.setChecked(false)
            this.binding.chkLegByes.setChecked(false)
            this.binding.chkNoBall.setChecked(false)
        }
    }

    /**
     * Byes and leg byes exclude each other, and each excludes wide.
     */
    private fun onByesToggled(checked: Boolean) {
        if (checked) {
            this.binding.chkWide.setChecked(false)
            this.binding.chkLegByes.setChecked(false)
        }
    }

    private fun onLegByesToggled(checked: Boolean) {
        if (checked) {
            this.binding.chkWide.setChecked(false)
            this.binding.chkByes.setChecked(false)
        }
    }

    /**
     * The checks run in order: completed match, finished over, finished match, then wicket. A
     * finished over leads to the end screen or the new-bowler screen instead of recording, so this
     * ball is dropped and has to be entered again.
     */
    private fun recordBall(scoredRun: Int, penaltyRuns: Int) {
        // A COMPLETED match ignores all ball input.
        if (viewModel.currentMatch.match.status == Match.COMPLETED) {
            return
        }
        if (viewModel.isOverComplete) {
            if (viewModel.isMatchOver) {
                showEndOfMatchOrInnings()
            } else {
                selectNewBowler()
            }
            return
        }
        if (viewModel.isMatchOver) {
            showEndOfMatchOrInnings()
            return
        }
        // With wicket checked, nothing is recorded yet. The ball is recorded in applyWicketFall
        // when the fall-of-wicket screen returns, using the checkboxes as they still stand.
        if (this.binding.chkWicket.isChecked) {
            confirmWicketFall(scoredRun, penaltyRuns)
        } else {
            // Example: 4 runs with only wide checked calls recordBall(false, true, false, false,
            // false, 4, 0), then redraws with the checkboxes reset.
            viewModel.recordBall(
                this.binding.chkWicket.isChecked, this.binding.chkWide.isChecked,
                this.binding.chkNoBall.isChecked, this.binding.chkLegByes.isChecked,
                this.binding.chkByes.isChecked, scoredRun, penaltyRuns
            )
            updateUi(true, true)
        }
        // Reached on both the wicket path and the plain path, so the match counts as changed even
        // before a wicket result comes back.
        viewModel.isDirty = true
    }

    /**
     * Builds WicketFallInfo from the current checkboxes and runs. Its last flag is false when the
     * dialog is confirmed and true when it is cancelled. Without a dialog, the flag is true only
     * while counted wickets < maxWickets - 1. Example: maxWickets 10 with 5 counted gives true; 9
     * counted with 9 actual gives false, with no dialog.
     */
    private fun confirmWicketFall(scoredRuns: Int, penaltyRuns: Int) {
        val wicketIncludedRetired: Int =
            viewModel.currentMatch.wicketsIncludingRetirement
        val actualWickets: Int = viewModel.currentMatch.actualWickets
        val retiredCount: Int = viewModel.currentMatch.retirementCount

        // The dialog shows under the same condition as in retireBatsman.
        if ((wicketIncludedRetired >= (viewModel.maxWickets - 1)) && (wicketIncludedRetired != (actualWickets))) {
            val title =
                getString(R.string.match_end_inning_suggestion_when_retired_batsman_available_title)
            val message = getString(
                R.string.match_end_inning_suggestion_when_retired_batsman_available_message,
                retiredCount
            )

            Dialogs.showTextDialog(
                requireContext(),
                title,
                message,
                R.string.all_yes,
                R.string.all_cancel,
                true,
                object : Dialogs.DialogCallback {
                    override fun onConfirm() {
                        val wicketFallInfo =
                            WicketFallInfo(
                                binding.chkWicket.isChecked(), binding.chkWide.isChecked(),
                                binding.chkNoBall.isChecked(), binding.chkLegByes.isChecked(),
                                binding.chkByes.isChecked(), scoredRuns, penaltyRuns, false
                            )
                        this@MatchFragment.findNavController()
                            .navigate(MatchDirections.actionFallOfWicket(wicketFallInfo))
                    }

                    override fun onCancel() {
                        val wicketFallInfo =
                            WicketFallInfo(
                                binding.chkWicket.isChecked(), binding.chkWide.isChecked(),
                                binding.chkNoBall.isChecked(), binding.chkLegByes.isChecked(),
                                binding.chkByes.isChecked(), scoredRuns, penaltyRuns, true
                            )
                        this@MatchFragment.findNavController()
                            .navigate(MatchDirections.actionFallOfWicket(wicketFallInfo))
                    }

                    // Dismissing without a choice leaves the ball unrecorded.
                    override fun dismiss() {
                    }
                })
        } else {
            val info =
                WicketFallInfo(
                    this.binding.chkWicket.isChecked, this.binding.chkWide.isChecked,
                    this.binding.chkNoBall.isChecked, this.binding.chkLegByes.isChecked,
                    this.binding.chkByes.isChecked, scoredRuns, penaltyRuns,
                    (wicketIncludedRetired < (viewModel.maxWickets - 1))
                )

            findNavController().navigate(MatchDirections.actionFallOfWicket(info))
        }
    }

    /**
     * The out batsman must resolve to a player, while the new batsman and the helping fielder may
     * be absent. The ball is recorded first, and the value it returns goes to recordWicket, so the
     * wicket is tied to that ball. The checkboxes read here are the ones left over from
     * confirmWicketFall, because the wicket path does not reset them.
     */
    private fun applyWicketFall(info: WicketFallResult?) {
        val outBatsman = viewModel.getBattingPlayer(info!!.outBatsman)!!

        var newBatsman: Player? = null
        if (info.newBatsman != null) {
            newBatsman = viewModel.getBattingPlayer(info.newBatsman)
        }

        var bowlerPlayer: Player? = null
        if (info.whoHelped != null) {
            bowlerPlayer = viewModel.getBowlingPlayer(info.whoHelped)
        }

        val fallenWicket = viewModel.recordBall(
            this.binding.chkWicket.isChecked, this.binding.chkWide.isChecked,
            this.binding.chkNoBall.isChecked, this.binding.chkLegByes.isChecked,
            this.binding.chkByes.isChecked, info.scoredRuns, info.penaltyRuns
        )

        viewModel.recordWicket(
            userId, outBatsman, newBatsman, bowlerPlayer,
            info.batsmenCrossed, fallenWicket
        )
        updateUi(true, true)
    }

    /**
     * The new-bowler screen is skipped while newBowlerFragment is already the current destination.
     * The check runs inside the deferred block, so it sees the destination at the moment the block
     * runs, not when it was requested.
     */
    private fun selectNewBowler() {
        showAdThen {
            val navController = findNavController()

            var notVisible = true
            val entry =
                navController.currentDestination
            if (entry != null) {
                notVisible = (entry.id != R.id.newBowlerFragment)
            }

            if (notVisible) navController.navigate(R.id.change_bowler)
        }
    }

    /**
     * Swaps strike and redraws with a full reset. That redraw can also move on to a new bowler or
     * the match end if the over or match is finished.
     */
    private fun startNewOver() {
        viewModel.swapStrike(true)
        updateUi(true, true)
    }


    /**
     * Does nothing when no current bowler is set. A successful rename redraws without resetting
     * checkboxes.
     */
    private fun renameCurrentBatsman() {
        val bowlerPlayer = viewModel.getCurrentBowlerPlayer()
        if (bowlerPlayer != null) {
            showRenameDialog(bowlerPlayer.name, object : PlayerNameListener {
                override fun accept(newName: String) {
                    viewModel.setBowlerName(newName)
                    updateUi(false, false)
                }
            })
        }
    }

    /**
     * Index 0 of the batsmen list is taken as the striker and index 1 as the non-striker, so the
     * list must hold both.
     */
    private fun renameStriker() {
        showRenameDialog(
            viewModel.getCurrentBatsmenPlayers().get(0).name,
            object : PlayerNameListener {
                override fun accept(newName: String) {
                    viewModel.setStrikerName(newName)
                    updateUi(false, false)
                }
            })
    }

    private fun renameNonStriker() {
        showRenameDialog(
            viewModel.getCurrentBatsmenPlayers().get(1).name,
            object : PlayerNameListener {
                override fun accept(newName: String) {
                    viewModel.setNonStrikerName(newName)
                    updateUi(false, false)
                }
            })
    }


    /**
     * Passes a snapshot of the current inning's bye, leg-bye, wide, no-ball and penalty totals.
     */
    private fun openExtrasScreen() {
        val inning = viewModel.currentInning
        val extras = ExtrasInfo(
            inning.byes, inning.legByes,
            inning.wideBalls, inning.noBalls,
            inning.penaltyRuns
        )
        val action = MatchDirections.actionExtras(extras)
        findNavController().navigate(action)
    }

    /**
     * An existing bowler is looked up by id and must be found. Otherwise a new over starts with
     * the typed name.
     */
    private fun applyBowlerChange(info: BowlerInfo?) {
        if (info!!.playerExist) {
            val player = viewModel.getBowlingPlayer(info.playerId)
            viewModel.changeBowler(userId, player!!)
        } else {
            viewModel.startNewOver(userId, info.playerName)
        }
    }

    /**
     * The retired batsman's stats must exist. The player is paired with those stats for the view
     * model, and the screen redraws with the usual follow-up.
     */
    private fun applyRetirement(info: RetirePlayerResult?) {
        val previousPlayer = viewModel.currentMatch.getBatsman(info!!.retiredPlayerId)
        val previousStats = viewModel.currentMatch.getBattingStatForPlayer(info.retiredPlayerId)!!
        // An empty id means no batsman comes in (the inning ends).
        val newPlayer = if (info.newPlayerId.isEmpty()) null else viewModel.currentMatch.getBatsman(info.newPlayerId)
        viewModel.retirePlayer(userId, Pair(previousPlayer, previousStats), newPlayer)
        updateUi(true, true)
    }

    /**
     * Keeps the adapter in step with the over's balls, leaving out retirement and swap entries.
     * More balls than shown means a new ball, so the whole list is replaced; fewer means an undo,
     * so only the last item is removed. Example: adapter 3 and over 4 replaces the list; adapter 4
     * and over 3 removes one item; equal counts change nothing.
     */
    private fun updateThisOver() {
        val over = viewModel.currentMatch.over
        if (over != null) { // just safety check
            // Thresholds are set only when match settings are enabled.
            val showMessagesForLegalBowling = viewModel.isMatchSettingEnabled
            if (showMessagesForLegalBowling) {
                thisOverAdapter.setThresholds(
                    viewModel.runsForNoBall,
                    viewModel.runsForWideBall
                )
            }
            val balls: List<Ball> = over.ballsWithoutRetiredOrSwapBalls
            if (balls.size > thisOverAdapter.getItemCount()) {
                thisOverAdapter.replaceBalls(balls)
            } else if (balls.size < thisOverAdapter.getItemCount()) {
                thisOverAdapter.removeLastBall()
            }
            adjustOverHeight(balls)
            // Keeps the latest ball in view.
            binding.rcvThisOver.scrollToPosition(thisOverAdapter.getItemCount() - 1)
        }
    }

    /**
     * If any ball in the over is a wide, no-ball, bye or leg bye, the row takes the with-extras
     * height; otherwise it takes the plain height.
     */
    private fun adjustOverHeight(balls: List<Ball>) {
        var hasSpecialBalls = false
        for (ball in balls) {
            if ((ball.legByes) || (ball.byes) || (ball.ballType == Ball.NO_BALL) || (ball.ballType == Ball.WIDE_BALL)) {
                hasSpecialBalls = true
            }
        }

        val layoutParams = binding.lvThisOver.getLayoutParams()
        if (hasSpecialBalls) {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.height_this_over_with_extras)
        } else {
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.height_this_over_without_extras)
        }
        binding.lvThisOver.setLayoutParams(layoutParams)
    }

    /**
     * updateScoreBasedUi resets all five checkboxes after a ball. showAd decides whether a
     * finished over or match moves on to the new-bowler or end screen. Renames pass false for
     * both, so they never navigate. Every call saves match state.
     */
    private fun updateUi(updateScoreBasedUi: Boolean, showAd: Boolean) {
        // The toolbar and the current destination's label both take the match title.
        toolbarUpdateListener.onItemSelected(viewModel.getMatchTitle())
        findNavController().currentDestination?.label = viewModel.getMatchTitle()

        // Both ads receive the current over number.
        interstitialAd?.setSequence(viewModel.getOverNumber())
        rewardedVideoAd?.setSequence(viewModel.getOverNumber())

        // When match settings are on, the no-ball and wide boxes are enabled according to the
        // match's rules.
        if (viewModel.isMatchSettingEnabled) {
            binding.chkNoBall.setEnabled(viewModel.isNoBallEnabled)
            binding.chkWide.setEnabled(viewModel.isWideBallEnabled)
        }
        // The target and required-rate rows show only once a second inning exists.
        val secondInning = viewModel.currentMatch.innings.size > 1
        val noVisibility = if (secondInning) View.VISIBLE else View.GONE
        binding.tvRequiredRunRateLabel.setVisibility(noVisibility)
        binding.tvRequiredRunRate.setVisibility(noVisibility)
        binding.tvTargetLabel.setVisibility(noVisibility)
        binding.tvTarget.setVisibility(noVisibility)
        binding.tvRequiredRunsInBalls.setVisibility(noVisibility)

        val inning = viewModel.currentInning
        val inningsResource =
            if (inning.inningType == Inning.FIRST) R.string.all_first_inning else R.string.all_second_inning

        binding.tvCurrentInning.text =
            getString(
                R.string.match_inning, viewModel.getTeamName2(inning.battingTeamId),
                getString(inningsResource)
            )
        binding.tvCurrentInningScore.text = viewModel.getMatchScore()
        binding.tvCurrentOvers.text = viewModel.getOversString()
        binding.tvCurrentRunRate.text = viewModel.getRunRate()
        binding.tvRequiredRunRate.text = viewModel.getTargetInfoMessage()
        binding.tvTarget.text = viewModel.firstInningsTarget.toString()

        // The format arguments go in as team, runs, balls. Keep this order in step with the
        // placeholders of match_required_runs_in_balls.
        val (requiredRun, ballsLeft, battingTeamName) = viewModel.getRequiredRunsInfo()
        binding.tvRequiredRunsInBalls.text = getString(
            R.string.match_required_runs_in_balls,
            battingTeamName,
            requiredRun,
            ballsLeft
        )


        // The first stat fills the striker row and the second the non-striker row. A null stat
        // leaves its row as it was.
        val (batsmanStat, partnershipStat) = viewModel.currentBattingStats
        if (batsmanStat != null) {
            // The current player and over ids are stored as Crashlytics custom keys, so crash
            // reports carry them.
            FirebaseCrashlytics.getInstance().setCustomKey("STRIKER_ID", batsmanStat.playerId)
            binding.tvStriker.setText(
                getString(
                    R.string.all_not_out_batsman,
                    viewModel.getBattingPlayerName(batsmanStat.playerId)
                )
            )
            binding.tvRunsStriker.setText(batsmanStat.runs.toString())
            binding.tvBallFacedStriker.setText(batsmanStat.ballsFaced.toString())
            binding.tvFoursStriker.setText(batsmanStat.noOfFours.toString())
            binding.tvSixesStriker.setText(batsmanStat.noOfSixes.toString())
            binding.tvStrikeRateStriker.setText(getString(R.string.all_two_decimal, batsmanStat.strikeRate))
        }
        if (partnershipStat != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("NON_STRIKER_ID", partnershipStat.playerId)
            binding.tvNonStriker.setText(viewModel.getBattingPlayerName(partnershipStat.playerId))
            binding.tvRunsNonStriker.setText(partnershipStat.runs.toString())
            binding.tvBallFacedNonStriker.setText(partnershipStat.ballsFaced.toString())
            binding.tvFoursNonStriker.setText(partnershipStat.noOfFours.toString())
            binding.tvSixesNonStriker.setText(partnershipStat.noOfSixes.toString())
            binding.tvStrikeRateNonStriker.setText(getString(R.string.all_two_decimal, partnershipStat.strikeRate))
        }

        val bowlerStat = viewModel.currentBowlingStats
        if (bowlerStat != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("BOWLER_ID", bowlerStat.playerId)
            binding.tvCurrentBowler.text =
                (viewModel.getBowlingPlayerName(bowlerStat.playerId))
            binding.tvCurrentBowlerOvers.text = getString(R.string.all_one_decimal, bowlerStat.overs)
            binding.tvCurrentBowlerRuns.text = bowlerStat.runs.toString()
            binding.tvCurrentBowlerWickets.text = bowlerStat.wickets.size.toString()
            binding.tvCurrentBowlerEconomyRate.text =
                getString(R.string.all_two_decimal, bowlerStat.economyRate)
            binding.tvCurrentBowlerMaidens.text = bowlerStat.maidens.toString()
        }

        // The checkboxes are cleared after the stats, so the next ball starts with no extras and
        // no wicket marked.
        if (updateScoreBasedUi) {
            binding.chkWide.setChecked(false)
            binding.chkNoBall.setChecked(false)
            binding.chkLegByes.setChecked(false)
            binding.chkByes.setChecked(false)
            binding.chkWicket.setChecked(false)
        }

        val over: Over? = viewModel.currentMatch.over
        if (over != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("OVER_ID", over.documentId)
        }
        updateThisOver()
        // The progress bar is still visible only on the first redraw after loading. That redraw
        // reveals the content and runs its layout animation.
        if (binding.progressBar.getVisibility() == View.VISIBLE) {
            binding.progressBar.gone()
            binding.scrollView.visible()
            binding.toAnimateLayout.scheduleLayoutAnimation()
        }

        viewModel.saveMatchState()
        val isMatchOver = viewModel.isMatchOver
        val isOverComplete = viewModel.isOverComplete

        // Retire and swap are enabled only mid-over in a match that is not over.
        binding.btnRetire.setEnabled(!isOverComplete && !isMatchOver)
        binding.btnSwapBatsman.setEnabled(!isOverComplete && !isMatchOver)

        if (!showAd) {
            return
        }
        // Same follow-up as at the top of recordBall, so the next screen appears right after the
        // ball that completes an over or match.
        if (isOverComplete) {
            if (isMatchOver) {
                showEndOfMatchOrInnings()
            } else {
                selectNewBowler()
            }
        } else if (isMatchOver) {
            showEndOfMatchOrInnings()
        }
    }

    /**
     * Sends both current batsmen's ids, with the two flags, to the retire screen. Nothing happens
     * when either batsman is missing.
     */
    private fun retirePlayer2(retirePlayer1: Boolean, retirePlayer2: Boolean) {
        val striker = viewModel.currentMatch.strikerDetails.first
        val nonStriker = viewModel.currentMatch.nonStrikerDetails.first
        if (striker != null && nonStriker != null) {
            val retirePlayerInfo: RetirePlayerInfo = RetirePlayerInfo(
                striker.documentId, nonStriker.documentId, retirePlayer1, retirePlayer2
            )

            val action: NavDirections = MatchDirections.actionRetirePlayer(retirePlayerInfo)
            this@MatchFragment.findNavController().navigate(action)
        }
    }

    /**
     * The result is computed before endOver runs. A finished match is saved and, after any
     * rewarded ad, goes to the result screen. Otherwise the end-of-innings dialog opens, and a
     * selection in it leads to the second inning. navigationBlocked is set just before either
     * navigation, which stops further ads until a result handler clears it.
     */
    private fun showEndOfMatchOrInnings() {
        val result = viewModel.computeMatchResult()
        viewModel.endOver()
        if (result.isFinished) {
            viewModel.saveMatchState()
            executeAfterRewardedAd {
                navigationBlocked = true
                val action =
                    MatchDirections.actionShowMatchResult(result.whoWon, result.resultDescription)
                this@MatchFragment.findNavController().navigate(action)
            }
        } else {
            // The selected value is not used; any selection starts the second inning.
            val onSelect = object : DialogFactory.ValueListener<String> {
                override fun onValue(arg: String) {
                    executeAfterRewardedAd {
                        navigationBlocked = true
                        val action =
                            MatchDirections.actionStartSecondInning(viewModel.getStartInningInfo())
                        this@MatchFragment.findNavController().navigate(action)
                    }
                }
            }
            val dialog: Dialog = DialogFactory.createEndOfInningsDialog(
                requireContext(),
                viewModel.currentMatch.match.overs,
                viewModel.getTeamNames(),
                viewModel.currentInning,
                onSelect
            )
            dialog.show()
        }
    }

    /**
     * Shows the undo dialog. Only when a ball was actually removed does the screen redraw, with
     * the usual follow-up, and the match count as changed.
     */
    private fun confirmEndOver() {
        val onSelect: () -> Unit = {
            val ballRemoved = viewModel.undoLastBall()
            if (ballRemoved) {
                updateUi(true, true)
                viewModel.isDirty = true
            }
        }
        val deleteOverDialog: Dialog = DialogFactory.createUndoDialog(requireContext(), onSelect)
        deleteOverDialog.show()
    }

    /**
     * Empty names, and names equal to the current one, are dropped without calling the listener.
     */
    private fun showRenameDialog(name: String, listener: PlayerNameListener) {
        val rename: Dialog = DialogFactory.createChangePlayerDialog(
            requireContext(),
            name,
            object : PlayerNameListener {
                override fun accept(newName: String) {
                    if (!TextUtils.isEmpty(newName) && newName != name) {
                        listener.accept(newName)
                    }
                }
            }
        )
        rename.show()
    }

    /**
     * Entered runs go through the same recordBall checks as the fixed buttons.
     */
    private fun showCustomRunsDialog() {
        val listener: DialogFactory.RunsListener = object : DialogFactory.RunsListener {
            override fun onRunsEntered(runs: Int, penaltyRuns: Int) {
                recordBall(runs, penaltyRuns)
            }
        }
        val runsDialog: Dialog = DialogFactory.createMoreRunsDialog(requireContext(), listener)
        runsDialog.show()
    }

    /**
     * While navigation is blocked or an interstitial has just played, c is scheduled without an
     * ad. Otherwise a ready rewarded ad is preferred over a ready interstitial. The chosen ad's
     * callback sets its matching flag and then schedules c. Every branch hands c to
     * executeWhenResume, directly or from the ad callback.
     */
    private fun showAdThen(c: () -> Unit) {
        if ((navigationBlocked) || (interstitialPending)) {
            executeWhenResume(c)
            return
        }

        val rewarded = rewardedVideoAd
        val interstitial = interstitialAd

        if ((rewarded != null) && (rewarded.isReadyToShow)) {
            rewarded.showAdWithCallback {
                navigationBlocked = true
                executeWhenResume(c)
            }
        } else if ((interstitial != null) && (interstitial.isReadyToShow)) {
            interstitial.showAdWithCallback {
                interstitialPending = true
                executeWhenResume(c)
            }
        } else {
            executeWhenResume(c)
        }
    }

    /**
     * Only the rewarded ad is tried, and only while navigation is not blocked. Callers set
     * navigationBlocked inside c, so any later request skips the ad.
     */
    private fun executeAfterRewardedAd(c: () -> Unit) {
        val ad = rewardedVideoAd
        if ((!navigationBlocked) && (ad != null) && (ad.isReadyToShow)) {
            ad.showAdWithCallback { executeWhenResume(c) }
        } else {
            executeWhenResume(c)
        }
    }

    /**
     * launchWhenResumed runs c only while the fragment's lifecycle is at least resumed, suspending
     * it otherwise. The block is cancelled if the fragment is destroyed first.
     */
    private fun executeWhenResume(c: () -> Unit) {
        lifecycleScope.launchWhenResumed {
            c()
        }
    }

    // A first back press only shows a hint and disables this callback for two seconds,
    // so a second press within that time leaves the screen.
    private inner class BackPressCallback() :
        OnBackPressedCallback(true) {
        /**
         * While this callback is disabled, the dispatcher skips it and the back press goes to the
         * next handler, which leaves the screen.
         */
        override fun handleOnBackPressed() {
            if (this.isEnabled) {
                this@MatchFragment.lifecycleScope.launch {
                    Toast.makeText(
                        requireContext(),
                        R.string.match_back_press_message,
                        Toast.LENGTH_SHORT
                    )
                        .show()

                    isEnabled = false

                    // The two-second wait suspends rather than blocks. Re-enabling runs back in
                    // lifecycleScope's main-thread context.
                    withContext(Dispatchers.IO) {
                        delay(2000)
                    }
                    isEnabled = true
                }
            }
        }
    }

    companion object
}
