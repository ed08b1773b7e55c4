/*
 * Delivers one Firestore query snapshot to a suspended caller as a List<Wicket>, removing the
 * listener registration held in the shared ref before resuming.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.calratix.scorer.models.Wicket
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class WicketListListener<T>(
    private val ref: Ref.ObjectRef<ListenerRegistration?>,
    private val continuation: Continuation<List<Wicket>>
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        handleWicketSnapshot(value, error)
    }

    /**
     * Removal first keeps later snapshots from reaching this one-shot listener; an error or null
     * snapshot resumes with an empty list, so a failed read looks the same as a query with no
     * wickets.
     */
    fun handleWicketSnapshot(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        ref.element?.remove()
        continuation.resume(if (error == null && snapshot != null) snapshot.toObjects(Wicket::class.java) else emptyList())
    }
}
