package com.calratix.scorer.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.calratix.scorer.models.Notification

@Dao
interface NotificationDao {
    @Insert
    fun insert(notification: Notification)

    /**
     * Matches rows by primary key; when no row matches, nothing is deleted and no error is raised.
     */
    @Delete
    fun delete(notification: Notification)

    /**
     * Returns 0 when the table is empty.
     */
    @Query("select count(*) from Notification")
    fun count2(): Int

    @Query("select * from Notification")
    fun getAll(): List<Notification>


}
