package com.calratix.scorer.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import analytics.AnalyticsTracker
import java.util.concurrent.TimeUnit
import kotlin.math.pow

class KdmRewardedVideoAd2(activity: Activity,
                          placementId: String,
                          private val lifecycle: Lifecycle,
                          private val analytics: AnalyticsTracker) :
    MaxRewardedAdListener, LifecycleEventObserver {

    // we schedule retries using this handler
    private val handler = Handler(Looper.getMainLooper())

    // the actual ad to play
    private val rewardedAd = MaxRewardedAd.getInstance(placementId, activity)

    // state to ensure we are only asking for ads when resuming, and that we only ask for a single one
    private var loadRequested = false

    // number of retries, we back off at 2^n
    private var retryCount = 0

    // allow us to decouple showing from actually doing something after we show
    private var showCallback: () -> Unit = {}

    // this is the "period" of the ad, we use it as a sequence id, odd means the ad is on, even means it isn't
    private var sequence = Int.MAX_VALUE

    /**
     * Opposite parity to the interstitial; Int.MAX_VALUE is odd, so maybeLoad also checks for the
     * sentinel, and negative odd values give -1 and fail.
     */
    private fun isOddSequence() = sequence % 2 == 1

    private fun maybeLoad() {
        // Loads only with no request outstanding, no ad ready, a sequence supplied and an odd
        // period.
        if (!loadRequested && !isReadyToShow && sequence != Int.MAX_VALUE && isOddSequence()) {
            loadRequested = true
            rewardedAd.loadAd()
        }
    }

    private fun reset(dropCallback: Boolean = true) {
        handler.removeCallbacksAndMessages(null)
        loadRequested = false
        retryCount = 0
        if (dropCallback) showCallback = {}
    }

    init {
        lifecycle.addObserver(this)
        rewardedAd.setListener(this)
        // sequence is still the Int.MAX_VALUE sentinel here, so this requests nothing until
        // setSequence is called.
        maybeLoad()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) =

        when (event) {
            Lifecycle.Event.ON_RESUME -> maybeLoad()
            Lifecycle.Event.ON_DESTROY -> reset()
            else -> Timber.i("Not handling $event")
        }

    /**
     * Whether this ad is ready and in the odd sequence (ad is on)
     */
    val isReadyToShow: Boolean
        get() = rewardedAd.isReady && isOddSequence()

    /**
     * We track the period of playing and not playing so we know when to reload a new ad
     */
    fun setSequence(value: Int) {
        if (value != sequence) {
            sequence = value
            maybeLoad()
        }
    }

    /**
     * Allows us to decouple what should happen after this ad has been watched.
     * Set the callback so that when the rewarded video is completed, the callback action
     * executes, then show the ad.
     */
    fun showAdWithCallback(callback: () -> Unit) {
        showCallback = callback
        // The callback is stored before showing so it is in place when completion arrives.
        rewardedAd.showAd()
    }

    // MaxRewardedAdListener
    override fun onAdClicked(ad: MaxAd?) {
        Timber.i("AppLovin -> onAdClicked")
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        showCallback.invoke()
        showCallback = {}
        maybeLoad()
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        Timber.i("AppLovin -> onAdDisplayed")
    }

    override fun onAdHidden(ad: MaxAd?) {
        // reset discards any callback not yet run by onRewardedVideoCompleted, so it never fires
        // from here.
        reset()
        maybeLoad()
    }

    // MaxRewardedAdListener
    override fun onAdLoadFailed(ad: String?, error: MaxError?) {
        loadRequested = false

        // exponential back-off, waiting at most 64 seconds
        val delay = TimeUnit.SECONDS.toMillis(2.0.pow(6.coerceAtMost(++retryCount)).toLong())
        // Retry 1 waits 2 s, retry 4 waits 16 s, retry 6 and later 64 s.
        handler.postDelayed({ maybeLoad() }, delay)
    }

    override fun onAdLoaded(ad: MaxAd?) {
        // Zeroes retryCount, so the next failure starts again at 2 seconds.
        // Keeps showCallback: this load can finish while the ad shown before it is still on screen.
        reset(dropCallback = false)
    }

    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        showCallback.invoke()
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {
        Timber.i("AppLovin -> onRewardedVideoStarted")
    }

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        Timber.i("AppLovin -> onUserRewarded")
    }

}
