// Stand-in for Firebase Auth (not served): a user of the in-memory sign-in; see README.md.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

/** Anonymous until a Google account is linked or signed in; the uid never changes. */
public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private volatile boolean anonymous = true;
    private volatile String email;
    private volatile String displayName;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Makes this anonymous user the credential's Google account, keeping the uid. Fails with
     * {@link FirebaseAuthUserCollisionException} when that account already has another uid here.
     */
    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        return auth.link(this, credential);
    }

    void becomeAccount(AuthCredential.Account account) {
        email = account.email;
        displayName = account.name;
        anonymous = false;
    }
}
