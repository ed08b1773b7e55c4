/*
 * Waits for one Firestore snapshot of teams and hands them to the suspended caller as TeamOld
 * objects. The listener unregisters itself before resuming, so the continuation cannot be resumed
 * twice. A failed query and an empty one both resume with an empty list.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.calratix.scorer.models.TeamOld
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class TeamsSnapshotListener<T>(
    private val registration: Ref.ObjectRef<ListenerRegistration>,
	private val continuation: Continuation<List<TeamOld>>
) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        registration.element?.remove()
        if (error != null || snapshot == null) {
            continuation.resume(emptyList())
        } else {
            val teams = snapshot.toObjects(TeamOld::class.java)
            continuation.resume(teams)
        }
    }
}
