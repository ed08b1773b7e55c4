/*
 * Receives Firebase Cloud Messaging callbacks: data messages are stored as unread notifications
 * and announced by an ordered broadcast, and refreshed tokens are saved on the local user record.
 * Both paths act only while a Firebase user is signed in. They run their database work on one IO
 * coroutine scope owned by the service, which is cancelled when the service is destroyed.
 */
package com.calratix.scorer.notifications

import android.app.Activity
import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calratix.scorer.data.db.NotificationDao
import com.calratix.scorer.data.db.ScorerDao
import com.calratix.scorer.models.Notification
import com.calratix.scorer.models.User
import app.ui.NotificationReceiver
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class ScorerNotificationService : FirebaseMessagingService() {

    @Inject
    lateinit var dbHelper: ScorerDao
    @Inject
    lateinit var notificationDao: NotificationDao

    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others launched on this scope.
     */
    private val scopeJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + scopeJob)

    override fun onCreate() {
        // Injection runs before super.onCreate so the DAO fields are set before any message or
        // token callback uses them.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onDestroy() {
        // Cancelling the job stops any insert, broadcast or user save still pending in the scope.
        scopeJob.cancel()
        super.onDestroy()
    }

    /**
     * Handles incoming push notifications from Firebase Cloud Messaging (FCM) server.
     *
     * @param remoteMessage The incoming Firebase message payload
     *
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        FirebaseAuth.getInstance().currentUser?.let { currentUser: FirebaseUser ->
            val thisData: Map<String, String> = remoteMessage.data

            // Messages with an empty data map are not stored or broadcast.
            if (thisData.isNotEmpty()) {
                // Save notifications in the Database
                scope.launch {
                    val notification = Notification().apply {
                        isRead = false
                        // Missing "message" or "title" keys become empty strings.
                        message = thisData["message"] ?: ""
                        title = thisData["title"] ?: ""
                        receivedTime = System.currentTimeMillis()
                    }
                    // Insert into the notification table
                    notificationDao.insert(notification)

                    // Send message to UI
                    val sendUiIntent = Intent("com.calratix.scorer.actions.PUSH_RECEIVED").apply {
                        // The broadcast carries the object as built here, not a row read back from
                        // the DAO.
                        putExtra("notification", notification)
                    }
                    // Ordered broadcast with no required permission and an initial code of
                    // RESULT_OK; NotificationReceiver runs last and sees the code left by earlier
                    // receivers, such as the 0 set by the notifications screen.
                    sendOrderedBroadcast(sendUiIntent, null, NotificationReceiver(), null, Activity.RESULT_OK, null, null)
                }
            }

        }
    }

    /**
     * Saves the new FCM token in the user


     * @param token The new `instance id` token

     */
    override fun onNewToken(token: String) {
        Timber.d("Firebase instance id token has been changed.")

        FirebaseAuth.getInstance().currentUser?.let { currentUser: FirebaseUser ->
            scope.launch {
                // The stored user is reused when present, otherwise a new one is created and
                // saved; for uid "abc" the document id becomes "User-abc".
                val user: User = dbHelper.getCurrentUser() ?: User()
                user.documentId = "User-" + currentUser.uid
                user.fcmToken = token
                dbHelper.saveUserRecord(user)
            }
        }
    }
}
