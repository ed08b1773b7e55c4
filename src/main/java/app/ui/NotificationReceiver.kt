/*
 * Turns an incoming broadcast into a system notification that opens NotificationsActivity when
 * tapped. The receiver acts only when the ordered broadcast's result code is still RESULT_OK. It
 * reads a Notification parcelable from the extras, ensures the default channel exists, and posts a
 * notification built from its title and message. Missing extras or a missing parcelable are only
 * logged.
 */
package app.ui

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import timber.log.Timber
import app.migration.AppHelper
import com.calratix.scorer.R
import com.calratix.scorer.models.Notification
import com.calratix.scorer.notifications.NotificationsActivity

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // The result code can be changed by an earlier receiver of the ordered broadcast; the else
        // branch logs the non-OK case as the app being in the foreground.
        if (resultCode == Activity.RESULT_OK) {
            intent?.extras?.let {
                // The sender must put the parcelable under the "notification" key; if it is
                // absent, the inner fallback logs and nothing is shown.
                val notification = it.getParcelable<Notification>("notification")
                // Runs before the builder below, which posts to the default channel id.
                AppHelper.createDefaultChannel(context)
                notification?.apply {
                    // The tap target is NotificationsActivity, wrapped in a back stack by the
                    // TaskStackBuilder.
                    val naviIntent = Intent(context, NotificationsActivity::class.java)
                    // Create the TaskStackBuilder.
                    val pushIntent = TaskStackBuilder.create(context).run {
                        // Add the intent, which inflates the back stack.
                        addNextIntent(naviIntent)
                        // Get the PendingIntent containing the entire back stack.
                        getPendingIntent(0,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            else
                                PendingIntent.FLAG_UPDATE_CURRENT)
                    }

                    // Auto-cancel removes the notification once it is tapped.
                    val builder =
                        NotificationCompat.Builder(
                            context,
                            context.getString(R.string.default_notification_channel_id)
                        )
                            .setSmallIcon(R.drawable.ic_app_notification)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setContentIntent(pushIntent)
                            .setAutoCancel(true)
                    // Every post uses the same id, 1001, so a new notification replaces one of
                    // this app's notifications still showing under that id rather than adding
                    // another.
                    with(NotificationManagerCompat.from(context)) {
                        // notificationId is a unique int for each notification that you must define
                        notify(1001, builder.build())
                    }
                } ?: run {
                    // Reached when the extras exist but hold no Notification under the expected
                    // key.
                    Timber.d("Either intent is null or notification data is not available.")
                }
            } ?: run {
                // Reached when the intent or its extras are null.
                Timber.d("Either intent is null or notification data is not available.")
            }
        } else {
            Timber.d("Don't generate push as app is in foreground.")
        }
    }
}
