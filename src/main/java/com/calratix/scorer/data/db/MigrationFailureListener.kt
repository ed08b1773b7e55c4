/*
 * When a Firestore task fails, resumes the waiting coroutine with a new Migration carrying only
 * the given documentId and ownerId; the exception itself is discarded and never reaches the
 * caller.
 */
package com.calratix.scorer.data.db

import com.google.android.gms.tasks.OnFailureListener
import com.calratix.scorer.models.Migration
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MigrationFailureListener(
    private val continuation: Continuation<Migration>,
    private val documentId: String,
    private val ownerId: String
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        val migration = Migration()
        migration.documentId = documentId
        migration.ownerId = ownerId
        continuation.resume(migration)
    }
}
