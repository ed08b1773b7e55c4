package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs this when moving the schema from version 2 to version 3. It rebuilds Notification so
 * that title and message become NOT NULL.
 */
class Migration2To32: Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `NotificationTemp` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`message` TEXT NOT NULL, " +
                    "`receivedTime` INTEGER NOT NULL, " +
                    "`isRead` INTEGER NOT NULL)"
        )
        // If any existing row has a NULL title or message, this insert fails on the NOT NULL
        // constraint and the migration is aborted. The copy also works by column position, so the
        // old table must have exactly these five columns in this order.
        database.execSQL("INSERT INTO `NotificationTemp` SELECT * FROM `Notification`")
        database.execSQL("DROP TABLE `Notification`")
        database.execSQL("ALTER TABLE `NotificationTemp` RENAME TO `Notification`")

    }
}
