/*
 * Binds five nullable numbers, two strings and an id to a SQLDelight prepared statement in a fixed
 * order that the statement's placeholders must follow.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

internal class MixedLongTextBinder(
    val id: Long,
    val arc: Long?,
    val share: Long?,
    val text: Long?,
    val iconColor: Long?,
    val strColor: Long?,
    val wordRow: String,
    val wordSingle: String
    ): Function1<SqlPreparedStatement, Unit> {
        override fun invoke(it: SqlPreparedStatement) {
            // The order differs from the constructor: the two strings sit at indexes 2 and 3,
            // between share and text, and id is last at 7.
            it.bindLong(0, arc)
            it.bindLong(1, share)
            it.bindString(2, wordRow)
            it.bindString(3, wordSingle)
            it.bindLong(4, text)
            it.bindLong(5, iconColor)
            it.bindLong(6, strColor)
            it.bindLong(7, id)
        }
    }
