/*
 * Binds insertText, four nullable numbers and then the id to a SQLDelight prepared statement, text
 * first at index 0 and id last at index 5.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

internal class RowInsertBinder(
    val id: Long,
    val arc: Long?,
    val share: Long?,
    val arcRow: Long?,
    val color: Long?,
    val insertText: String
    ): Function1<SqlPreparedStatement, Unit> {
        override fun invoke(it: SqlPreparedStatement) {
            it.bindString(0, insertText)
            it.bindLong(1, arc)
            it.bindLong(2, share)
            it.bindLong(3, arcRow)
            it.bindLong(4, color)
            it.bindLong(5, id)
        }
    }
