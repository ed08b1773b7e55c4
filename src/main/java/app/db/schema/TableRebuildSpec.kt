/*
 * An immutable holder for the four strings a table rebuild needs; each accessor returns its
 * constructor value unchanged, so indexSql is never null here despite its nullable return type.
 */
package app.db.schema

/**
 * One table rebuilt by a migration: the table, the temp table it is rebuilt through, the CREATE
 * statement of the temp table, and the index statement to run on the final table.
 */
class TableRebuildSpec(
    private val oldTable: String,
    private val tempTable: String,
    private val createStatement: String,
    private val indexSql: String
) {
    fun tableName(): String = oldTable

    fun tempTableName(): String = tempTable

    fun createSql(): String = createStatement

    fun indexSql(): String? = indexSql
}
