/*
 * Binds eleven nullable item columns to slots 0 to 10 in constructor order when invoked with a
 * prepared statement. Any null field binds SQL NULL.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

class ItemBinder(
    private val id: Long?,
    private val title: String?,
    private val body: String?,
    private val folderId: Long?,
    private val parentId: Long?,
    private val createdAt: Long?,
    private val pageCount: Long?,
    private val wordCount: Long?,
    private val orderIndex: Long?,
    private val revision: Long?,
    private val updatedAt: Long?,
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, id)
        // title and body go through bindString at slots 1 and 2, and every other slot is a Long.
        // The SQL must therefore place the two text columns second and third among its
        // placeholders.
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
    }
}
