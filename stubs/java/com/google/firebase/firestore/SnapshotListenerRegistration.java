// Stand-in for Cloud Firestore (not served): a snapshot listener on the store kept on this machine; see README.md.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers a query's result on the main looper: once after registration, then after writes to the
 * collection whenever the result differs from the one last delivered.
 */
final class SnapshotListenerRegistration implements ListenerRegistration {
    private final FirebaseFirestore firestore;
    private final Query query;
    private final EventListener<QuerySnapshot> listener;
    private volatile boolean removed;
    /** Touched on the main thread only. */
    private QuerySnapshot lastDelivered;

    SnapshotListenerRegistration(FirebaseFirestore firestore, Query query, EventListener<QuerySnapshot> listener) {
        this.firestore = firestore;
        this.query = query;
        this.listener = listener;
    }

    String collection() {
        return query.collectionName;
    }

    void schedule() {
        new Handler(Looper.getMainLooper()).post(this::deliver);
    }

    private void deliver() {
        if (removed) {
            return;
        }
        QuerySnapshot snapshot = query.run();
        if (lastDelivered != null && lastDelivered.sameAs(snapshot)) {
            return;
        }
        lastDelivered = snapshot;
        // The error argument is always null here, whereas Firestore passes a
        // FirebaseFirestoreException when a listen fails.
        listener.onEvent(snapshot, null);
    }

    @Override
    public void remove() {
        removed = true;
        firestore.removeRegistration(this);
    }
}
