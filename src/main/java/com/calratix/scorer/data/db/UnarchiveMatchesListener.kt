/*
 * Clears the archived flag on every match returned by one Firestore query and reports completion
 * to a waiting coroutine.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.calratix.scorer.models.MatchOld
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class UnarchiveMatchesListener<T>(
    private val registration: Ref.ObjectRef<ListenerRegistration>,
	private val continuation: Continuation<Boolean>,
    private val matchesCollection: CollectionReference
) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        registration.element?.remove()
        if (error != null) {
            continuation.resume(false)
        } else {
            snapshot?.toObjects(MatchOld::class.java)?.forEach {
                it.isArchived = false
                // Merge writes only the model's fields, so other fields on the server document
                // stay as they are.
                matchesCollection.document(it.documentId).set(it, SetOptions.merge())
            }
            // True is returned once the merges are issued, without waiting for them; a null
            // snapshot also gives true with nothing written.
            continuation.resume(true)
        }
    }
}
