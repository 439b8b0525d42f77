/*
 * Binds seven nullable values, two strings among five numbers, to indexes 0 through 6 of a
 * SQLDelight prepared statement, with no id; a null binds as SQL NULL.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

internal class MixedRecordBinder(
    private val background: Long?,
    private val category: Long?,
    private val body: String?,
    private val line: String?,
    private val width: Long?,
    private val distance: Long?,
    private val opacity: Long?
): Function1<SqlPreparedStatement, Unit> {
    override fun invoke(it: SqlPreparedStatement) {
        it.bindLong(0, background)
        it.bindLong(1, category)
        it.bindString(2, body)
        it.bindString(3, line)
        it.bindLong(4, width)
        it.bindLong(5, distance)
        it.bindLong(6, opacity)
    }
}
