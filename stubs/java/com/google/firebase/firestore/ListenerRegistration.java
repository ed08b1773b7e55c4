// Stand-in for Cloud Firestore (not served): see README.md.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; no event is delivered after this call. */
    void remove();
}
