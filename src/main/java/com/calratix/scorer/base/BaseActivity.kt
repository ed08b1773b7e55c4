/*
 * Base for screens that share injected services; subclasses supply ScreenInfo. Receivers passed to
 * registerCustomReceiver are registered for PUSH_RECEIVED at every onStart and unregistered at
 * every onStop, so they hear the action only while the activity is started.
 */
package com.calratix.scorer.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import analytics.AnalyticsTracker
import androidx.appcompat.app.AppCompatActivity
import app.screen.ScreenInfo
import com.google.firebase.auth.FirebaseAuth
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject
import javax.inject.Named
import preferences.BooleanPreference

/**
 * Every screen's activity: injected by Dagger before it is created, fonts through Calligraphy,
 * and the screen reported to analytics each time it is shown.
 */
abstract class BaseActivity : AppCompatActivity(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    @field:Named(REMOVE_ADS)
    lateinit var removeAds: BooleanPreference

    @Inject
    lateinit var mFirebaseAuth: FirebaseAuth

    /**
     * Never emptied: every entry is registered at each onStart and unregistered at each onStop.
     */
    private val customReceivers = mutableListOf<BroadcastReceiver>()

    /**
     * The signed-in user's id.
     */
    val userId: String
        get() = mFirebaseAuth.currentUser!!.uid

    abstract fun getScreenInfo(): ScreenInfo

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that injected fields are already set when
        // fragments restored during it attach and read them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen reports this one again.
        analyticsTracker.trackScreen(getScreenInfo())
    }

    /**
     * Receives the push messages sent while this screen is shown (started); a shown screen gets
     * them before the system notification is posted.
     */
    fun registerCustomReceiver(receiver: BroadcastReceiver) {
        customReceivers.add(receiver)
    }

    override fun onStart() {
        super.onStart()
        // Priority 1 places these receivers ahead of those with the default priority 0 when the
        // action is sent as an ordered broadcast.
        val filter = IntentFilter(PUSH_RECEIVED).apply { priority = 1 }
        customReceivers.forEach {
            // The export flag exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
            // delivering this action to the receivers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(it, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(it, filter)
            }
        }
    }

    override fun onStop() {
        customReceivers.forEach { unregisterReceiver(it) }
        super.onStop()
    }

    companion object {
        /**
         * The name under which the remove-ads preference is injected, shared with BaseFragment.
         */
        const val REMOVE_ADS = "REMOVE_ADS_IN_APP_PRODUCT_PURCHASED"
        const val PUSH_RECEIVED = "com.calratix.scorer.actions.PUSH_RECEIVED"
    }
}
