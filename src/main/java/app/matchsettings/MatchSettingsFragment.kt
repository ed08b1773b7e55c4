/*
 * Shows a MatchSetting form whose flow is chosen by the mode argument read in onCreate. In match
 * mode with a passed setting, the form is filled directly; otherwise the ViewModel loads the
 * user's saved default, and observeSettings fills the form when Success arrives. Saving validates
 * through readSettings, then either returns the setting to the calling activity as a result, or
 * stamps the owner and dates and has the ViewModel store it, finishing once observeSaveStatus sees
 * Dismissed. The binding and banner ad exist only between onCreateView and onDestroyView.
 */
package app.matchsettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.FragmentMatchSettingsBinding
import app.migration.DialogResult
import app.migration.Result
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.ads.KdmBannerAd2
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.gone
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.visible
import di.ViewModelFactory
import javax.inject.Inject

/**
 * The match settings form (no ball, wide ball, players per team) that MatchSettingsActivity shows.
 * Mode 1 edits the user's default settings and saves them; mode 2 edits the settings of the match
 * being set up and hands them back to the caller under KEY_MATCH_SETTINGS_DATA.
 */
class MatchSettingsFragment : BaseFragment() {

    /**
     * This must be set before viewModel is first read, because the viewModels delegate calls the
     * factory lazily on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: MatchSettingsViewModel by viewModels { viewModelFactory }

    private var binding: FragmentMatchSettingsBinding? = null
    /**
     * This throws a NullPointerException outside the view's lifetime, before onCreateView or after
     * onDestroyView, because binding is null then.
     */
    private val requireBinding: FragmentMatchSettingsBinding get() = binding!!

    /**
     * The fragment falls back to default settings mode when the arguments carry no KEY_MODE.
     */
    private var mode: Int = MODE_DEFAULT_SETTINGS

    // The settings the form started from; the values not on the form are kept from it.
    private var matchSetting: MatchSetting? = null

    // True when the views were restored from a saved state, so the loaded values must not
    // overwrite what the user typed.
    private var restoredViews = false

    /**
     * Created only when ads are not removed, and destroyed and cleared in onDestroyView.
     */
    private var bannerAd: KdmBannerAd2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no Bundle was set; newInstance always sets one, even when
        // matchSetting is null.
        val arguments = requireArguments()
        mode = arguments.getInt(KEY_MODE, MODE_DEFAULT_SETTINGS)
        // When this is null, onViewCreated loads the saved default instead, whatever the mode.
        matchSetting = arguments.getParcelable(KEY_MATCH_SETTINGS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMatchSettingsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        restoredViews = savedInstanceState != null

        val settings = requireBinding.matchSettings
        // Toggling either enable switch re-runs updateEnabledViews. Setting isChecked from
        // showSettings also fires these listeners when the value changes.
        settings.swEnableNoBall.setOnCheckedChangeListener { _, _ -> updateEnabledViews() }
        settings.swEnableWideBall.setOnCheckedChangeListener { _, _ -> updateEnabledViews() }
        requireBinding.btnSaveSettings.setOnClickListener { saveSettings() }

        // Observers are attached before findMatchSetting is called. After a configuration change,
        // the retained ViewModel redelivers its last Success, which is why restoredViews guards
        // showSettings.
        observeSettings()
        observeSaveStatus()

        val passedSetting = matchSetting
        // Match mode with a passed setting never queries the database. Match mode without one
        // falls through to loading the user's default.
        if (mode == MODE_MATCH_SETTINGS && passedSetting != null) {
            if (!restoredViews) {
                showSettings(passedSetting)
            }
            // Runs even for restored views, so the dependent fields follow the switches' current
            // values.
            updateEnabledViews()
        } else {
            // The user's default settings (a blank setting when none is saved yet).
            viewModel.findMatchSetting(userId)
        }

        setupBannerAd()
    }

