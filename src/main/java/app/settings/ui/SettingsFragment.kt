/*
 * Builds the settings menu as a bottom sheet: buildSettings chooses the rows from the sign-in
 * state and the remove-ads preference, SettingsAdapter shows them, and onSettingClicked dismisses
 * the sheet before acting on the row's type. Account, backup, match, archive, purchase and rating
 * rows call the hosting activity, which must be both a BaseActivity and a SettingsNavigator. Help
 * and legal rows open a page by file name in WebViewActivity. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package app.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentMenuBinding
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.menu.WebViewActivity
import com.calratix.scorer.models.Setting
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import settings.SettingsNavigator

/**
 * The settings list, shown over the dashboard; each row leads where its type says, through the
 * host's SettingsNavigator.
 */
class SettingsFragment : BottomSheetDialogFragment() {

    /**
     * Null outside the view's lifetime, so the !! reads below depend on being called between
     * onCreateView and onDestroyView.
     */
    private var binding: FragmentMenuBinding? = null

    /**
     * Both getters cast on every read, and a host of another type throws ClassCastException.
     */
    private val host: BaseActivity get() = requireActivity() as BaseActivity

    private val navigator: SettingsNavigator get() = requireActivity() as SettingsNavigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMenuBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.recyclerViewMenu.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerViewMenu.adapter = SettingsAdapter(buildSettings(), ::onSettingClicked)
    }

    override fun onDestroyView() {
        // Cleared before super so that the fragment keeps no reference to the destroyed view
        // hierarchy.
        binding = null
        super.onDestroyView()
    }

    private fun buildSettings(): List<Setting> {
        val user = host.mFirebaseAuth.currentUser
        val settings = mutableListOf<Setting>()
        // A missing user and an anonymous user both get the guest row, whose click signs in with
        // Google. Only a signed-in, non-anonymous user gets the account row showing the email,
        // whose click signs out.
        if (user == null || user.isAnonymous) {
            settings.add(Setting(Setting.TYPE_GUEST_USER, getString(R.string.settings_guest_user), null))
        } else {
            settings.add(Setting(Setting.TYPE_GOOGLE_USER, getString(R.string.settings_google_user), user.email))
        }
        settings.add(Setting(Setting.TYPE_BACKUP, getString(R.string.settings_backup), getString(R.string.settings_backup_description)))
        settings.add(Setting(Setting.TYPE_MATCH_SETTINGS, getString(R.string.settings_match_settings), getString(R.string.settings_match_settings_description)))
        settings.add(Setting(Setting.TYPE_ARCHIVE_MATCHES, getString(R.string.settings_archived_matches), null))
        // The remove-ads row is left out once the purchase preference reads true.
        if (!host.removeAds.get()) {
            settings.add(Setting(Setting.TYPE_REMOVE_ADS, getString(R.string.settings_remove_ads), null))
        }
        settings.add(Setting(Setting.TYPE_RATE_APP, getString(R.string.settings_rate_app), null))
        settings.add(Setting(Setting.TYPE_HOW_TO_USE, getString(R.string.settings_how_to_use), null))
        settings.add(Setting(Setting.TYPE_CREDITS, getString(R.string.settings_credits), null))
        settings.add(Setting(Setting.TYPE_LICENSES, getString(R.string.settings_licenses), getString(R.string.settings_licenses_description)))
        settings.add(Setting(Setting.TYPE_ABOUT, getString(R.string.settings_about), getString(R.string.settings_about_description)))
        return settings
    }

    private fun onSettingClicked(setting: Setting) {
        dismiss()
        when (setting.type) {
            Setting.TYPE_GUEST_USER -> navigator.signInWithGoogle()
            Setting.TYPE_GOOGLE_USER -> navigator.signOut()
            Setting.TYPE_BACKUP -> navigator.openBackup()
            Setting.TYPE_MATCH_SETTINGS -> navigator.openMatchSettings()
            Setting.TYPE_ARCHIVE_MATCHES -> navigator.openArchivedMatches()
            Setting.TYPE_REMOVE_ADS -> navigator.removeAds()
            Setting.TYPE_RATE_APP -> navigator.rateApp()
            // The row's title, always set from a string resource in buildSettings, becomes the
            // page title, and the file name chooses the page to load.
            Setting.TYPE_HOW_TO_USE -> WebViewActivity.start(requireContext(), setting.title!!, "how_to_use.html")
            Setting.TYPE_CREDITS -> WebViewActivity.start(requireContext(), setting.title!!, "credits.html")
            Setting.TYPE_LICENSES -> WebViewActivity.start(requireContext(), setting.title!!, "licenses.html")
            Setting.TYPE_ABOUT -> WebViewActivity.start(requireContext(), setting.title!!, "about.html")
        }
    }

    companion object {
        const val TAG = "settings"
    }
}
