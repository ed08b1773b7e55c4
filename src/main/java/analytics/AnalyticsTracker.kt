/*
 * Turns app events into Firebase Analytics logEvent calls. Screen views carry the screen's name
 * and class. Free-text events are reduced to a valid event name. Ad events carry the ad type, the
 * placement and an optional error code.
 */
package analytics

import android.os.Bundle
import app.screen.ScreenInfo
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's events to Firebase Analytics: screens shown, named events and ad events.
 */
class AnalyticsTracker(private val firebaseAnalytics: FirebaseAnalytics) {

    enum class AdType {
        REWARDED_VIDEO
    }

    fun trackScreen(screenInfo: ScreenInfo) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenInfo.screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenInfo.className)
        })
    }

    /**
     * Logs the message as the name of an event, made fit for one: letters, digits and underscores,
     * at most 40 characters.
     */
    fun trackEvent(message: String) {
        // Each disallowed character becomes one underscore before the cut, so "Match started!" is
        // logged as "Match_started_".
        firebaseAnalytics.logEvent(message.replace(Regex("[^A-Za-z0-9_]"), "_").take(40), null)
    }

    fun logEvent(adType: AdType, placementId: String, event: String, errorCode: Int? = null) {
        firebaseAnalytics.logEvent(event, Bundle().apply {
            // The enum name is sent in lower case, so REWARDED_VIDEO arrives as "rewarded_video".
            putString("ad_type", adType.name.lowercase())
            putString("placement_id", placementId)
            // When errorCode is null the error_code key is left out entirely rather than sent as
            // zero.
            errorCode?.let { putInt("error_code", it) }
        })
    }
}
