// Stand-in for Cloud Firestore (not served): batched writes to the store kept on this machine; see README.md.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/** Collects writes and applies them all at once on commit. */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * Only a plain set is offered here; Firestore's WriteBatch also has set with SetOptions,
     * update and delete.
     */
    public WriteBatch set(DocumentReference document, Object data) {
        checkNotCommitted();
        writes.add(new FirebaseFirestore.Write(FirebaseFirestore.Write.SET, document, BeanMapper.toDocument(data)));
        return this;
    }

    public Task<Void> commit() {
        checkNotCommitted();
        committed = true;
        return firestore.commit(writes);
    }

    private void checkNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
