/*
 * Hosts a history screen that shows a HistoryFragment in archive mode, with an up button. Callers
 * start it for a result through launch, and every exit that goes through finish reports RESULT_OK,
 * including the up button.
 */
package com.calratix.scorer.history

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ActivityHistoryBinding
import app.history.HistoryFragment
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseActivity

class HistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityHistoryBinding

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(
            HistoryActivity::class.java.simpleName,
            getString(R.string.screen_history_activity),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showHistoryFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up closes the screen instead of navigating to a parent activity, and the call still
            // falls through to the superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        // The result must be set before super.finish so that it reaches the caller's
        // onActivityResult.
        setResult(RESULT_OK)
        super.finish()
    }

    private fun showHistoryFragment() {
        // Shows the up arrow that onOptionsItemSelected handles as android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.fragmentContainer,
                HistoryFragment.newInstance(
                    archiveMode = true,
                ),
                "HistoryFragment",
            )
            .commit()
    }

    companion object {

        /**
         * Launch Activity.
         *
         * @param activity Activity to launch from
         * @param requestCode Request code to pass to [startActivityForResult]
         */
        fun launch(activity: AppCompatActivity, requestCode: Int) {
            val intent = Intent(activity, HistoryActivity::class.java)
            // The requestCode comes back to the launching activity's onActivityResult together
            // with RESULT_OK.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
