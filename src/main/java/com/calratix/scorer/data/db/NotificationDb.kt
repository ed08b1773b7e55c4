/*
 * Declares a separate Room database, at schema version 3, that holds only Notification rows
 * reached through NotificationDao.
 */
package com.calratix.scorer.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.calratix.scorer.models.Notification

@Database(
    entities = [Notification::class],version = 3,
)

abstract class NotificationDb : RoomDatabase() {
    abstract val notificationDao: NotificationDao
}
