// Stand-in for Cloud Firestore (not served): a document store kept on this machine, in memory; see README.md.
package com.google.firebase.firestore;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide document store. Documents live in top-level collections, keyed by id, and hold
 * the fields that {@link BeanMapper} makes of the written objects. Writes apply at once; snapshot
 * listeners of the written collections are told on the main looper.
 */
public class FirebaseFirestore {
    private static final String TAG = "Firestore";
    private static FirebaseFirestore instance;
    private static volatile boolean loggingEnabled;

    /** collection -> document id (sorted) -> fields. Guarded by this. */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<SnapshotListenerRegistration> registrations = new CopyOnWriteArrayList<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        // No FirebaseApp is needed here, while Firestore's getInstance throws when the default app
        // is not initialized.
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** When on, every write is logged at debug level under the tag "Firestore". */
    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        // No check here, unlike Firestore, which throws IllegalStateException once the instance
        // has been used.
        this.settings = settings;
    }

    public CollectionReference collection(String collectionPath) {
        // Any string is one collection name, slashes included; Firestore throws
        // IllegalArgumentException on a path with an even segment count.
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // ---- the store, for the other classes of this package ----

    /** One change to one document. */
    static final class Write {
        static final int SET = 0;
        static final int MERGE = 1;
        static final int UPDATE = 2;
        static final int DELETE = 3;

        final int kind;
        final String collection;
        final String id;
        final Map<String, Object> fields;

        Write(int kind, DocumentReference document, Map<String, Object> fields) {
            this.kind = kind;
            this.collection = document.collectionName;
            this.id = document.getId();
            this.fields = fields;
        }
    }

    /** Applies all writes or, if an update finds no document, none of them. */
    Task<Void> commit(List<Write> writes) {
        Set<String> touched = new HashSet<>();
        synchronized (this) {
            for (Write write : writes) {
                if (write.kind == Write.UPDATE && documents(write.collection).get(write.id) == null) {
                    return Tasks.forException(new FirebaseFirestoreException(
                            "NOT_FOUND: No document to update: " + write.collection + "/" + write.id));
                }
            }
            for (Write write : writes) {
                TreeMap<String, Map<String, Object>> documents = documents(write.collection);
                Map<String, Object> stored = documents.get(write.id);
                switch (write.kind) {
                    case Write.SET:
                        documents.put(write.id, write.fields);
                        break;
                    case Write.MERGE:
                        if (stored == null) {
                            stored = new LinkedHashMap<>();
                            documents.put(write.id, stored);
                        }
                        merge(stored, write.fields);
                        break;
                    case Write.UPDATE:
                        stored.putAll(write.fields);
                        break;
                    default:
                        documents.remove(write.id);
                        break;
                }
                touched.add(write.collection);
                if (loggingEnabled) {
                    Log.d(TAG, "write " + write.kind + " " + write.collection + "/" + write.id + " " + write.fields);
                }
            }
        }
        for (SnapshotListenerRegistration registration : registrations) {
            if (touched.contains(registration.collection())) {
                registration.schedule();
            }
        }
        return Tasks.forResult(null);
    }

    /** A copy of one document's fields, or null when there is no such document. */
    synchronized Map<String, Object> read(String collection, String id) {
        Map<String, Object> stored = documents(collection).get(id);
        return stored == null ? null : BeanMapper.copy(stored);
    }

    /** Copies of every document in a collection, in document id order. */
    synchronized List<DocumentSnapshot> readAll(String collection) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents(collection).entrySet()) {
            result.add(new DocumentSnapshot(entry.getKey(), BeanMapper.copy(entry.getValue())));
        }
        return result;
    }

    void addRegistration(SnapshotListenerRegistration registration) {
        registrations.add(registration);
    }

    void removeRegistration(SnapshotListenerRegistration registration) {
        registrations.remove(registration);
    }

    private TreeMap<String, Map<String, Object>> documents(String collection) {
        TreeMap<String, Map<String, Object>> documents = collections.get(collection);
        if (documents == null) {
            documents = new TreeMap<>();
            collections.put(collection, documents);
        }
        return documents;
    }

    /** Field-by-field merge: nested maps are merged too, every other value replaces the stored one. */
    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> stored, Map<String, Object> fields) {
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            Object old = stored.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) entry.getValue());
            } else {
                stored.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
