/*
 * Delivers one Firestore snapshot of Wicket documents to a suspended caller as a List<Wicket>,
 * detaching the listener registration held in the shared ref before resuming.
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

internal class WicketQueryListener<T>(
    private val ref: Ref.ObjectRef<ListenerRegistration?>,
    private val continuation: Continuation<List<Wicket>>
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        handleWicketsQuerySnapshot(value, error)
    }

    /**
     * Each of the three branches resumes exactly once: an error wins even when a snapshot also
     * arrived, and a null snapshot without an error also yields an empty list.
     */
    fun handleWicketsQuerySnapshot(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        ref.element?.remove()
        if (error != null) {
            continuation.resume(emptyList())
            return
        }
        if (snapshot != null) {
            continuation.resume(snapshot.toObjects(Wicket::class.java))
            return
        }
        continuation.resume(emptyList())
    }
}
