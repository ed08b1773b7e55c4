/*
 * Checks the screen that shows a bundled HTML page. Its settings row loads the asset file into the
 * web view and titles the action bar. Link taps go to an outside app through a view intent, the up
 * button closes the screen, and a start without a file name closes it at once.
 */
package com.calratix.scorer.menu

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.calratix.scorer.R
import com.calratix.scorer.TestHost
import com.calratix.scorer.notifications.DashboardHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private val app by lazy { TestHost.prepare() }

    @Before
    fun setUp() {
        app
    }

    @Test
    fun aWebPageRowShowsItsBundledPageAndLinksOpenOutside() {
        val title = app.getString(R.string.settings_licenses)
        val page = DashboardHost.openSetting(TestHost.startAsGuest(), title, WebViewActivity::class.java)
        val web = page.findViewById<WebView>(R.id.webViewLicenses)!!
        assertEquals("file:///android_asset/licenses.html", shadowOf(web).lastLoadedUrl)
        assertTrue(page.assets.open("licenses.html").reader().readText().contains("<title>$title</title>"))
        assertEquals(title, page.supportActionBar!!.title)

        val link = "https://www.apache.org/licenses/LICENSE-2.0"
        // A main-frame GET with a user gesture, shaped like the request a tapped link produces,
        // given straight to the page's web view client.
        val tap = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the web view does not load the link itself; the started activity is the
        // outside view intent.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap))
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to link, opened.action to opened.dataString)

        page.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(page.isFinishing)
    }

    @Test
    fun aPageWithoutItsFileNameCloses() {
        TestHost.startAsGuest()
        val intent = Intent(app, WebViewActivity::class.java).putExtra("TITLE", "About")
        // Only the title extra is given, so the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().isFinishing)
    }
}