    private fun observeSettings() {
        // Loading shows the spinner, and Error only hides it, leaving the form as it was. Success
        // also stores the loaded setting as the base that readSettings copies from.
        viewModel.matchSettingData.observe(viewLifecycleOwner) { result: Result<MatchSetting> ->
            when (result) {
                is Result.Loading -> requireBinding.progressBar.visible()
                is Result.Success -> {
                    requireBinding.progressBar.gone()
                    matchSetting = result.value
                    if (!restoredViews) {
                        showSettings(result.value)
                    }
                    updateEnabledViews()
                }
                is Result.Error -> requireBinding.progressBar.gone()
            }
        }
    }

    private fun observeSaveStatus() {
        // Confirmed marks a save as started and Dismissed as finished. This only fires in default
        // settings mode, because that is the only path in saveSettings that calls
        // saveMatchSetting.
        viewModel.saveStatusData.observe(viewLifecycleOwner) { status: DialogResult ->
            when (status) {
                DialogResult.Confirmed -> requireBinding.progressBar.visible()
                DialogResult.Dismissed -> {
                    requireBinding.progressBar.gone()
                    Toast.makeText(requireContext(), R.string.match_settings_saved, Toast.LENGTH_SHORT).show()
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Numbers are shown with toString; for example, runsForNoBall 1 becomes "1", which
     * readSettings parses back with toIntOrNull.
     */
    private fun showSettings(setting: MatchSetting) {
        val settings = requireBinding.matchSettings
        settings.swEnableNoBall.isChecked = setting.isNoBallEnabled
        settings.etNoBallRun.setText(setting.runsForNoBall.toString())
        settings.swNoBallReBall.isChecked = setting.extraBallForNoBall
        settings.swEnableWideBall.isChecked = setting.isWideBallEnabled
        settings.etWideBallRun.setText(setting.runsForWideBall.toString())
        settings.swWideBallReBall.isChecked = setting.extraBallForWideBall
        settings.etPlayersPerTeam.setText(setting.maxPlayers.toString())
    }

    /**
     * The runs and re-ball of a no ball or a wide ball can be changed only while it is enabled.
     */
    private fun updateEnabledViews() {
        val settings = requireBinding.matchSettings
        val noBallEnabled = settings.swEnableNoBall.isChecked
        settings.etNoBallRun.isEnabled = noBallEnabled
        settings.swNoBallReBall.isEnabled = noBallEnabled
        val wideBallEnabled = settings.swEnableWideBall.isChecked
        settings.etWideBallRun.isEnabled = wideBallEnabled
        settings.swWideBallReBall.isEnabled = wideBallEnabled
    }

    /**
     * The settings on the form, or null (with the fields in error marked) when the runs of an
     * enabled no ball or wide ball are empty, or there are fewer than two players per team (the
     * last batsman can't bat alone).
     */
    private fun readSettings(): MatchSetting? {
        val settings = requireBinding.matchSettings
        // Text such as " 4 " parses to 4 after trim, while empty or non-numeric text gives null.
        val noBallRuns = settings.etNoBallRun.text?.toString()?.trim()?.toIntOrNull()
        val wideBallRuns = settings.etWideBallRun.text?.toString()?.trim()?.toIntOrNull()
        val playersPerTeam = settings.etPlayersPerTeam.text?.toString()?.trim()?.toIntOrNull()

        // All three checks run before returning, so every bad field gets its error mark at once.
        var valid = true
        if (settings.swEnableNoBall.isChecked && noBallRuns == null) {
            settings.etNoBallRun.error = getString(R.string.match_settings_runs_required)
            valid = false
        }
        if (settings.swEnableWideBall.isChecked && wideBallRuns == null) {
            settings.etWideBallRun.error = getString(R.string.match_settings_runs_required)
            valid = false
        }
        // Example: "1" parses to 1, fails the < 2 test, and marks the players field.
        if (playersPerTeam == null || playersPerTeam < 2) {
            settings.etPlayersPerTeam.error = getString(R.string.match_settings_players_per_team_error)
            valid = false
        }
        // The null test is already implied by !valid, but repeating it lets the compiler
        // smart-cast playersPerTeam to Int for maxPlayers below.
        if (!valid || playersPerTeam == null) {
            return null
        }

        // Starts from the loaded or passed setting, or a blank MatchSetting when there is none, so
        // fields the form does not show carry over into the result.
        return (matchSetting ?: MatchSetting()).copy().apply {
            isNoBallEnabled = settings.swEnableNoBall.isChecked
            // An empty runs field keeps the base value. A field that parsed is written even when
            // its ball type is switched off.
            if (noBallRuns != null) runsForNoBall = noBallRuns
            extraBallForNoBall = settings.swNoBallReBall.isChecked
            isWideBallEnabled = settings.swEnableWideBall.isChecked
            if (wideBallRuns != null) runsForWideBall = wideBallRuns
            extraBallForWideBall = settings.swWideBallReBall.isChecked
            maxPlayers = playersPerTeam
        }
    }

    private fun saveSettings() {
        // Returns early on invalid input, leaving the error marks that readSettings set.
        val setting = readSettings() ?: return
        if (mode == MODE_MATCH_SETTINGS) {
            // The settings go back to the new match page, which keeps them for the match.
            val activity = requireActivity()
            // The caller must read the extra under the string "KEY_MATCH_SETTINGS_DATA", because
            // the constant here is private.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(KEY_MATCH_SETTINGS_DATA, setting))
            activity.finish()
        } else {
            // One timestamp serves both dates, so a first save has createdDate equal to
            // updatedDate.
            val now = System.currentTimeMillis()
            setting.ownerId = userId
            // A createdDate of 0 is treated as never set; any other value is kept across saves.
            if (setting.createdDate == 0L) {
                setting.createdDate = now
            }
            setting.updatedDate = now
            // Before writing, the ViewModel also sets documentId from userId.
            viewModel.saveMatchSetting(userId, setting)
        }
    }

    private fun setupBannerAd() {
        // With ads removed, no ad view is created and bannerAd stays null.
        if (removeAds.get()) {
            return
        }
        val placement: String = getString(R.string.applovin_placement_match_settings_banner)
        // The ad is tied to the view lifecycle rather than the fragment's, matching its teardown
        // in onDestroyView.
        val ad = KdmBannerAd2(requireActivity(), placement, viewLifecycleOwner.lifecycle, analyticsTracker)
        requireBinding.adsContainer.addView(ad)
        bannerAd = ad
    }

    override fun onDestroyView() {
        // The ad is destroyed before binding is cleared, so the fragment holds no views after they
        // are gone.
        bannerAd?.destroyAndUnregister()
        bannerAd = null
        binding = null
        super.onDestroyView()
    }

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(MatchSettingsFragment::class.java.simpleName, getString(R.string.fragment_match_settings))
    }

    companion object {
        private const val KEY_MODE = "KEY_MODE"
        private const val KEY_MATCH_SETTINGS = "KEY_MATCH_SETTINGS"
        private const val KEY_MATCH_SETTINGS_DATA = "KEY_MATCH_SETTINGS_DATA"

        // MatchSettingsActivity's modes: 1 the user's default settings, 2 one match's settings.
        private const val MODE_DEFAULT_SETTINGS = 1
        private const val MODE_MATCH_SETTINGS = 2

        /**
         * When matchSetting is null, KEY_MATCH_SETTINGS is left out, so onCreate reads null and
         * the saved default is loaded. Any mode other than 2 behaves as default settings mode,
         * both when loading and when saving.
         */
        fun newInstance(mode: Int, matchSetting: MatchSetting?): Fragment {
            return MatchSettingsFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_MODE, mode)
                    if (matchSetting != null) {
                        putParcelable(KEY_MATCH_SETTINGS, matchSetting)
                    }
                }
            }
        }
    }
}
