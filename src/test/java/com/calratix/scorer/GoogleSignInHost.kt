/*
 * Drives Google Sign-In end to end in Robolectric tests. It builds the library's hub activity from
 * the recorded request and feeds it a hand-assembled account answer. The account and its
 * SignInAccount wrapper are written field by field into a Parcel with SafeParcelWriter and read
 * back through the library's CREATORs, so they carry an id, an optional ID token, scopes and an
 * expiry. ShadowGoogleAuthUtil then issues access tokens against whichever account the library
 * reports as last signed in, and turns missing scopes into the recoverable consent error. signIn
 * and cancel both need the given activity to have just started a sign-in for a result.
 */
package com.calratix.scorer

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.util.Base64
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.SignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's side of Google Sign-In under Robolectric, which has no Play services: the user who
 * answers the library's own sign-in screen (`SignInHubActivity`) by picking an account and granting
 * what the app asks for, the way the hub gets that answer from Play services on a device. The hub
 * stores the account as on a device, so `GoogleSignIn.getLastSignedInAccount` returns it.
 */
object GoogleSignInHost {
    /**
     * Answers the sign-in [activity] started last (from the splash, the dashboard's settings, a
     * permission request or a recovery launcher): [email] is picked and every scope asked for is
     * granted, on top of the ones this account granted before. The hub's result goes back to
     * [activity] as Android would hand it back. [name] defaults to the one the account had here.
     */
    fun signIn(activity: Activity, email: String, name: String? = null): GoogleSignInAccount {
        // Takes the request the activity started and checks that it targets the hub; any other
        // request means sign-in was never launched.
        val request = started(activity)
        check(request.component?.className == SignInHubActivity::class.java.name) { "no sign-in was started: $request" }
        // Setting up the hub runs it to resumed. By then it has started its own request for a
        // result, which is taken next.
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, request).setup().get()
        val hubRequest = started(hub)
        // The options the app asked for are read from the SignInConfiguration inside the request's
        // config extra.
        val options = request.getBundleExtra("config")!!.getParcelable<SignInConfiguration>("config")!!.zba()
        // Scopes granted earlier to the same email stay granted: an earlier grant of A plus a new
        // request for B gives [B, A], with duplicates removed by distinct.
        val previous = GoogleSignIn.getLastSignedInAccount(activity)?.takeIf { it.email == email }
        val before = previous?.grantedScopes.orEmpty()
        val account = account(email, name ?: previous?.displayName ?: email.substringBefore('@'), (options.scopes + before).distinct(), options.isIdTokenRequested, options.serverClientId)
        // The hub receives its answer as a SignInAccount in the signInAccount extra, wrapping the
        // account built above.
        val answer = Intent().putExtra("signInAccount", signInAccount(email, account))
        shadowOf(hub).receiveResult(hubRequest, Activity.RESULT_OK, answer)
        // The hub finishes once it has processed the answer, and its own result code and intent
        // are then forwarded to the calling activity.
        TestHost.waitUntil { hub.isFinishing }
        shadowOf(activity).receiveResult(request, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        // A single idle pass runs the caller's result handling before the account is returned.
        TestHost.waitUntil { true }
        return account
    }

    /**
     * Turns down the sign-in [activity] started last, as a user backing out of the account list: Play
     * services answers CANCELED (13), which the hub hands on as SIGN_IN_CANCELLED (12501).
     */
    fun cancel(activity: Activity) {
        val request = started(activity)
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, request).setup().get()
        // The hub gets RESULT_CANCELED with errorCode 13, and whatever result it sets is forwarded
        // unchanged.
        shadowOf(hub).receiveResult(started(hub), Activity.RESULT_CANCELED, Intent().putExtra("errorCode", 13))
        shadowOf(activity).receiveResult(request, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        TestHost.waitUntil { true }
    }

    /** The activity [by] started last, for a result, taken off both of Robolectric's lists of started activities. */
    private fun started(by: Activity): Intent {
        // The request is popped from both of Robolectric's lists so they stay in step; the check
        // fails if the two heads are not the same intent.
        val request = shadowOf(by).nextStartedActivityForResult.intent
        check(shadowOf(by).nextStartedActivity === request)
        return request
    }

    /** Signs the device's Google account out (the library keeps it in memory for the whole JVM). */
    fun signOut() {
        // The returned task is not awaited; instead the looper runs until no account is left as
        // last signed in.
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
        TestHost.waitUntil { GoogleSignIn.getLastSignedInAccount(RuntimeEnvironment.getApplication()) == null }
    }

    /** A Google account id for [email] that stays the same across sign-ins, as Google's does. */
    private fun accountId(email: String) = (email.lowercase().hashCode().toLong() and 0xffffffffL).toString().padStart(21, '1')

