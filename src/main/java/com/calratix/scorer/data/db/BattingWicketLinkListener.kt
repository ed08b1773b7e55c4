/*
 * Links a wicket to its batting record when a one-shot Firestore query answers. On the first event
 * the listener detaches itself. Only if exactly one batting matched does it store each document's
 * id on the other and merge both; every other outcome resumes the waiting coroutine with false and
 * the wicket unchanged.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.calratix.scorer.models.Batting
import com.calratix.scorer.models.Wicket
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class BattingWicketLinkListener<T>(
    private val registration: Ref.ObjectRef<ListenerRegistration>,
	private val continuation: Continuation<Pair<Boolean, Wicket>>,
    private val wicket: Wicket,
    private val battingCollection: CollectionReference,
	private val appDbHelper: AppDbHelper
) : EventListener<QuerySnapshot> {
    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // Removing the registration first stops a later snapshot from resuming the continuation a
        // second time, which would throw.
        registration.element?.remove()
        if (error != null) {
            continuation.resume(Pair(false, wicket))
        } else if (snapshot == null) {
            continuation.resume(Pair(false, wicket))
        } else {
            val battings = snapshot.toObjects(Batting::class.java)
            if (battings.size == 1) {
                battings[0].wicketId = wicket.documentId
                battingCollection.document(battings[0].documentId).set(battings[0],
                    SetOptions.merge())
                appDbHelper.mFirestoreDb.collection("Wickets").document(wicket.documentId).set(wicket.apply {
                    battingStatId = battings[0].documentId
                }, SetOptions.merge())
                // The writes are not awaited, so true means one match was found and both merges
                // were issued.
                continuation.resume(Pair(true, wicket))
            } else {
                continuation.resume(Pair(false, wicket))
            }
        }
    }
}
