/*
 * Holds a user's profile, messaging token and app-rating choice. The rating choice is stored as
 * one of four consecutive integer codes, 10000 to 10003.
 */
package com.calratix.scorer.models

class User {
    var email: String = ""
    var displayName: String = ""
    var photoUrl: String = ""
    var lastSignedIn: Long = 0
    var fcmToken: String = ""
    var testAccount: Boolean = false
    lateinit var documentId: String
    /**
     * A new user starts with RATE_APP_NO_PREFERENCE (10000).
     */
    var appRatingPreference: Int = RATE_APP_NO_PREFERENCE

    companion object {
        const val FIELD_APP_RATING_PREFERENCE = "appRatingPreference"
        const val RATE_APP_NO_PREFERENCE:Int = 10000
        const val RATE_APP_RATE_IT_NOW:Int = 10001
        const val RATE_APP_REMIND_ME_LATER:Int = 10002
        const val RATE_APP_NO_THANKS:Int = 10003
    }
}
