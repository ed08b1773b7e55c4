// Stand-in for Firebase Auth (not served): a sign-in kept in this process's memory, no server; see README.md.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the signed-in user and the Google accounts seen so far (account -> uid), for as long as the
 * process lives. Tasks come back already complete; their listeners run on the main thread.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String> uidsByAccount = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A new anonymous user with a fresh random uid becomes the current user. */
    @NonNull
    public synchronized Task<AuthResult> signInAnonymously() {
        // This always replaces the current user with a new uid, even when an anonymous user is
        // already signed in. Firebase returns that signed-in anonymous user instead.
        currentUser = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""));
        return Tasks.forResult(new AuthResult(currentUser));
    }

    /**
     * The credential's Google account becomes the current user, under the uid it already has here
     * (it was signed in or linked before) or else one derived from the account.
     */
    @NonNull
    public synchronized Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        AuthCredential.Account account;
        try {
            account = credential.account();
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        String uid = uidsByAccount.get(account.key);
        if (uid == null) {
            uid = UUID.nameUUIDFromBytes(account.key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            uidsByAccount.put(account.key, uid);
        }
        FirebaseUser user = new FirebaseUser(this, uid);
        user.becomeAccount(account);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Links the account to the user, or fails if the account already belongs to another uid. */
    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        AuthCredential.Account account;
        try {
            account = credential.account();
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        if (!user.isAnonymous()) {
            return Tasks.forException(new FirebaseAuthException("User has already been linked to the given provider."));
        }
        String owner = uidsByAccount.get(account.key);
        if (owner != null && !owner.equals(user.getUid())) {
            return Tasks.forException(new FirebaseAuthUserCollisionException(
                    "This credential is already associated with a different user account."));
        }
        uidsByAccount.put(account.key, user.getUid());
        user.becomeAccount(account);
        return Tasks.forResult(new AuthResult(user));
    }
}
