/*
 * Checks the splash screen's two routes under Robolectric. Continuing as a guest signs in
 * anonymously, stores the user and opens the dashboard. With no connection, the splash opens a
 * no-internet screen instead, and that screen returns to the splash once a network is reported.
 * Connectivity is set through the shadow ConnectivityManager before the splash starts.
 */
package com.calratix.scorer.splash

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.data.db.AppDbHelper
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app by lazy { TestHost.prepare() }
    /**
     * A getter rather than a stored value, so the shadow is fetched from the app's system service
     * on each use.
     */
    private val connectivity get() = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    @Before
    fun setUp() {
        app
    }

    private fun startSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The guest button being shown is taken as the sign that the splash is ready for clicks.
        TestHost.waitUntil { splash.findViewById<View>(R.id.btnContinueAsGuest)!!.isShown }
        return splash
    }

    private fun setOnline(online: Boolean) {
        // Both the detailed state and the connected flag follow online, so a check on either gets
        // the same answer.
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online
            )
        )
    }

    @Test
    fun continuingAsGuestStoresTheUserAndOpensTheDashboard() {
        val splash = startSplash()
        splash.findViewById<View>(R.id.btnContinueAsGuest)!!.performClick()

        TestHost.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(DashboardActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        // The database read runs on Dispatchers.IO and blocks the test until it returns; the
        // stored user's id is the anonymous uid with a "User-" prefix.
        val user = runBlocking(Dispatchers.IO) { AppDbHelper(app).getCurrentUser() }!!
        assertEquals("User-$uid", user.documentId)
    }

    @Test
    fun offlineShowsNoInternetUntilConnected() {
        setOnline(false)
        val splash = startSplash()
        splash.findViewById<View>(R.id.btnContinueAsGuest)!!.performClick()
        assertEquals(NoInternetActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        val noInternet = Robolectric.buildActivity(NoInternetActivity::class.java).setup().get()
        assertTrue(TestHost.visibleTexts(noInternet).single().contains(app.getString(R.string.app_name)))
        // While the device is still offline, the no-internet screen starts nothing.
        assertEquals(null, shadowOf(noInternet).nextStartedActivity)

        setOnline(true)
        // The network is set online first and only then is every registered callback told a
        // network is available, so a connection check made from a callback finds one.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        TestHost.waitUntil { shadowOf(noInternet).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(noInternet).nextStartedActivity.component!!.className)
    }
}
