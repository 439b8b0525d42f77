/*
 * Implements the database interface with one query object per table, all built once on the same
 * driver. Because TransacterImpl uses that same driver, a transaction can span any of the groups.
 * The companion invoke lets callers write novewrite(driver), and Schema hands out NovewriteSchema
 * so the driver can create the tables.
 */
package com.fentafen.novewrite.datasource

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.fentafen.novewrite.DocumentPhotoQueries
import com.fentafen.novewrite.DocumentQueries
import com.fentafen.novewrite.EditorMenuQueries
import com.fentafen.novewrite.FolderQueries
import com.fentafen.novewrite.NovelDiaryQueries
import com.fentafen.novewrite.NovelQueries
import com.fentafen.novewrite.PageHistoryQueries
import com.fentafen.novewrite.PageQueries
import com.fentafen.novewrite.PlotQueries
import com.fentafen.novewrite.TemplateTextQueries
import com.fentafen.novewrite.ThemeQueries
import com.fentafen.novewrite.novewrite

/** The database: one query group a table, all over the same driver. */
class novewriteImpl(driver: SqlDriver) : TransacterImpl(driver), novewrite {
    /**
     * Each query group is created eagerly here and shared for the life of this database object.
     */
    override val themeQueries = ThemeQueries(driver)
    override val documentQueries = DocumentQueries(driver)
    override val plotQueries = PlotQueries(driver)
    override val pageHistoryQueries = PageHistoryQueries(driver)
    override val pageQueries = PageQueries(driver)
    override val novelQueries = NovelQueries(driver)
    override val novelDiaryQueries = NovelDiaryQueries(driver)
    override val folderQueries = FolderQueries(driver)
    override val documentPhotoQueries = DocumentPhotoQueries(driver)
    override val templateTextQueries = TemplateTextQueries(driver)
    override val editorMenuQueries = EditorMenuQueries(driver)
}

/**
 * This lets code create the database through the interface's companion without naming
 * novewriteImpl.
 */
operator fun novewrite.Companion.invoke(driver: SqlDriver): novewrite = novewriteImpl(driver)

/** The tables, their columns in the order the queries read them. */
val novewrite.Companion.Schema: SqlSchema<QueryResult.Value<Unit>>
    get() = NovewriteSchema
