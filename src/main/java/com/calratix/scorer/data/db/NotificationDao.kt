package com.calratix.scorer.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.calratix.scorer.models.Notification

@Dao
interface NotificationDao {
    @Insert
    fun insert(notification: Notification)

    /**
     * Matches rows by primary key; when no row matches, nothing is updated and no error is raised.
     */
    @Update
    fun update(notification: Notification)

    /**
     * Counts the unread notifications.
     */
    @Query("SELECT count(*) FROM NOTIFICATION where isRead=0")
    fun countUnread(): Int

    @Query("select * from Notification")
    fun getAll(): List<Notification>


}
