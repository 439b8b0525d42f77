/*
 * Binds one nullable arcId to placeholder 0 of a SQLDelight prepared statement; the Int id only
 * picks a when branch and is never bound itself.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

internal class OptionalLongBinder(
    val id: Int,
    val arcId: Long?
    ): Function1<SqlPreparedStatement, Unit> {
        override fun invoke(it: SqlPreparedStatement) {
            // Values 0 through 8 have their own branches and any other value reaches else; each
            // branch binds arcId at index 0, and a null arcId binds SQL NULL.
            when (id) {
                0 -> {
                    it.bindLong(0, arcId)
                }
                1 -> {
                    it.bindLong(0, arcId)
                }
                2 -> {
                    it.bindLong(0, arcId)
                }
                3 -> {
                    it.bindLong(0, arcId)
                }
                4 -> {
                    it.bindLong(0, arcId)
                }
                5 -> {
                    it.bindLong(0, arcId)
                }
                6 -> {
                    it.bindLong(0, arcId)
                }
                7 -> {
                    it.bindLong(0, arcId)
                }
                8 -> {
                    it.bindLong(0, arcId)
                }
                else -> {
                    it.bindLong(0, arcId)
                }
            }
        }
    }
