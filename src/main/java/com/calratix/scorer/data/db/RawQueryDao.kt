/*
 * Runs a query built by the caller and returns its integer count.
 */
package com.calratix.scorer.data.db

import androidx.sqlite.db.SupportSQLiteQuery

interface RawQueryDao {
    fun executeCount(query: SupportSQLiteQuery): Int
}
