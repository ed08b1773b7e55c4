/*
 * Resumes a suspended caller with the Inning documents of one Firestore query snapshot, after
 * removing the listener registration held in the shared ref.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.calratix.scorer.models.Inning
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class InningListListener<T>(
    private val ref: Ref.ObjectRef<ListenerRegistration?>,
    private val continuation: Continuation<List<Inning>>
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        handleInningSnapshot(value, error)
    }

    /**
     * Detaching before resuming stops further snapshots from reaching this listener; an error or a
     * null snapshot gives an empty list, indistinguishable from a query with no results.
     */
    fun handleInningSnapshot(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        ref.element?.remove()
        continuation.resume(if (error == null && snapshot != null) snapshot.toObjects(Inning::class.java) else emptyList())
    }
}
