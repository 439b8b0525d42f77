/*
 * Binds eleven diary row values into a prepared statement, interleaving text and numeric columns
 * in this order: title, folderId, body, parentId, createdAt, notes, then the four counters and
 * updatedAt last.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

class NovelDiaryRowBinder(
    private val updatedAt: Long,
    private val folderId: Long?,
    private val parentId: Long?,
    private val createdAt: Long?,
    private val pageCount: Long?,
    private val wordCount: Long?,
    private val orderIndex: Long?,
    private val revision: Long?,
    private val title: String?,
    private val body: String?,
    private val notes: String?,
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(0, title)
        statement.bindLong(1, folderId)
        statement.bindString(2, body)
        statement.bindLong(3, parentId)
        statement.bindLong(4, createdAt)
        statement.bindString(5, notes)
        statement.bindLong(6, pageCount)
        statement.bindLong(7, wordCount)
        statement.bindLong(8, orderIndex)
        statement.bindLong(9, revision)
        // updatedAt is the only non-null value. It goes to the final slot 10 even though it is the
        // first constructor argument.
        statement.bindLong(10, updatedAt)
    }
}
