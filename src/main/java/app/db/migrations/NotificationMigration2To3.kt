/*
 * Makes title and message NOT NULL in Notification. It uses the same create, copy, drop and rename
 * sequence, because SQLite cannot add NOT NULL to an existing column in place.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs this when moving the schema from version 2 to version 3. It rebuilds Notification so
 * that title and message become NOT NULL.
 */
class NotificationMigration2To3: Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `NotificationTemp` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`message` TEXT NOT NULL, " +
                    "`receivedTime` INTEGER NOT NULL, " +
                    "`isRead` INTEGER NOT NULL)"
        )
        // A NULL title or message in an existing row is copied as an empty string, so the NOT NULL
        // constraint holds. The copy names its columns, so the old table must have these five
        // columns.
        database.execSQL(
            "INSERT INTO `NotificationTemp` (`id`, `title`, `message`, `receivedTime`, `isRead`) " +
                    "SELECT `id`, IFNULL(`title`, ''), IFNULL(`message`, ''), `receivedTime`, `isRead` " +
                    "FROM `Notification`"
        )
        // Dropping first frees the name Notification for the rename. Since the copy came from the
        // old table, the rebuilt table keeps every row and id.
        database.execSQL("DROP TABLE `Notification`")
        database.execSQL("ALTER TABLE `NotificationTemp` RENAME TO `Notification`")

    }
}
