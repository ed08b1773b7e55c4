// Stand-in for Cloud Firestore (not served): a document read from the store kept on this machine; see README.md.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** The document as it was when read; fields is null when the document did not exist. */
public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public boolean exists() {
        return fields != null;
    }

    /** The stored value of a top-level field: String, Boolean, Long, Double, List, Map or null. */
    @Nullable
    public Object get(@NonNull String field) {
        // A dotted name is one literal key here; Firestore's get follows it into nested maps.
        return fields == null ? null : fields.get(field);
    }

    /** A new object of the class filled from the fields, or null when the document does not exist. */
    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        return fields == null ? null : BeanMapper.toObject(fields, valueType);
    }

    Map<String, Object> fields() {
        return fields;
    }
}
