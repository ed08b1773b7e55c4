// Stand-in for Cloud Firestore (not served): see README.md.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    /** Exactly one of value and error is non-null. */
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
