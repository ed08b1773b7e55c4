/*
 * Shows notifications in a RecyclerView, newest first, with unread items in a bold font and read
 * ones in a regular font. The adapter edits the list it was given in place and sends the matching
 * change notice for each edit. Each view holder reads the adapter's typefaces through its
 * inner-class link. Taps reach the click listener only for unread items.
 */
package app.notifications

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.calratix.scorer.R
import com.calratix.scorer.models.Notification
import io.github.inflationx.calligraphy3.TypefaceUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationAdapter(context: Context, private val notifications: MutableList<Notification>,
                          private val clickListener: ((Notification) -> Unit)) :
        RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    override fun getItemCount(): Int = notifications.size

    /**
     * Both typefaces are loaded once per adapter from the font paths named in string resources and
     * are shared by every holder.
     */
    private val boldTypeface: Typeface = TypefaceUtils.load(context.assets, context.getString(R.string.font_bold))
    private val regularTypeface: Typeface = TypefaceUtils.load(context.assets, context.getString(R.string.font_regular))

    fun addNotification(notification: Notification) {
        // Inserting at index 0 keeps the newest item on top. The notice must use the same index so
        // the RecyclerView stays in step with the list.
        notifications.add(0, notification)
        notifyItemInserted(0)
    }

    fun updateNotification(notification: Notification) {
        // indexOf relies on Notification's equals. If no equal item is in the list, the update is
        // ignored.
        val index = notifications.indexOf(notification)
        if (index == -1)
            return

        // Replacing the item at the same index keeps its position. For example, an item at 3 stays
        // at 3, and only row 3 is rebound.
        notifications.removeAt(index)
        notifications.add(index, notification)
        notifyItemChanged(index)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(notifications[position], clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_notification_item, parent, false)
        return NotificationViewHolder(view)
    }

    inner class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: AppCompatTextView = itemView.findViewById(R.id.text_view_notification_item_title)!!
        private val messageView: AppCompatTextView = itemView.findViewById(R.id.text_view_notification_item_message)!!
        private val timeView: AppCompatTextView = itemView.findViewById(R.id.text_view_notification_item_time)!!

        /**
         * Day/month/year followed by 12-hour time and an AM/PM marker, always with English text
         * regardless of the device locale.
         */
        private val dateFormat = SimpleDateFormat("dd/MM/yyyy - hh:mm a", Locale.ENGLISH)

        fun bind(notification: Notification, clickListener: (Notification) -> Unit) {
            titleView.text = notification.title
            messageView.text = notification.message
            timeView.text = dateFormat.format(Date(notification.receivedTime))

            if (notification.isRead) {
                titleView.typeface = regularTypeface
                messageView.typeface = regularTypeface

            } else {
                titleView.typeface = boldTypeface
                messageView.typeface = boldTypeface
            }
            // The listener is reset on every bind because holders are recycled. It captures this
            // bind's notification, so on a read item the tap does nothing.
            itemView.setOnClickListener {
                if (!notification.isRead) {
                    clickListener(notification)
                }
            }
        }
    }
}
