/*
 * Shows a bundled asset HTML file in a WebView under a toolbar titled by the caller. Callers go
 * through start, which packs the TITLE and FILE_NAME extras. onCreate finishes at once if either
 * key is absent; otherwise it stores both and calls setupWebView. Every URL the web client hands
 * back is passed to AppHelper.openUrl, and the toolbar Up arrow closes the screen.
 */
package com.calratix.scorer.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.databinding.ActivityLicenseBinding
import app.migration.AppHelper
import app.screen.ScreenInfo
import app.ui.UrlOverrideWebViewClient
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseActivity

class WebViewActivity : BaseActivity() {

    /**
     * Set only when both extras exist, so setupWebView must not run before onCreate assigns them.
     */
    private lateinit var mFileName: String
    private lateinit var mTitle: String
    private lateinit var binding: ActivityLicenseBinding

    private fun setupWebView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = mTitle

        binding.webViewLicenses.settings.builtInZoomControls = false
        binding.webViewLicenses.webViewClient = UrlOverrideWebViewClient { url: String? ->
            if (url != null) AppHelper.openUrl(this, url)
        }
        binding.webViewLicenses.loadUrl("file:///android_asset/$mFileName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated before the extras check, so the content view exists even when the
        // activity finishes immediately.
        binding = ActivityLicenseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle = intent.extras
        // The title and file name are required, so without them the screen closes instead of
        // loading an undefined asset.
        if (bundle == null || !bundle.containsKey("TITLE") || !bundle.containsKey("FILE_NAME")) {
            finish()
            return
        }
        // A key that is present but holds null still passes the check and becomes an empty string.
        mTitle = bundle.getString("TITLE") ?: ""
        mFileName = bundle.getString("FILE_NAME") ?: ""
        setupWebView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This is the Up arrow enabled in setupWebView.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(WebViewActivity::class.java.simpleName, getString(R.string.screen_web_view))
    }

    companion object {
        /**
         * The extra keys must match the ones onCreate checks.
         */
        fun start(context: Context, title: String, fileName: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("TITLE", title)
            intent.putExtra("FILE_NAME", fileName)
            context.startActivity(intent)
        }
    }
}
