/*
 * Declares the database entry point: one Transacter exposing a query object per table group, so
 * callers reach ThemeQueries and the others through a single handle and can wrap their calls in
 * transactions.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.Transacter

public interface novewrite : Transacter {
    public val themeQueries: ThemeQueries

    public val documentQueries: DocumentQueries

    public val plotQueries: PlotQueries

    public val pageHistoryQueries: PageHistoryQueries

    public val pageQueries: PageQueries

    public val novelQueries: NovelQueries

    public val novelDiaryQueries: NovelDiaryQueries

    public val folderQueries: FolderQueries

    public val documentPhotoQueries: DocumentPhotoQueries

    public val templateTextQueries: TemplateTextQueries

    public val editorMenuQueries: EditorMenuQueries

    public companion object
}
