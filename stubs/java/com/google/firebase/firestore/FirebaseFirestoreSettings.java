// Stand-in for Cloud Firestore (not served): settings of the store kept on this machine; see README.md.
package com.google.firebase.firestore;

/** Settings are kept, but an in-memory store has no cache for the size to bound. */
public final class FirebaseFirestoreSettings {
    private final long cacheSizeBytes;

    private FirebaseFirestoreSettings(Builder builder) {
        this.cacheSizeBytes = builder.cacheSizeBytes;
    }

    public static final class Builder {
        private long cacheSizeBytes = 100L * 1024 * 1024;

        public Builder() {
        }

        public Builder setCacheSizeBytes(long value) {
            // Any value is kept; Firestore rejects sizes under 1 MB except CACHE_SIZE_UNLIMITED.
            this.cacheSizeBytes = value;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
