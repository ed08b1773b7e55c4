/*
 * Hands every navigation request in a WebView to the given listener and returns true, so the
 * WebView never loads the URL itself. The request-based overload is used from API 24 and the
 * string-based one on older versions.
 */
package app.ui

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class UrlOverrideWebViewClient(private val listener: (String?) -> Unit) : WebViewClient() {

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The listener receives null when the request or its URL is null.
        listener(request?.url?.toString())
        return true
    }

    // Deprecated but still works for older versions
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        listener(url)
        return true
    }
}
