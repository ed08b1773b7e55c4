/*
 * Gives the Robolectric tests a prepared app and helpers to drive it. prepare must run first in
 * each test: it turns Crashlytics collection off, starts Firebase's init provider by hand and
 * signs Firebase out. The helpers wait through waitUntil, which idles the main looper and polls a
 * condition against the wall clock, so work on background threads can post back before each check.
 * ShadowGoogleApiAvailability reports Play services as available.
 */
package com.calratix.scorer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.splash.SplashActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * What a device gives the app before it starts, here under Robolectric: Firebase initialised by its
 * provider (Robolectric starts no providers), Play services present, nobody signed in.
 */
object TestHost {
    fun prepare(): Application {
        val app = RuntimeEnvironment.getApplication()
        // commit rather than apply, so the flag is written synchronously before the provider below
        // starts.
        app.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit()
            .putBoolean("firebase_crashlytics_collection_enabled", false).commit()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.calratix.scorer.firebaseinitprovider")
        // Each test starts with no Firebase user.
        FirebaseAuth.getInstance().signOut()
        return app
    }

    /**
     * Starts the app from its launcher and continues as a guest, as a user would, up to the
     * dashboard it opens.
     */
    fun startAsGuest(): DashboardActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The guest button is looked up again after the wait, and the click happens only once it
        // is actually shown.
        waitUntil { splash.findViewById<View>(R.id.btnContinueAsGuest)!!.isShown }
        splash.findViewById<View>(R.id.btnContinueAsGuest)!!.performClick()
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // The dashboard is built from the exact intent the splash started, so it receives the same
        // extras.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // One idle pass lets the dashboard's posted work run.
        waitUntil { true }
        return dashboard
    }

    /**
     * Runs the main looper until [done], giving background work time to finish.
     */
    fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        // The condition is checked after every idle, so one that is already true returns after a
        // single pass. Past the deadline, check throws IllegalStateException with "timed out".
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // The 20 ms sleep gives background threads real time between idles, so the default
            // 10000 ms allows at most about 500 rounds.
            Thread.sleep(20)
        }
    }

    /** The texts of the views shown on the screen, in layout order. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // isShown also checks the ancestors, and a hidden view ends the walk for its whole
            // subtree.
            if (!view.isShown) return
            // Blank texts are skipped. A view that is both a TextView and a ViewGroup adds its own
            // text before its children's.
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return texts
    }
}

/**
 * Play services as on a device that has them: Robolectric's device has none.
 */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    /**
     * Both overloads return SUCCESS whatever the context or minimum version.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}
