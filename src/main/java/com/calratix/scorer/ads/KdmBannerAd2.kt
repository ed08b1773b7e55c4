/*
 * Reuses the MREC class's loading and lifecycle handling and changes only the format and the size:
 * it passes MaxAdFormat.BANNER to the parent and sets full-width layout params once.
 */
package com.calratix.scorer.ads

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdkUtils
import analytics.AnalyticsTracker

/**
 * The banner: loaded, refreshed and shown over the lifecycle as [KdmMrecBannerAd2] does its MREC,
 * in the banner format.
 */
class KdmBannerAd2(context: Context, placementId: String,
                   lifecycle: Lifecycle,
                   analytics: AnalyticsTracker) :
    KdmMrecBannerAd2(context, placementId, lifecycle, analytics, MaxAdFormat.BANNER) {

    /**
     * Runs after the parent constructor, so these params take the place of any the parent set.
     */
    init {
        // A banner spans the width at 50 dp high, converted to pixels for the layout params.
        val height = AppLovinSdkUtils.dpToPx(context, 50)

        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
    }
}
