/*
 * Does the same index-to-query binding as AppQueryBinder for a second set of query classes, with
 * its own numbering starting at 0; ThemeQueries passes indexes 7 through 10 here.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds the parameters of the query selected by [index] to a prepared statement.
 */
class MixedQueryBinder(
    val query: Query<out Any>,
    val index: Int
)  : Function1<SqlPreparedStatement, Unit> {
    /**
     * ThemeQueries uses indexes 7 to 10: 7 for selectAllInNovel, 8 for selectById, 9 for
     * selectBySyncId and 10 for selectVisibleAll.
     */
    override fun invoke(
        p1: SqlPreparedStatement
    ) = when(index) {
        0 -> {
            query as PageQueries.SelectVisibleAllQuery
            p1.bindLong(0, query.novelId)
        }
        1 -> {
            query as PlotQueries.SelectAllInNovelQuery
            p1.bindLong(0, query.novelId)
        }
        2 -> {
            query as PlotQueries.SelectByIdQuery
            p1.bindLong(0, query.id)
        }
        3 -> {
            query as PlotQueries.SelectBySyncIdQuery
            p1.bindLong(0, query.syncId)
        }
        4 -> {
            query as PlotQueries.SelectVisibleAllQuery
            p1.bindLong(0, query.novelId)
        }
        5 -> {
            query as TemplateTextQueries.SelectByIdQuery
            p1.bindLong(0, query.id)
        }
        6 -> {
            query as TemplateTextQueries.SelectBySyncIdQuery
            p1.bindLong(0, query.syncId)
        }
        7 -> {
            query as ThemeQueries.SelectAllInNovelQuery
            p1.bindLong(0, query.novelId)
        }
        8 -> {
            query as ThemeQueries.SelectByIdQuery
            p1.bindLong(0, query.id)
        }
        9 -> {
            query as ThemeQueries.SelectBySyncIdQuery
            p1.bindLong(0, query.syncId)
        }

        else -> {
            // Reached for index 10 and for any index outside 0 through 9, so
            // ThemeQueries.SelectVisibleAllQuery relies on this fallthrough rather than on a
            // numbered branch.
            query as ThemeQueries.SelectVisibleAllQuery
            p1.bindLong(0, query.novelId)
        }
    }
}
