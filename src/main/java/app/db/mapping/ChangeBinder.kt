/*
 * Binds twelve values into a prepared statement by zero-based slot when SQLDelight invokes it as a
 * binder. The constructor order differs from the bind order: elapsed comes first in the
 * constructor but is bound last, at slot 11.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

class ChangeBinder(
    private val elapsed: Long,
    private val id: Long?,
    private val folderId: Long?,
    private val parentId: Long?,
    private val createdAt: Long?,
    private val pageCount: Long?,
    private val wordCount: Long?,
    private val orderIndex: Long?,
    private val revision: Long?,
    private val updatedAt: Long?,
    private val title: String?,
    private val body: String?,
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        // A null field binds SQL NULL, and only elapsed is non-nullable. The slot order must match
        // the placeholder order in the SQL this binder is paired with.
        statement.bindLong(0, id)
        statement.bindString(1, title)
        statement.bindString(2, body)
        statement.bindLong(3, folderId)
        statement.bindLong(4, parentId)
        statement.bindLong(5, createdAt)
        statement.bindLong(6, pageCount)
        statement.bindLong(7, wordCount)
        statement.bindLong(8, orderIndex)
        statement.bindLong(9, revision)
        statement.bindLong(10, updatedAt)
        statement.bindLong(11, elapsed)
    }
}
