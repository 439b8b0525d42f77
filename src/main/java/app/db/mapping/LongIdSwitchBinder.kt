/*
 * Binds a single id to placeholder 0 of a SQLDelight prepared statement, with type choosing a when
 * branch each time it is invoked.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LongIdSwitchBinder(
    private val id: Long,
    private val type: Int
    ): Function1<SqlPreparedStatement, Unit> {
        override fun invoke(it: SqlPreparedStatement) {
            // Type values 0 through 8 each have a branch, and any other value, negative included,
            // reaches else; every branch binds id at index 0, so type 3 and type 42 bind the same.
            when (type) {
                0 -> {
                    it.bindLong(0, id)
                }
                1 -> {
                    it.bindLong(0, id)
                }
                2 -> {
                    it.bindLong(0, id)
                }
                3 -> {
                    it.bindLong(0, id)
                }
                4 -> {
                    it.bindLong(0, id)
                }
                5 -> {
                    it.bindLong(0, id)
                }
                6 -> {
                    it.bindLong(0, id)
                }
                7 -> {
                    it.bindLong(0, id)
                }
                8 -> {
                    it.bindLong(0, id)
                }
                else -> {
                    it.bindLong(0, id)
                }
            }
        }
}
