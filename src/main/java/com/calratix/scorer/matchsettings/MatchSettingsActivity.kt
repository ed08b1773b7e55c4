/*
 * Shows the match settings screen in one of two modes, chosen by the launching intent's KEY_MODE
 * extra. The companion's start opens mode 1 with no settings. startForResult opens mode 2 from a
 * fragment and may attach a MatchSetting. onCreate reads these extras, and setupActionBar installs
 * the toolbar and adds a MatchSettingsFragment built from the mode and settings. The Up button
 * only finishes the activity.
 */
package com.calratix.scorer.matchsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.databinding.ActivityMatchSettingsBinding
import app.matchsettings.MatchSettingsFragment
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseActivity
import com.calratix.scorer.models.MatchSetting

/**
 * Hosts MatchSettingsFragment; KEY_MODE picks between opening new settings (1) and editing
 * passed-in settings (2).
 */
class MatchSettingsActivity : BaseActivity() {

    // Mode 1 opens new settings, mode 2 edits the settings passed in
    private var mode: Int = 1
    /**
     * Stays null in mode 1, and also in mode 2 when the intent carries no settings.
     */
    private var matchSetting: MatchSetting? = null
    private lateinit var binding: ActivityMatchSettingsBinding

    private fun showSettingsFragment() {
        // A recreated activity already has the fragment under this tag, so the check stops a
        // second copy being added.
        if (supportFragmentManager.findFragmentByTag(MatchSettingsFragment::class.java.getSimpleName()) == null) {
            // The mode and settings reach the fragment only through newInstance. A fragment
            // restored with a recreated activity keeps the arguments it was first given.
            val fragment = MatchSettingsFragment.newInstance(mode, matchSetting)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragmentContainer, fragment, MatchSettingsFragment::class.java.getSimpleName())
            // commit is asynchronous, so the fragment is attached after this point, not at this
            // call.
            transaction.commit()
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showSettingsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMatchSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        // Without KEY_MODE the screen finishes, and return skips setupActionBar so no fragment is
        // added.
        if (bundle == null || !bundle.containsKey("KEY_MODE")) {
            finish()
            return
        }
        // The default of 1 applies only if KEY_MODE holds no int. Any value other than 2 behaves
        // like mode 1 here.
        mode = bundle.getInt("KEY_MODE", 1)
        if (mode == 2) {
            // Only mode 2 reads the settings, and it may still be null because startForResult
            // leaves the extra out for null input.
            matchSetting = bundle.getParcelable("KEY_MATCH_SETTINGS")
        }
        setupActionBar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up only finishes, which returns to whichever screen started this one.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(MatchSettingsActivity::class.java.simpleName, getString(R.string.screen_match_settings))
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, MatchSettingsActivity::class.java)
            intent.putExtra("KEY_MODE", 1)
            context.startActivity(intent)
        }

        /**
         * The result goes to this fragment with requestCode. The fragment must be attached,
         * because the intent is built from its context.
         */
        fun startForResult(fragment: Fragment, matchSetting: MatchSetting?, requestCode: Int) {
            val intent = Intent(fragment.context, MatchSettingsActivity::class.java)
            intent.putExtra("KEY_MODE", 2)
            // A null matchSetting is not put in the intent, so the activity reads null in edit
            // mode.
            if (matchSetting != null) {
                intent.putExtra("KEY_MATCH_SETTINGS", matchSetting)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
