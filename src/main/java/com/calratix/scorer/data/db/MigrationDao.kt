/*
 * Stores migrations, looks them up by id, and clears them.
 */
package com.calratix.scorer.data.db

import com.calratix.scorer.models.Migration

interface MigrationDao {
    fun getMigration(id: String) : Migration?

    fun insertMigration(migration: Migration)

    fun clearMigrations()
}
