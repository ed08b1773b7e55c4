/*
 * Boots the app as a launcher would. It resolves the manifest's launch intent and starts that
 * activity under Robolectric. It then waits until the continue-as-guest text is visible, prints
 * the activity class and its visible texts, and asserts that the launcher is SplashActivity.
 */
package com.calratix.scorer

import android.app.Activity
import com.calratix.scorer.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: the launcher activity of the manifest, started under Robolectric,
 * printed as the screen it shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = TestHost.prepare()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcherClass = Class.forName(launcher.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcherClass, launcher).setup().get()
        // If the guest text never appears, waitUntil throws after its default ten seconds.
        TestHost.waitUntil { TestHost.visibleTexts(activity).contains(app.getString(R.string.splash_continue_as_guest)) }

        println("Screen: ${activity.javaClass.name}")
        TestHost.visibleTexts(activity).forEach { println("  $it") }
        assertEquals(SplashActivity::class.java, activity.javaClass)
    }
}
