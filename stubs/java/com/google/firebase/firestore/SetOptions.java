// Stand-in for Cloud Firestore (not served): how a set writes into the store kept on this machine; see README.md.
package com.google.firebase.firestore;

/**
 * Firestore's SetOptions also has mergeFields, which is absent here.
 */
public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    /** Write only the given fields, merging nested maps, and keep the rest of the document. */
    public static SetOptions merge() {
        return MERGE;
    }
}
