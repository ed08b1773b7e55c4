/*
 * Wraps a 300x250 dp ad view that loads its first ad on construction and ties its visibility and
 * auto refresh to a lifecycle. The init block sizes the view, makes it its own listener, calls
 * loadAd and only then registers as an observer. From then on ON_RESUME shows the view and, after
 * the first resume, starts auto refresh, while ON_STOP hides it and stops auto refresh. Every
 * listener callback only logs, and destroyAndUnregister ends both the ad and the lifecycle link.
 */
package com.calratix.scorer.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import analytics.AnalyticsTracker

open class KdmMrecBannerAd2(context: Context, placementId: String,
                       private val lifecycle: Lifecycle,
                       private val analytics: AnalyticsTracker,
                       format: MaxAdFormat = MaxAdFormat.MREC) :
    MaxAdView(placementId, format, context), MaxAdViewAdListener, LifecycleEventObserver {

    /**
     * Skip the first time the app comes to the foreground
     */
    private var skipNextResume = true

    override fun onAdLoaded(ad: MaxAd?) {
        Timber.i("AppLovin -> onAdLoaded")
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        Timber.i("AppLovin -> onAdDisplayFailed")
    }

    override fun onAdClicked(ad: MaxAd?) {
        Timber.i("AppLovin -> onAdClicked")
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        Timber.i("AppLovin -> onAdLoadFailed")
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        Timber.i("AppLovin -> onAdDisplayed")
    }

    override fun onAdHidden(ad: MaxAd?) {
        Timber.i("AppLovin -> onAdHidden")
    }

    override fun onAdExpanded(ad: MaxAd?) {
        Timber.i("AppLovin -> onAdExpanded")
    }

    override fun onAdCollapsed(ad: MaxAd?) {
        Timber.i("AppLovin -> onAdCollapsed")
    }

    /**
     * Shows the banner and restarts its auto refresh on resume (except the first one),
     * hides it and stops the auto refresh on stop.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                Timber.i("AppLovin -> On Resume")
                visibility = View.VISIBLE
                // addObserver replays events up to the lifecycle's current state, so registering
                // while already resumed delivers this ON_RESUME from inside init; that first
                // resume comes right after init's loadAd, so no auto refresh is started for it.
                if (skipNextResume) {
                    skipNextResume = false
                    return
                }
                Timber.i("AppLovin -> Start auto refresh")
                startAutoRefresh()
            }
            Lifecycle.Event.ON_STOP -> {
                Timber.i("AppLovin -> On Stop")
                visibility = View.GONE
                stopAutoRefresh()
            }
            else -> {
                Timber.i("Not handling $event")
            }
        }
    }

    /**
     * Destroys before unregistering; without removeObserver a later ON_RESUME or ON_STOP would
     * still reach this destroyed view and call startAutoRefresh or stopAutoRefresh on it.
     */
    fun destroyAndUnregister() {
        destroy()
        lifecycle.removeObserver(this)
    }

    init {
        val width = AppLovinSdkUtils.dpToPx(context, 300)
        val height = AppLovinSdkUtils.dpToPx(context, 250)

        layoutParams = FrameLayout.LayoutParams(width, height)
        setBackgroundResource(android.R.color.transparent)
        setListener(this)
        loadAd()
        // Runs after the property initializers and loadAd, so skipNextResume is already true if
        // this call delivers a catch-up ON_RESUME.
        lifecycle.addObserver(this)
    }

}
