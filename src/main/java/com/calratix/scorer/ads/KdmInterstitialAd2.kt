package com.calratix.scorer.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import analytics.AnalyticsTracker
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * This implementation allows us to use a [KdmInterstitialAd2] as if it were constructed with
 * a [activity], attached to [lifecycle], has a specified retry scheme, and also allows us
 * to decouple the show portion into [showAdWithCallback] so that the actual show command and the
 * action to effect after showing are separate.
 *
 * A common pattern for this is:
 * <pre>
 * {@code
 * val showCallback = { doSomeActionAfterShowing }
 * interstitialAd.showAdWithCallback(showCallback)
 * }
 * </pre>
 */
class KdmInterstitialAd2(activity: Activity, placementId: String,
                         private val lifecycle: Lifecycle,
                         private val analytics: AnalyticsTracker) : MaxInterstitialAd(placementId, activity), MaxAdListener, LifecycleEventObserver {

    // we schedule retries using this handler
    private val handler = Handler(Looper.getMainLooper())

    // state to ensure we are only asking for ads when resuming, and that we only ask for a single one
    private var loadRequested = false

    // number of retries, we back off at 2^n
    private var retryCount = 0

    // allow us to decouple showing from actually doing something after we show
    private var showCallback: () -> Unit = {}

    // this is the "period" of the ad, we use it as a sequence id, even means the ad is on, odd means it isn't
    private var sequence = Int.MAX_VALUE

    /**
     * Int.MAX_VALUE is odd, so the starting sentinel reads as an off period; negative even values
     * also count as even.
     */
    private fun isEvenSequence() = sequence % 2 == 0

    private fun maybeLoad() {
        // Loads only when no request is outstanding, no ad is ready, setSequence has replaced the
        // Int.MAX_VALUE sentinel and the period is even.
        if (!loadRequested && !isReady && sequence != Int.MAX_VALUE && isEvenSequence()) {
            loadRequested = true
            loadAd()
        }
    }

    private fun reset(dropCallback: Boolean = true) {
        // Drops any pending back-off retry so it cannot fire after the state is cleared.
        handler.removeCallbacksAndMessages(null)
        loadRequested = false
        retryCount = 0
        if (dropCallback) showCallback = {}
    }

    init {
        lifecycle.addObserver(this)
        setListener(this)
        // sequence is still the Int.MAX_VALUE sentinel here, so this requests nothing until
        // setSequence supplies a period.
        maybeLoad()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) =

        when (event) {
            Lifecycle.Event.ON_RESUME -> maybeLoad()
            Lifecycle.Event.ON_DESTROY -> reset()
            else -> Timber.i("Not handling $event")
        }

    /**
     * Whether this ad is ready and in the even sequence (ad is on)
     */
    val isReadyToShow: Boolean
        get() = isReady && isEvenSequence()

    /**
     * We track the period of playing and not playing so we know when to reload a new ad
     */
    fun setSequence(value: Int) {
        // Repeating the current value is ignored, so the same period never re-runs the load check.
        if (value != sequence) {
            sequence = value
            maybeLoad()
        }
    }

    /**
     * Allows us to decouple what should happen after this ad is being (or has been) shown
     * This works in conjunction with [showAd]. Set the callback so that when the ad is
     * eventually hidden, the callback action executes.
     */
    fun showAdWithCallback(callback: () -> Unit) {
        showCallback = callback
        showAd()
    }

    // MaxAdListener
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
        // Must run before reset, which swaps the callback for a no-op; in the other order the
        // action would be lost.
        showCallback.invoke()
        reset()
        maybeLoad()
    }

    // MaxAdListener
    override fun onAdLoadFailed(ad: String?, error: MaxError?) {
        loadRequested = false

        // exponential back-off, waiting at most 64 seconds
        val delay = TimeUnit.SECONDS.toMillis(2.0.pow(6.coerceAtMost(++retryCount)).toLong())
        // Retry 1 waits 2 s, retry 3 waits 8 s, retry 6 and later 64 s, until reset sets the count
        // back to zero.
        handler.postDelayed({ maybeLoad() }, delay)
    }

    override fun onAdLoaded(ad: MaxAd?) {
        // Keeps showCallback: this load can finish while the ad shown before it is still on screen.
        reset(dropCallback = false)
    }
}
