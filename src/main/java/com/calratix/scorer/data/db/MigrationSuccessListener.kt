/*
 * Converts a successfully read DocumentSnapshot into a Migration and resumes the suspended caller
 * with it.
 */
package com.calratix.scorer.data.db

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import com.calratix.scorer.models.Migration
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MigrationSuccessListener<TResult>(private val continuation: Continuation<Migration>) : OnSuccessListener<DocumentSnapshot> {
    fun handleMigrationDocument(snapshot: DocumentSnapshot) {
        // toObject returns null for a missing document, and !! then throws before the continuation
        // is resumed.
        val migration: Migration = snapshot.toObject(Migration::class.java)!!
        continuation.resume(migration)
    }

    override fun onSuccess(result: DocumentSnapshot) {
        handleMigrationDocument(result)
    }
}
