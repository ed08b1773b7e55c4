/*
 * Turns the first result of a Firestore player query into PlayerOld objects and resumes the
 * waiting coroutine with them. Detaching the listener before resuming keeps a later snapshot from
 * resuming the same continuation again. On an error or a null snapshot the caller sees an empty
 * list, which looks the same as having no players.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.calratix.scorer.models.PlayerOld
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class PlayersSnapshotListener<T>(
    private val registration: Ref.ObjectRef<ListenerRegistration>,
	private val continuation: Continuation<List<PlayerOld>>
) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        registration.element?.remove()
        if (error != null || snapshot == null) {
            continuation.resume(emptyList())
        } else {
            val players = snapshot.toObjects(PlayerOld::class.java)
            continuation.resume(players)
        }
    }
}
