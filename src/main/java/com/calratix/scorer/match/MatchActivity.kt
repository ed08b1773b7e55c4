/*
 * Hosts the match navigation graph and picks its start screen from the launching intent's extras.
 * onCreate needs either a match id or match info. With an id it starts at the summary or match
 * screen, depending on the scoreboard flag. Otherwise it starts at the first-inning screen, built
 * from the match info and optional settings. A destination listener toggles the ad container and
 * app-bar elevation as screens change. finish returns the current match's document id when the
 * view model reports changes, and the companion's launch helpers write the extras that onCreate
 * reads.
 */
package com.calratix.scorer.match

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavController.OnDestinationChangedListener
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import app.databinding.ActivityMatchBinding
import app.match.MatchFragmentArgs
import app.match.MatchViewModel
import app.match.SelectionListener
import app.migration.ResourceProvider
import overs.SummaryFragmentArgs
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.ads.KdmBannerAd2
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.gone
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.models.StartInningInfo
import com.calratix.scorer.visible
import di.ViewModelFactory
import firstinning.FirstInningFragmentArgs
import javax.inject.Inject

class MatchActivity : BaseActivity(), SelectionListener {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var resourceProvider: ResourceProvider
    private lateinit var binding: ActivityMatchBinding
    /**
     * Created on first access through the injected factory, so viewModelFactory must already be
     * set when finish first reads isDirty.
     */
    private val viewModel by viewModels<MatchViewModel> { viewModelFactory }

    /**
     * Held in a field so that one listener instance is registered with the nav controller in
     * onCreate.
     */
    private val destinationListener = OnDestinationChangedListener { controller, destination, arguments ->
        onNavDestinationChanged(controller, destination, arguments)
    }

