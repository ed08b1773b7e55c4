/*
 * Loads stored notifications and marks them read. Database work runs on the IO dispatcher inside
 * viewModelScope, and results are published to LiveData back on the main thread. Observers get the
 * full list from loadAllNotifications and each newly read notification from
 * markNotificationAsRead.
 */
package app.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calratix.scorer.data.db.NotificationDao
import com.calratix.scorer.models.Notification
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsViewModel @Inject constructor(private val notificationDao:NotificationDao) : ViewModel() {

    private val allNotificationsLiveData = MutableLiveData<List<Notification>>()
    private val readNotificationLiveData = MutableLiveData<Notification>()

    fun loadAllNotifications() {
        viewModelScope.launch {
            val notifications = withContext(Dispatchers.IO) { notificationDao.getAll() }
            allNotificationsLiveData.value = notifications
        }
    }

    fun getReadNotification(): LiveData<Notification> = readNotificationLiveData

    fun getAllNotifications(): LiveData<List<Notification>> = allNotificationsLiveData

    fun markNotificationAsRead(notification: Notification) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The passed object is changed in place before the update, so any list holding the
                // same object also sees isRead as true.
                notification.isRead = true
                notificationDao.update(notification)
            }
            // This runs after the IO block returns, back on the scope's main dispatcher, so
            // setting value directly is allowed.
            readNotificationLiveData.value = notification
        }
    }
}
