// Stand-in for Cloud Firestore (not served): a collection of the store kept on this machine; see README.md.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath);
    }

    public DocumentReference document(String documentPath) {
        // The path is taken as the id unchecked; Firestore validates it.
        return new DocumentReference(firestore, collectionName, documentPath);
    }
}
