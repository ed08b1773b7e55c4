/*
 * Completes a suspended read of Bowling records from a single Firestore query snapshot, first
 * removing the listener registration the caller stored in the shared ref.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.calratix.scorer.models.Bowling
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class BowlingListListener<T>(
    private val ref: Ref.ObjectRef<ListenerRegistration?>,
    private val continuation: Continuation<List<Bowling>>
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        handleBowlingSnapshot(value, error)
    }

    /**
     * An error or null snapshot resumes with an empty list, so a failed read looks like no
     * matches; removal comes first so later snapshots do not reach this listener.
     */
    fun handleBowlingSnapshot(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        ref.element?.remove()
        continuation.resume(if (error == null && snapshot != null) snapshot.toObjects(Bowling::class.java) else emptyList())
    }
}
