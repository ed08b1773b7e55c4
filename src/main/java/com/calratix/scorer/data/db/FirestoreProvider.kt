/*
 * Each call returns the default Firestore instance after setting its cache limit to 25 × 1024 ×
 * 1024 = 26,214,400 bytes.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings

internal object FirestoreProvider : () -> FirebaseFirestore {
    override operator fun invoke(): FirebaseFirestore {
        return FirebaseFirestore.getInstance().apply {
            val settings = FirebaseFirestoreSettings.Builder().setCacheSizeBytes(25 * 1024 * 1024).build()
            firestoreSettings = settings
        }
    }
}
