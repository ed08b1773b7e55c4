// Stand-in for Cloud Firestore (not served): a document of the store kept on this machine; see README.md.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Writes apply to the store at once; the returned task is already complete. */
public class DocumentReference {
    final FirebaseFirestore firestore;
    final String collectionName;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionName, String id) {
        this.firestore = firestore;
        this.collectionName = collectionName;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Replaces the document with the fields of data (a bean or a map). */
    public Task<Void> set(Object data) {
        return firestore.commit(Collections.singletonList(
                new FirebaseFirestore.Write(FirebaseFirestore.Write.SET, this, BeanMapper.toDocument(data))));
    }

    /** With {@link SetOptions#merge()} (the only option), only the fields of data are written; the others stay. */
    public Task<Void> set(Object data, SetOptions options) {
        // Options are not read, so every call merges all fields, unlike Firestore's
        // SetOptions.mergeFields.
        return firestore.commit(Collections.singletonList(
                new FirebaseFirestore.Write(FirebaseFirestore.Write.MERGE, this, BeanMapper.toDocument(data))));
    }

    /** Fails with a {@link FirebaseFirestoreException} when the document does not exist. */
    public Task<Void> update(String field, Object value) {
        Map<String, Object> fields = new LinkedHashMap<>();
        // A dotted name is one literal key here; Firestore treats it as a nested field path.
        fields.put(field, BeanMapper.toStored(value));
        return firestore.commit(Collections.singletonList(
                new FirebaseFirestore.Write(FirebaseFirestore.Write.UPDATE, this, fields)));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, firestore.read(collectionName, id)));
    }

    public Task<Void> delete() {
        return firestore.commit(Collections.singletonList(
                new FirebaseFirestore.Write(FirebaseFirestore.Write.DELETE, this, null)));
    }
}
