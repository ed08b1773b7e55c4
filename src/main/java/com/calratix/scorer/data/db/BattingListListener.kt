/*
 * Turns one Firestore query snapshot into a List<Batting> for a suspended caller, removing the
 * listener registration held in the shared ref before resuming.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.calratix.scorer.models.Batting
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class BattingListListener<T>(
    private val ref: Ref.ObjectRef<ListenerRegistration?>,
    private val continuation: Continuation<List<Batting>>
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        handleBattingSnapshot(value, error)
    }

    /**
     * Removing the stored registration first keeps later snapshots from reaching this one-shot
     * listener; an error or null snapshot resumes with an empty list, the same result as zero
     * matches.
     */
    fun handleBattingSnapshot(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        ref.element?.remove()
        continuation.resume(if (error == null && snapshot != null) snapshot.toObjects(Batting::class.java) else emptyList())
    }
}
