/*
 * Maps profile-picture file names to references under a single storage folder, and uploads or
 * deletes files there. The lookup, upload and delete paths all build their child path from
 * PROFILE_PICTURES_FOLDER, so an uploaded uri's last path segment is the file name that
 * getProfilePictureReference expects. Upload turns Firebase's success and failure callbacks into
 * one suspend call.
 */
package com.calratix.scorer.data.storage

import android.net.Uri
import timber.log.Timber
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ProfilePictureStorage {
    
    /**
     * Resolved on first use, so constructing this class does not touch Firebase.
     */
    private val storage: FirebaseStorage by lazy {
        FirebaseStorage.getInstance()
    }

    private val rootStorage: StorageReference by lazy {
        storage.reference
    }

    fun getProfilePictureReference(fileName: String): StorageReference {
        return rootStorage.child("$PROFILE_PICTURES_FOLDER/$fileName")
    }

    /**
     * Suspends until the upload task reports back. Success resumes with true and failure rethrows
     * the task's exception, so the call never returns false. For a uri ending in images/42 the
     * object is stored at profile_pictures/42.
     */
    suspend fun uploadProfilePicture(uri: Uri): Boolean = suspendCancellableCoroutine { continuation ->
        val fileReference = rootStorage.child("$PROFILE_PICTURES_FOLDER/${uri.lastPathSegment}")
        fileReference.putFile(uri)
            .addOnSuccessListener(UploadSuccessListener(continuation))
            .addOnFailureListener(UploadFailureListener(continuation))
    }

    fun deleteProfilePicture(uri: Uri) {
        val fileReference = rootStorage.child("$PROFILE_PICTURES_FOLDER/${uri.lastPathSegment}")
        // Starts the delete and returns at once, without waiting for the task or reporting its
        // outcome.
        fileReference.delete()
    }

    private class UploadSuccessListener(
        private val continuation: CancellableContinuation<Boolean>
    ) : OnSuccessListener<UploadTask.TaskSnapshot> {

        override fun onSuccess(snapshot: UploadTask.TaskSnapshot) {
            Timber.i("Profile picture uploaded successfully.")
            continuation.resume(true)
        }
    }

    private class UploadFailureListener(
        private val continuation: CancellableContinuation<Boolean>
    ) : OnFailureListener {

        override fun onFailure(exception: Exception) {
            Timber.e(exception, "Profile picture uploading failed.")
            continuation.resumeWithException(exception)
        }
    }

    companion object {
        private const val PROFILE_PICTURES_FOLDER = "profile_pictures"
    }
}
