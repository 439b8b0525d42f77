/*
 * Creates the app's tables on a fresh database by prefixing each entry with CREATE TABLE. It then
 * inserts the built-in editor menu rows in order. AndroidSqliteDriver calls create when the file
 * is new and migrate when the stored version is lower than version.
 */
package com.fentafen.novewrite.datasource

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

/** The tables, their columns in the order the queries read them. */
object NovewriteSchema : SqlSchema<QueryResult.Value<Unit>> {
    /**
     * At version 1 there is no older version, and migrate has no steps.
     */
    override val version: Long = 1

    /**
     * Each entry is "Name(columns)" and becomes a statement only through the prefix in create.
     * PageHistory is keyed by originalId, not id.
     */
    private val tables = listOf(
        "Novels(id INTEGER PRIMARY KEY, targetSite INTEGER, name TEXT, createdDate INTEGER, updateDate INTEGER, folderId INTEGER, status_flag INTEGER, deleted INTEGER, syncId INTEGER, completed INTEGER)",
        "Pages(id INTEGER PRIMARY KEY, novelId INTEGER, content TEXT, name TEXT, createdDate INTEGER, updateDate INTEGER, folderId INTEGER, status_flag INTEGER, deleted INTEGER, syncId INTEGER, orderindex INTEGER, server_update_date INTEGER)",
        "Folder(id INTEGER PRIMARY KEY, novelId INTEGER, name TEXT NOT NULL, createdDate INTEGER, folderId INTEGER, updateDate INTEGER, status_flag INTEGER, deleted INTEGER, syncId INTEGER, orderindex INTEGER)",
        "Themes(id INTEGER PRIMARY KEY, content TEXT, name TEXT, novelId INTEGER, orderIndex INTEGER, status_flag INTEGER, deleted INTEGER, updateDate INTEGER, syncId INTEGER)",
        "Plots(id INTEGER PRIMARY KEY, name TEXT, content TEXT, novelId INTEGER, section INTEGER, orderIndex INTEGER, status_flag INTEGER, deleted INTEGER, updateDate INTEGER, syncId INTEGER)",
        "File(id INTEGER PRIMARY KEY, novelId INTEGER, folderId INTEGER, name TEXT, content TEXT, createdDate INTEGER, updateDate INTEGER, status_flag INTEGER, deleted INTEGER, syncId INTEGER)",
        "FilePhotoDbEntity(id INTEGER PRIMARY KEY, novelId INTEGER, fileId INTEGER, localName TEXT, serverPath TEXT, status_flag INTEGER, deleted INTEGER, syncId INTEGER)",
        "PageHistory(originalId INTEGER PRIMARY KEY, id INTEGER, novelId INTEGER, content TEXT, name TEXT, createdDate INTEGER, updateDate INTEGER, folderId INTEGER, status_flag INTEGER, deleted INTEGER, syncId INTEGER, cacheNovel TEXT, cacheFolder TEXT, orderindex INTEGER)",
        "NovelDiary(id INTEGER PRIMARY KEY, date INTEGER NOT NULL, count INTEGER NOT NULL, time INTEGER NOT NULL, platformType INTEGER NOT NULL, syncId INTEGER, status_flag INTEGER NOT NULL, modifiedTimestamp INTEGER)",
        "TemplateText(id INTEGER PRIMARY KEY, label TEXT, latestUse INTEGER, status_flag INTEGER, deleted INTEGER, syncId INTEGER)",
        "EditorMenu(id INTEGER PRIMARY KEY, label TEXT, type INTEGER, inputValue TEXT, primaryItem INTEGER, visible INTEGER, icon TEXT, orderIndex INTEGER, status_flag INTEGER, deleted INTEGER, syncId INTEGER)",
    )

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
        // A null identifier means no cached statement is used, and 0 is the count of bound
        // parameters.
        tables.forEach { driver.execute(null, "CREATE TABLE $it", 0) }
        // The built-in quick-menu items, one for each type EditPageMenuClickListener handles; every
        // install has them, so they start as synced (status 3) and only go up once changed.
        listOf("ルビ" to 1, "傍点" to 2, "挿絵" to 3, "テンプレート" to 5, "「」" to 0, "()" to 4, "（）" to 8, "戻る" to 6, "進む" to 7)
            .forEachIndexed { order, (label, type) ->
                driver.execute(null, "INSERT INTO EditorMenu(label, type, primaryItem, visible, orderIndex, status_flag, deleted) VALUES (?, ?, 1, 1, ?, 3, 0)", 3) {
                    // Binder indexes start at 0 and follow the three placeholders. Example: "挿絵"
                    // is the third pair, so it is stored with type 3 and orderIndex 2; the first
                    // column gets 1 for primaryItem and visible, status_flag 3 and deleted 0.
                    bindString(0, label); bindLong(1, type.toLong()); bindLong(2, order.toLong())
                }
            }
        return QueryResult.Unit
    }

    /**
     * The schema is at version 1, so migrate returns without changing the database.
     */
    override fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: AfterVersion) =
        QueryResult.Unit
}
