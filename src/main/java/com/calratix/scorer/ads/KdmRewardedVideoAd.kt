/*
 * Subclasses the SDK rewarded video ad as its own listener and lifecycle observer, issuing every
 * load through handler posts and reporting each step to analytics. A posted load sets
 * reloadNeeded, which onAdLoaded or onError clears. onError posts a retry after 20 s, and a close
 * runs closeAction once and posts an immediate reload. ON_START and ON_STOP start and stop the
 * refresher with visibility; ON_STOP also drops pending loads, and ON_DESTROY drops them, destroys
 * the ad and unregisters.
 */
package com.calratix.scorer.ads

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.d0_2
import timber.log.Timber
import app.migration.RefreshScheduler
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import analytics.AnalyticsTracker

class KdmRewardedVideoAd protected constructor() :
    RewardedVideoAd(null, null), RewardedVideoAdListener,
    LifecycleObserver {

    /**
     * All lateinit fields must be assigned before any listener or lifecycle callback runs; reading
     * one earlier throws UninitializedPropertyAccessException.
     */
    lateinit private var lifecycle: Lifecycle
    lateinit private var analytics: AnalyticsTracker
    lateinit private var handler: Handler
    lateinit private var refresher: RefreshScheduler

    /**
     * Action executed once the video is closed, whether or not it was watched to the end.
     * After running it is replaced by a no-op, so it is consumed once the video is closed.
     */
    lateinit private var closeAction: () -> Unit
    lateinit private var visibility: d0_2<Boolean>
    private var reloadNeeded = false

    private fun stopRefresh() {
        Timber.i("Stopping rewarded video refresh handler.[Placement: $placementId]")
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Each call adds one more post, so two calls queue two loads; a delay of 0 still defers the
     * load to a later pass of the handler's looper.
     */
    private fun scheduleRefresh(delay: Long) {
        handler.postDelayed({
            // reloadNeeded stays set until onAdLoaded or onError answers this request.
            reloadNeeded = true
            analytics.logEvent(AnalyticsTracker.AdType.REWARDED_VIDEO, placementId, "ad_request")
            loadAd()
        }, delay)
    }

    override fun onAdClicked(ad: Ad?) {
        Timber.i("Rewarded video clicked. [Placement: $placementId]")
        analytics.logEvent(AnalyticsTracker.AdType.REWARDED_VIDEO, placementId, "ad_clicked")
    }

    override fun onAdLoaded(ad: Ad?) {
        reloadNeeded = false
        Timber.i("Rewarded video loaded. [Placement: $placementId]")
        analytics.logEvent(AnalyticsTracker.AdType.REWARDED_VIDEO, placementId, "ad_filled")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Timber.i("Destroying rewarded video.[Placement: $placementId]")
        // Pending loads are dropped before destroy so no queued loadAd runs on the destroyed ad.
        handler.removeCallbacksAndMessages(null)
        destroy()
        lifecycle.removeObserver(this)
    }

    /**
     * Each failure posts another load 20000 ms later, so retries repeat every 20 s until one
     * succeeds or onStop or onDestroy clears the handler.
     */
    override fun onError(ad: Ad?, error: AdError?) {
        reloadNeeded = false
        Timber.e(("Failed to load rewarded video. " +
                "[Message: ${error?.errorMessage}, Code: ${error?.errorCode}, " +
                "Placement: $placementId]"))
        analytics.logEvent(AnalyticsTracker.AdType.REWARDED_VIDEO, placementId,
            "ad_not_filled", error?.errorCode)

        // retry in 20 seconds
        scheduleRefresh(20 * 1000)
    }

    override fun onLoggingImpression(ad: Ad?) {
        Timber.i("Rewarded video impression logged. [Placement: $placementId]")
        analytics.logEvent(AnalyticsTracker.AdType.REWARDED_VIDEO, placementId, "ad_impression")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onResume() {
        refresher.start(visibility)
    }

    override fun onRewardedVideoClosed() {
        Timber.i("Rewarded video  closed. [Placement: $placementId]")
        analytics.logEvent(AnalyticsTracker.AdType.REWARDED_VIDEO, placementId, "ad_rewarded_video_closed")
        closeAction.invoke()
        closeAction = {}
        scheduleRefresh(0L)
    }

    override fun onRewardedVideoCompleted() {
        Timber.i("Rewarded video completed. [Placement: $placementId]")
        analytics.logEvent(AnalyticsTracker.AdType.REWARDED_VIDEO, placementId, "ad_rewarded_video_completed")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        refresher.stop(visibility)
        // removeCallbacksAndMessages(null) clears every post on this handler, including a pending
        // 20 s retry or post-close reload; onResume does not post them again.
        stopRefresh()
    }

    companion object
}
