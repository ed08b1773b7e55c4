// Stand-in for Cloud Firestore (not served): the error of the store kept on this machine; see README.md.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Only a message here; Firestore's exception also carries a Code.
     */
    FirebaseFirestoreException(String message) {
        super(message);
    }
}
