/*
 * Handles one Bowling query snapshot to link a Wicket to its bowling stat: the listener detaches,
 * and only when exactly one Bowling document is found is its documentId copied into
 * wicket.bowlingStatId and the wicket merged into the Wickets collection. The boolean result tells
 * the caller whether that write was issued.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.calratix.scorer.models.Bowling
import com.calratix.scorer.models.Wicket
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class WicketBowlingUpdater<T>(
    private val ref: Ref.ObjectRef<ListenerRegistration?>,
    private val continuation: Continuation<Boolean>,
    private val appDbHelper: AppDbHelper,
    private val wicket: Wicket
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        handleWicketBowlingSnapshot(value, error)
    }

    /**
     * Each path resumes the continuation once: an error or a null snapshot returns false before
     * any conversion is attempted.
     */
    fun handleWicketBowlingSnapshot(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        ref.element?.remove()
        if (error != null) {
            continuation.resume(false)
            return
        }
        if (snapshot == null) {
            continuation.resume(false)
            return
        }
        val bowlings: List<Bowling> = snapshot.toObjects(Bowling::class.java)
        // Zero or several matching Bowling documents resume false and leave the wicket unchanged.
        if (bowlings.size == 1) {
            val ref: CollectionReference = appDbHelper.mFirestoreDb.collection("Wickets")
            wicket.bowlingStatId = bowlings[0].documentId
            // SetOptions.merge updates only the fields this object maps and leaves other stored
            // fields intact; resume(true) follows without waiting for the set task to complete.
            ref.document(wicket.documentId).set(wicket, SetOptions.merge())
            continuation.resume(true)
        } else {
            continuation.resume(false)
        }
    }
}
