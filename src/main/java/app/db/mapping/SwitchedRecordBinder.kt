/*
 * Binds the same nine values to a SQLDelight prepared statement in one of two layouts, chosen by
 * which constructor built the object and recorded in type.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SwitchedRecordBinder(
    private val arc: Long?,
    private val arcId: Long?,
    private val backColor: String?,
    private val father: String?,
    private val iconColor: Long?,
    private val strColor: Long?,
    private val linkColor: Long?,
    private val text: Long?,
    private val share: Long?
    ): Function1<SqlPreparedStatement, Unit> {

    /**
     * Stays 0 when the primary constructor is used; only the secondary constructor sets it to 1,
     * after delegation has filled every field.
     */
    private var type = 0

    /**
     * Its String? parameters come first, while the primary constructor's come third and fourth, so
     * the argument types select the overload and with it the layout.
     */
    internal constructor(
        backColor: String?,
        father: String?,
        arc: Long?,
        arcId: Long?,
        iconColor: Long?,
        strColor: Long?,
        linkColor: Long?,
        text: Long?,
        share: Long?
    ) : this(arc, arcId, backColor, father, iconColor, strColor, linkColor, text, share) {
        type = 1
    }

    override fun invoke(it: SqlPreparedStatement) {
        when (type) {
            0 -> {
                it.bindLong(0, arc)
                it.bindLong(1, arcId)
                it.bindString(2, backColor)
                it.bindString(3, father)
                it.bindLong(4, iconColor)
                it.bindLong(5, strColor)
                it.bindLong(6, linkColor)
                it.bindLong(7, text)
                it.bindLong(8, share)
            }
            else -> {
                // In layout 1, backColor and father take indexes 0 and 1 and arc and arcId take 2
                // and 3; indexes 4 to 8 match layout 0.
                it.bindString(0, backColor)
                it.bindString(1, father)
                it.bindLong(2, arc)
                it.bindLong(3, arcId)
                it.bindLong(4, iconColor)
                it.bindLong(5, strColor)
                it.bindLong(6, linkColor)
                it.bindLong(7, text)
                it.bindLong(8, share)
            }
        }
    }
}