    /** The ID token: a JWT naming the account, for the client id the app asked for. */
    private fun idToken(email: String, name: String, audience: String?): String {
        // Each JWT part is JSON encoded as URL-safe Base64 with no padding and no line breaks.
        fun part(json: JSONObject) =
            Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        // Times are in seconds since the epoch, and the token lasts an hour, so an iat of 1000
        // gives an exp of 4600.
        val now = System.currentTimeMillis() / 1000
        // A null audience becomes an empty aud claim.
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("aud", audience ?: "")
            .put("sub", accountId(email)).put("email", email).put("name", name).put("iat", now).put("exp", now + 3600)
        // The signature part is a constant and is not computed from the header and claims.
        return part(JSONObject().put("alg", "RS256").put("typ", "JWT")) + "." + part(claims) + ".c2lnbmF0dXJl"
    }

    private fun account(email: String, name: String, scopes: List<Scope>, withIdToken: Boolean, audience: String?): GoogleSignInAccount =
        fromParcel(GoogleSignInAccount.CREATOR) { p ->
            SafeParcelWriter.writeInt(p, 1, 3)
            // The stable account id goes into both field 2 and field 9. Field 3, the ID token, is
            // written only when the app asked for one, so otherwise it is absent.
            SafeParcelWriter.writeString(p, 2, accountId(email), false)
            if (withIdToken) SafeParcelWriter.writeString(p, 3, idToken(email, name, audience), false)
            SafeParcelWriter.writeString(p, 4, email, false)
            SafeParcelWriter.writeString(p, 5, name, false)
            // The expiry is an hour from now in seconds, the same as the ID token's exp.
            SafeParcelWriter.writeLong(p, 8, System.currentTimeMillis() / 1000 + 3600)
            SafeParcelWriter.writeString(p, 9, accountId(email), false)
            SafeParcelWriter.writeTypedList(p, 10, scopes, false)
            // Field 11 gets the first word of the name, so Test User gives Test.
            SafeParcelWriter.writeString(p, 11, name.substringBefore(' '), false)
        }

    private fun signInAccount(email: String, account: GoogleSignInAccount): SignInAccount =
        fromParcel(SignInAccount.CREATOR) { p ->
            SafeParcelWriter.writeString(p, 4, email, false)
            // The account is nested as a parcelable inside the SignInAccount, next to the email
            // and the same account id.
            SafeParcelWriter.writeParcelable(p, 7, account, 0, false)
            SafeParcelWriter.writeString(p, 8, accountId(email), false)
        }

    private fun <T> fromParcel(creator: android.os.Parcelable.Creator<T>, fields: (Parcel) -> Unit): T {
        val parcel = Parcel.obtain()
        try {
            // The object header records the total size of the fields written inside it, which the
            // CREATOR needs in order to read them.
            val header = SafeParcelWriter.beginObjectHeader(parcel)
            fields(parcel)
            SafeParcelWriter.finishObjectHeader(parcel, header)
            // The read position is rewound to 0 so the CREATOR reads from the header.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            // The parcel is recycled even when createFromParcel throws.
            parcel.recycle()
        }
    }
}

/**
 * Access tokens as Play services hands them to the Drive credential on a device
 * (`GoogleAuthUtil.getToken`): only for the account signed in here, and only for scopes it granted;
 * otherwise the consent screen to grant them comes back as a [UserRecoverableAuthException]. The
 * token names the account and the scopes, which the Drive stand-in server reads (see README).
 */
@Implements(GoogleAuthUtil::class)
class ShadowGoogleAuthUtil {
    companion object {
        @JvmStatic
        @Implementation
        fun getToken(context: Context, accountName: String, scope: String): String {
            // Only the last signed-in account with a matching email gets tokens; any other account
            // name throws GoogleAuthException.
            val account = GoogleSignIn.getLastSignedInAccount(context)?.takeIf { it.email == accountName }
                ?: throw GoogleAuthException("BadUsername")
            // The oauth2: prefix is removed and the rest is split on spaces, so oauth2:A B gives
            // [A, B]; empty pieces from doubled spaces are dropped.
            val scopes = scope.removePrefix("oauth2:").split(' ').filter { it.isNotEmpty() }.map { Scope(it) }
            if (!account.grantedScopes.containsAll(scopes)) {
                // An empty scope list always passes containsAll, so first() here always has an
                // element. The consent intent asks for every requested scope, not only the missing
                // ones.
                val options = GoogleSignInOptions.Builder().requestScopes(scopes.first(), *scopes.toTypedArray())
                    .setAccountName(accountName).build()
                throw UserRecoverableAuthException("NeedPermission", GoogleSignIn.getClient(context, options).signInIntent)
            }
            // The token is standin. followed by URL-safe Base64 of JSON holding the email and the
            // scope URIs joined by spaces.
            val claims = JSONObject().put("email", accountName).put("scope", scopes.joinToString(" ") { it.scopeUri })
            return "standin." + Base64.encodeToString(claims.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }

        /**
         * The Account overload passes the account's name to the name overload, so both go through
         * the same checks.
         */
        @JvmStatic
        @Implementation
        fun getToken(context: Context, account: Account, scope: String): String = getToken(context, account.name, scope)

        /**
         * Does nothing, since this shadow builds each token fresh and keeps no cache.
         */
        @JvmStatic
        @Implementation
        fun clearToken(context: Context, token: String) {
        }
    }
}
