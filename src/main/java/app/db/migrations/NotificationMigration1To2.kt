/*
 * Rebuilds the Notification table through a temporary copy, because SQLite's ALTER TABLE cannot
 * drop a column's NOT NULL constraint. The steps are: create NotificationTemp with nullable title
 * and message, copy every row, drop the old table, then rename the copy.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs this when moving the schema from version 1 to version 2. It rebuilds the Notification
 * table so that title and message may be null.
 */
class NotificationMigration1To2 : Migration(1,2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // The id column stays an autoincrementing primary key. The copy below inserts the existing
        // ids explicitly, so every notification keeps the id it already had.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `NotificationTemp` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`title` TEXT, " +
                    "`message` TEXT, " +
                    "`receivedTime` INTEGER NOT NULL, " +
                    "`isRead` INTEGER NOT NULL)"
        )
        // The column-by-position copy only works if the old Notification table has exactly these
        // five columns, in this order.
        database.execSQL("INSERT INTO `NotificationTemp` SELECT * FROM `Notification`")
        // The old table must be dropped before the rename, because NotificationTemp cannot take
        // the name Notification while a table of that name still exists.
        database.execSQL("DROP TABLE `Notification`")
        database.execSQL("ALTER TABLE `NotificationTemp` RENAME TO `Notification`")
    }
}
