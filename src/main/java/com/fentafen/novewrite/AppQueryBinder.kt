/*
 * Maps a query object to the statement parameters it needs. The caller passes the query together
 * with a fixed index, and invoke casts the query back to the class that index stands for, then
 * binds that class's properties by position. Each index names exactly one query class, so the
 * index and the class must stay paired wherever a binder is built. A mismatch fails with a
 * ClassCastException when the binder runs.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds the parameters of the query selected by [index] to a prepared statement.
 */
class AppQueryBinder(
    val query: Query<out Any>,
    val index: Int
)  : Function1<SqlPreparedStatement, Unit> {
    /**
     * Called by the driver with the statement to fill. Each branch ends in a bind call returning
     * Unit, so the when expression yields the Unit result that the Function1 contract needs.
     */
    override fun invoke(
        p1: SqlPreparedStatement
    ) = when(index) {
        0 -> {
            // A bare cast expression smart-casts query for the rest of the branch, which is what
            // lets the next line read id; this works because query is a val.
            query as DocumentPhotoQueries.SelectByIdQuery
            p1.bindLong(0, query.id)
        }
        1 -> {
            query as DocumentPhotoQueries.SelectBySyncIdQuery
            p1.bindLong(0, query.syncId)
        }
        2 -> {
            query as DocumentPhotoQueries.SelectVisibleAllByFileIdQuery
            p1.bindLong(0, query.fileId)
        }
        3 -> {
            query as DocumentPhotoQueries.SelectVisibleAllByNovelIdQuery
            p1.bindLong(0, query.novelId)
        }
        4 -> {
            query as DocumentQueries.SelectAllQuery
            p1.bindLong(0, query.novelId)
        }
        5 -> {
            query as DocumentQueries.SelectByIdQuery
            p1.bindLong(0, query.id)
        }
        6 -> {
            query as DocumentQueries.SelectBySyncIdQuery
            p1.bindLong(0, query.syncId)
        }
        7 -> {
            query as DocumentQueries.SelectVisibleAllQuery
            p1.bindLong(0, query.novelId)
        }
        8 -> {
            query as EditorMenuQueries.SelectByIdQuery
            p1.bindLong(0, query.id)
        }
        9 -> {
            query as EditorMenuQueries.SelectBySyncIdQuery
            p1.bindLong(0, query.syncId)
        }
        10 -> {
            query as FolderQueries.SelectAllByNovelIdQuery
            p1.bindLong(0, query.novelId)
        }
        11 -> {
            query as FolderQueries.SelectByIdQuery
            p1.bindLong(0, query.id)
        }
        12 -> {
            query as FolderQueries.SelectBySyncIdQuery
            p1.bindLong(0, query.syncId)
        }
        13 -> {
            query as FolderQueries.SelectVisibleAllQuery
            p1.bindLong(0, query.novelId)
            // Positions follow the placeholder order in the SQL: novelId fills slot 0 and folderId
            // fills slot 1, so swapping these lines would bind each value to the other
            // placeholder.
            p1.bindLong(1, query.folderId)
        }
        14 -> {
            query as NovelDiaryQueries.SelectByDateAndPlatformQuery
            p1.bindLong(0, query.date)
            p1.bindLong(1, query.platformType)
        }
        15 -> {
            query as NovelDiaryQueries.SelectByDateRangeQuery
            p1.bindLong(0, query.startDate)
            p1.bindLong(1, query.endDate)
        }
        16 -> {
            query as NovelDiaryQueries.SelectByIdQuery
            p1.bindLong(0, query.id)
        }
        17 -> {
            query as NovelDiaryQueries.SelectBySyncIdQuery
            p1.bindLong(0, query.syncId)
        }

        18 -> {
            query as NovelQueries.SelectByIdQuery
            p1.bindLong(0, query.id)
        }
        19 -> {
            query as NovelQueries.SelectBySyncIdQuery
            p1.bindLong(0, query.syncId)
        }
        20 -> {
            query as PageHistoryQueries.SelectByIdQuery
            // This branch binds the query's originalId property, not an id property, into slot 0.
            p1.bindLong(0, query.originalId)
        }

        21 -> {
            query as PageHistoryQueries.SelectPageHistoryShortContentAllByPageIdQuery
            p1.bindLong(0, query.pageId)
        }
        22 -> {
            query as PageQueries.SearchPageContentQuery
            p1.bindLong(0, query.novelId)
            p1.bindString(1, query.keyword)
        }
        23 -> {
            query as PageQueries.SearchPageTitleAndContentQuery
            // The keyword is read once and bound to both slot 1 and slot 2, so for novelId 5 and
            // keyword "rain" the statement receives (5, "rain", "rain").
            val key = query.keyword
            p1.bindLong(0, query.novelId)
            p1.bindString(1, key)
            p1.bindString(2, key)
        }
        24 -> {
            query as PageQueries.SearchPageTitleQuery
            p1.bindLong(0, query.novelId)
            p1.bindString(1, query.keyword)
        }
        25 -> {
            query as PageQueries.SelectAllInNovelQuery
            p1.bindLong(0, query.novelId)
        }
        26 -> {
            query as PageQueries.SelectByIdQuery
            p1.bindLong(0, query.id)
        }

        27 -> {
            query as PageQueries.SelectBySyncIdQuery
            p1.bindLong(0, query.syncId)
        }

        28 -> {
            query as PageQueries.SelectPageShortContentAllQuery
            p1.bindLong(0, query.novelId)
            p1.bindLong(1, query.folderId)
        }
        else -> {
            // Every index other than 0 through 28 lands here, so an unknown index is treated as
            // SelectVisibleAllInFolderQuery and throws on the cast if the query is any other
            // class.
            query as PageQueries.SelectVisibleAllInFolderQuery
            p1.bindLong(0, query.novelId)
            p1.bindLong(1, query.folderId)
        }
    }
}
