/*
 * A no-op migration step: migrate runs no SQL, so Room only records the database's schema version
 * moving from 2 to 3.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs this when moving the scorer database from version 2 to version 3. The sources hold no
 * schema older than version 3, so the tables are carried over unchanged here and Migration3To4
 * rebuilds every table to the current schema.
 */
class Migration2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
    }
}
