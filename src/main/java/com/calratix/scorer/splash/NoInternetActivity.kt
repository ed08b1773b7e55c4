package com.calratix.scorer.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.databinding.ActivityNoInternetBinding
import app.migration.RefreshScheduler
import app.screen.ScreenInfo
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseActivity

/**
 * [NoInternetActivity] represents the no internet connection screen.
 */
class NoInternetActivity : BaseActivity() {

    private lateinit var binding: ActivityNoInternetBinding
    /**
     * Built when the activity is constructed, before onCreate runs, so this constructor call gets
     * an activity not yet created.
     */
    private val connectivityObserver = RefreshScheduler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoInternetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Observe the network connectivity.
        observeConnectivity()
        // Show the no internet connection message.
        showMessage()
    }

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(NoInternetActivity::class.java.simpleName, getString(R.string.screen_no_internet))
    }

    /**
     * Observe for the network connectivity to change.
     */
    private fun observeConnectivity() {
        // Observe the connectivity state.
        connectivityObserver.observe(this) {
            onConnectivityChanged(it)
        }
    }

    /**
     * Called when connectivity status changes.
     */
    private fun onConnectivityChanged(isConnected: Boolean) {
        // A false value leaves this screen as it is. Each true value launches the splash screen
        // again. This activity is not finished here, so it stays beneath it.
        if(isConnected) {
            // Navigate to splash screen.
            SplashActivity.start(this)
        }
    }

    /**
     * Show the no internet connection message in the view.
     */
    private fun showMessage() {
        // The app name fills the placeholder in the message string, so that string must take one
        // format argument.
        findViewById<TextView>(R.id.text_view_no_internet_screen_message)!!.text =
            getString(R.string.all_no_internet_connection_message, getString(R.string.app_name))
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, NoInternetActivity::class.java))
        }
    }

}
