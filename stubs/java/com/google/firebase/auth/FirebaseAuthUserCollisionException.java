// Stand-in for Firebase Auth (not served): the account already belongs to another user; see README.md.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
