/*
 * Binds one record's two strings and seven numbers to a SQLDelight prepared statement when
 * invoked, with name and explanation first and the id last.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

internal class ExtendedRecordBinder(
    val id: Long,
    val backColor: Long?,
    val linkColor: Long?,
    val strColor: Long?,
    val arc: Long?,
    val spirits: Long?,
    val padding: Long?,
    val name: String,
    val explanation: String
    ): Function1<SqlPreparedStatement, Unit> {
        override fun invoke(it: SqlPreparedStatement) {
            it.bindString(0, name)
            it.bindString(1, explanation)
            it.bindLong(2, backColor)
            it.bindLong(3, linkColor)
            it.bindLong(4, strColor)
            it.bindLong(5, arc)
            it.bindLong(6, spirits)
            it.bindLong(7, padding)
            // id takes the final index 8, so it must match the statement's last placeholder; any
            // null colour or other nullable number is bound as SQL NULL.
            it.bindLong(8, id)
        }
    }
