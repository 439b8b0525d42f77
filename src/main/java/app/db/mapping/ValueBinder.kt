/*
 * Binds nine values to slots 0 to 8 of a prepared statement in constructor order, with label as
 * the only text slot. The kind field selects between two branches, but both bind the same fields
 * to the same slots, so the result is the same for any kind.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

class ValueBinder(
    private val id: Long?,
    private val label: String?,
    private val parentId: Long?,
    private val createdAt: Long?,
    private val updatedAt: Long?,
    private val pageCount: Long?,
    private val wordCount: Long?,
    private val orderIndex: Long?,
    private val revision: Long?,
    private val kind: Int,
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        // kind 0 takes the first branch, and any other value, negatives included, takes the
        // second.
        when (kind) {
            0 -> {
                statement.bindLong(0, id)
                statement.bindString(1, label)
                // A nullable field binds SQL NULL; nothing here checks that id or parentId is
                // present.
                statement.bindLong(2, parentId)
                statement.bindLong(3, createdAt)
                statement.bindLong(4, updatedAt)
                statement.bindLong(5, pageCount)
                statement.bindLong(6, wordCount)
                statement.bindLong(7, orderIndex)
                statement.bindLong(8, revision)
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
            }
        }
    }
}
