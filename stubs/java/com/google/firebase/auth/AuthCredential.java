// Stand-in for Firebase Auth (not served): a Google credential for the in-memory sign-in; see README.md.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Carries a Google ID token. The token is a JWT; its payload names the account: "sub" (the account
 * id, else "email"), "email" and "name". The signature is not checked: there is no server here.
 */
public class AuthCredential {
    private final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }

    /** The Google account the token names. */
    Account account() throws FirebaseAuthException {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length != 3) {
            throw new FirebaseAuthException("The supplied auth credential is malformed: the ID token is not a JWT.");
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            String email = claims.optString("email", null);
            String id = claims.optString("sub", email);
            if (id == null) {
                throw new FirebaseAuthException("The supplied auth credential names no account (no sub or email).");
            }
            return new Account("google:" + id, email, claims.optString("name", null));
        } catch (IllegalArgumentException | JSONException e) {
            throw new FirebaseAuthException("The supplied auth credential is malformed: " + e.getMessage());
        }
    }

    static final class Account {
        final String key;
        final String email;
        final String name;

        Account(String key, String email, String name) {
            this.key = key;
            this.email = email;
            this.name = name;
        }
    }
}
