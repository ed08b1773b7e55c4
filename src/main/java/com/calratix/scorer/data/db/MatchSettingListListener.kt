/*
 * Completes a suspended read of MatchSetting documents from a single Firestore query snapshot,
 * first detaching the listener through the registration stored in the shared ref.
 */
package com.calratix.scorer.data.db

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.calratix.scorer.models.MatchSetting
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class MatchSettingListListener<T>(
    private val ref: Ref.ObjectRef<ListenerRegistration?>,
    private val continuation: Continuation<List<MatchSetting>>
) : EventListener<QuerySnapshot> {
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        handleMatchSettingSnapshot(value, error)
    }

    /**
     * The ?. skips removal if no registration has been stored yet; an error or null snapshot
     * resumes with an empty list instead of an exception, which callers cannot tell apart from no
     * settings found.
     */
    fun handleMatchSettingSnapshot(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        ref.element?.remove()
        continuation.resume(if (error == null && snapshot != null) snapshot.toObjects(MatchSetting::class.java) else emptyList())
    }
}
