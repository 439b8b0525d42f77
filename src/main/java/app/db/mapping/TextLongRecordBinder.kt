/*
 * Binds two non-null strings, then six nullable numbers, to indexes 0 through 7 of a SQLDelight
 * prepared statement, with no id bound.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

internal class TextLongRecordBinder(
    val setting: String,
    val image: String,
    val arcLeftRow: Long?,
    val arcRightRow: Long?,
    val arcRightTypeface: Long?,
    val arcLeftTypeface: Long?,
    val arcLeftFontSize: Long?,
    val arcRightFontSize: Long?
    ): Function1<SqlPreparedStatement, Unit> {
        override fun invoke(it: SqlPreparedStatement) {
            it.bindString(0, setting)
            it.bindString(1, image)
            it.bindLong(2, arcLeftRow)
            it.bindLong(3, arcRightRow)
            // The right typeface comes before the left here, while font sizes go left then right,
            // so the placeholders must follow this order.
            it.bindLong(4, arcRightTypeface)
            it.bindLong(5, arcLeftTypeface)
            it.bindLong(6, arcLeftFontSize)
            it.bindLong(7, arcRightFontSize)
        }
    }