    // Ads are hidden on the analysis screen; analysis and summary show a flat app bar.
    private fun onNavDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id == R.id.matchAnalysisFragment) {
            binding.mAdsContainer.gone()
        } else {
            binding.mAdsContainer.visible()
        }
        // The analysis and summary screens get zero elevation, and every other destination gets
        // the app_bar_elevation dimension.
        when (destination.id) {
            R.id.matchAnalysisFragment,
            R.id.summaryFragment -> setToolbarElevation(0.0F)

            else -> setToolbarElevation(resourceProvider.getDimension(R.dimen.app_bar_elevation))
        }
    }

    private fun setToolbarElevation(value: Float) {
        // Replaces the app bar's animator with one whose only entry has an empty state set, which
        // matches every state, so the elevation stays at value whatever state the bar is in.
        binding.appBar.stateListAnimator = StateListAnimator().apply {
            addState(intArrayOf(), ObjectAnimator.ofFloat(binding.appBar, "elevation", value));
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // With no extras, or with neither key present, control skips this block and reaches finish
        // below.
        intent?.extras?.let { bundle ->
            if (bundle.containsKey(KEY_MATCH_ID) || bundle.containsKey(KEY_MATCH_INFO)) {
                // The toolbar must be the support action bar before
                // setupActionBarWithNavController can drive its title and Up button.
                setSupportActionBar(binding.toolbar)
                val appBarConfiguration = AppBarConfiguration.Builder().build()

                val navController = findNavController(R.id.nav_host_fragment)
                // Registered before setGraph, so the start destination also runs
                // onNavDestinationChanged and sets the ads and elevation.
                navController.addOnDestinationChangedListener(destinationListener)
                setupActionBarWithNavController(navController, appBarConfiguration)

                // A missing id becomes empty, which isEmpty treats as absent, so control goes to
                // the match-info branch.
                val matchId = bundle.getString(KEY_MATCH_ID) ?: ""
                val showScoreboard = bundle.getBoolean(KEY_SHOW_SCOREBOARD, false)
                // For example, launchScoreboard with showScoreboard true starts at
                // summaryFragment, while launchForResultById leaves the flag at its default of
                // false and starts at matchFragment.
                if (!TextUtils.isEmpty(matchId)) {
                    val navGraph = navController.navInflater.inflate(R.xml.match_navigation)
                    val arguments =
                        if (showScoreboard) {
                            navGraph.setStartDestination(R.id.summaryFragment)
                            SummaryFragmentArgs.Builder(matchId).build().toBundle()
                        } else {
                            navGraph.setStartDestination(R.id.matchFragment)
                            MatchFragmentArgs.Builder(matchId).build().toBundle()
                        }
                    // The arguments bundle is handed to the chosen start destination.
                    navController.setGraph(navGraph, arguments)
                } else {
                    // This branch is also reached when KEY_MATCH_ID holds an empty string; in that
                    // case missing match info throws instead of finishing.
                    val matchInfo = bundle.getParcelable<StartInningInfo>(KEY_MATCH_INFO) ?: throw IllegalStateException("Match info must be present")
                    // Null when the caller passed no settings, because launchForResult only writes
                    // this extra when settings exist.
                    val matchSetting = bundle.getParcelable<MatchSetting>(KEY_MATCH_SETTINGS)
                    val navArgs = FirstInningFragmentArgs.FirstInningFragmentArgsBuilder(matchInfo)
                        .setMatchSetting(matchSetting)
                        .build()

                    val navGraph = navController.navInflater.inflate(R.xml.match_navigation)
                    navGraph.setStartDestination(R.id.firstInningFragment)
                    navController.setGraph(navGraph, navArgs.toBundle())
                }
                if (!removeAds.get()) {
                    // The container is emptied first, so it holds a single banner.
                    binding.mAdsContainer.let { container ->
                        container.removeAllViews()
                        container.addView(KdmBannerAd2(this, getString(R.string.applovin_placement_ongoing_match_banner), lifecycle, analyticsTracker))
                    }

                }
                // Returns early so that the finish call below runs only for intents without usable
                // extras.
                return@onCreate
            }
        }
        finish()
    }

    override fun finish() {
        // When nothing changed, no result is set, and a caller using startActivityForResult
        // receives RESULT_CANCELED.
        if (viewModel.isDirty) {
            val resultIntent = Intent().apply {
                putExtra(KEY_MATCH_ID, viewModel.currentMatch.match.documentId)
            }
            setResult(Activity.RESULT_OK, resultIntent)
        }
        super.finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // With no current destination there is nothing to navigate up to, so the activity closes
        // instead.
        return if (navController.currentDestination == null) {
            finish()
            true
        } else {
            navController.navigateUp()
        }
    }

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(MatchActivity::class.java.simpleName, getString(R.string.screen_match))
    }

    companion object {
        const val KEY_MATCH_INFO = "KEY_MATCH_INFO"
        const val KEY_MATCH_SETTINGS = "KEY_MATCH_SETTINGS"
        const val KEY_MATCH_ID = "KEY_MATCH_ID"
        const val KEY_SHOW_SCOREBOARD = "KEY_SHOW_SCOREBOARD"

        /**
         * Starts a new match at the first-inning screen, because this intent carries no match id.
         */
        fun launchForResult(context: Fragment, startingInfo: StartInningInfo, matchSetting: MatchSetting?, requestCode: Int) {
            Intent(context.requireContext(), MatchActivity::class.java).also { intent ->
                intent.putExtra(KEY_MATCH_INFO, startingInfo)
                matchSetting?.let {
                    intent.putExtra(KEY_MATCH_SETTINGS, it)
                }
                context.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Carries only an id, so onCreate reads the scoreboard flag as false and opens the match
         * screen.
         */
        fun launchForResultById(context: Fragment, id: String, requestCode: Int) {
            Intent(context.context, MatchActivity::class.java).also { intent ->
                intent.putExtra(KEY_MATCH_ID, id)
                context.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Launched without a request code, so the result set in finish is not delivered to the
         * caller.
         */
        fun launchScoreboard(context: Fragment, id: String, showScoreboard: Boolean = false) {
            Intent(context.requireContext(), MatchActivity::class.java).also { intent ->
                intent.putExtra(KEY_MATCH_ID, id)
                intent.putExtra(KEY_SHOW_SCOREBOARD, showScoreboard)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Lets a child screen set the action bar title.
     */
    override fun onItemSelected(title: String) {
        supportActionBar?.title = title
    }
}
