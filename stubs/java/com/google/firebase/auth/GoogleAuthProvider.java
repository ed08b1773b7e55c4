// Stand-in for Firebase Auth (not served): Google credentials for the in-memory sign-in; see README.md.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    /** The account is read from the ID token when the credential is used; the access token is not used. */
    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential(idToken);
    }
}
