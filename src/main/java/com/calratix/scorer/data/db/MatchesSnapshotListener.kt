/*
 * Delivers the match records of one Firestore query to a waiting coroutine, parsed as the MatchOld
 * model. The registration is read through a reference that the caller fills in. It is removed on
 * the first event, so only one result is delivered, and errors and null snapshots give an empty
 * list.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.calratix.scorer.models.MatchOld
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class MatchesSnapshotListener<T>(
    private val registration: Ref.ObjectRef<ListenerRegistration>,
	private val continuation: Continuation<List<MatchOld>>
) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        registration.element?.remove()
        if (error != null || snapshot == null) {
            continuation.resume(emptyList())
        } else {
            val items = snapshot.toObjects(MatchOld::class.java)
            continuation.resume(items)
        }
    }
}
