/*
 * Binds ten nullable record values to slots 0 to 9 in constructor order. Text goes to slots 0, 2
 * and 5, and Long values fill the rest.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

class RecordBinder10(
    private val name: String?,
    private val folderId: Long?,
    private val body: String?,
    private val parentId: Long?,
    private val createdAt: Long?,
    private val notes: String?,
    private val pageCount: Long?,
    private val wordCount: Long?,
    private val orderIndex: Long?,
    private val revision: Long?,
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        // No id or timestamp slot is bound, so the statement this feeds must take these ten
        // placeholders in this order. Any null field binds SQL NULL.
        statement.bindString(0, name)
        statement.bindLong(1, folderId)
        statement.bindString(2, body)
        statement.bindLong(3, parentId)
        statement.bindLong(4, createdAt)
        statement.bindString(5, notes)
        statement.bindLong(6, pageCount)
        statement.bindLong(7, wordCount)
        statement.bindLong(8, orderIndex)
        statement.bindLong(9, revision)
    }
}
