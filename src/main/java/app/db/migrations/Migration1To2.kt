/*
 * A no-op migration step: migrate runs no SQL, so Room only records the database's schema version
 * moving from 1 to 2.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs this when moving the scorer database from version 1 to version 2. The sources hold no
 * schema older than version 3, so the tables are carried over unchanged here and Migration3To4
 * rebuilds every table to the current schema.
 */
class Migration1To2 : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
    }
}
