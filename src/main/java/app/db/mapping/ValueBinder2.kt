/*
 * Binds ten values to slots 0 to 9 of a prepared statement: the nine nullable fields in
 * constructor order, then the non-null elapsed at slot 9. The kind field picks one of two
 * branches, yet both issue identical binds, so every kind yields the same statement parameters.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

class ValueBinder2(
    private val id: Long?,
    private val label: String?,
    private val parentId: Long?,
    private val createdAt: Long?,
    private val updatedAt: Long?,
    private val pageCount: Long?,
    private val wordCount: Long?,
    private val orderIndex: Long?,
    private val revision: Long?,
    private val elapsed: Long,
    private val kind: Int,
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        // kind 0 takes the first branch, and any other value, negatives included, takes the
        // second.
        when (kind) {
            0 -> {
                statement.bindLong(0, id)
                statement.bindString(1, label)
                statement.bindLong(2, parentId)
                statement.bindLong(3, createdAt)
                statement.bindLong(4, updatedAt)
                statement.bindLong(5, pageCount)
                statement.bindLong(6, wordCount)
                statement.bindLong(7, orderIndex)
                statement.bindLong(8, revision)
                // elapsed is the only non-nullable value, so slot 9 is never bound to NULL, while
                // slots 0 to 8 may be.
                statement.bindLong(9, elapsed)
            }
            else -> {
                statement.bindLong(0, id)
                statement.bindString(1, label)
                statement.bindLong(2, parentId)
                statement.bindLong(3, createdAt)
                statement.bindLong(4, updatedAt)
                statement.bindLong(5, pageCount)
                statement.bindLong(6, wordCount)
                statement.bindLong(7, orderIndex)
                statement.bindLong(8, revision)
                statement.bindLong(9, elapsed)
            }
        }
    }
}
