/*
 * Gives typed reads and writes of the PageHistory table through an SqlDriver. Read methods return
 * Query objects whose cursor lambdas pick fourteen columns by position. The rows go into
 * PageHistory (whose constructor order differs from the column order), into the two
 * SelectPageHistoryShortContent result types, or into a caller's mapper. Queries built with the
 * "PageHistory" table name, and the inner query classes, register listeners on that table. Each
 * write calls notifyQueries for that table after executing, which re-runs those queries. The
 * short-content queries return only a substr prefix of content.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

class PageHistoryQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The lambda receives the columns in SELECT order, with content and name fourth and fifth. It
   * passes them to PageHistory in constructor order, where content, name and the cache strings
   * come last.
   */
  public fun selectById(originalId: Long): Query<PageHistory> = selectById(originalId) {
      originalId_, id, novelId, content, name, createdDate, updateDate, folderId, status_flag,
      deleted, syncId, cacheNovel, cacheFolder, orderIndex ->
    PageHistory(
      originalId_,
      id,
      novelId,
      createdDate,
      updateDate,
      folderId,
      status_flag,
      deleted,
      syncId,
      orderIndex,
      content,
      name,
      cacheNovel,
      cacheFolder
    )
  }

  /**
   * Positions 0 to 13 must match the SELECT in SelectByIdQuery, with orderindex last at 13. Column
   * 0 is forced non-null with !!.
   */
  public fun <T : Any> selectById(originalId: Long, mapper: (
    originalId: Long,
    id: Long?,
    novelId: Long?,
    content: String?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    cacheNovel: String?,
    cacheFolder: String?,
    orderindex: Long?,
  ) -> T): Query<T> = SelectByIdQuery(originalId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getLong(13)
    )
  }

  /**
   * 게시물 상단, 조각 로딩한다
   */
  public fun selectPageHistoryShortContentAllByPageId(pageId: Long?):
      Query<SelectPageHistoryShortContentAllByPageId> =
      selectPageHistoryShortContentAllByPageId(pageId) { originalId, id, novelId, content, name,
      createdDate, updateDate, folderId, orderindex, status_flag, deleted, syncId, cacheNovel,
      cacheFolder ->
    SelectPageHistoryShortContentAllByPageId(
      originalId,
      id,
      novelId,
      content,
      name,
      createdDate,
      updateDate,
      folderId,
      orderindex,
      status_flag,
      deleted,
      syncId,
      cacheNovel,
      cacheFolder
    )
  }

  /**
   * 게시물 상단, 조각 로딩한다
   */
  public fun <T : Any> selectPageHistoryShortContentAllByPageId(pageId: Long?, mapper: (
    originalId: Long,
    id: Long?,
    novelId: Long?,
    content: String?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    orderindex: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    cacheNovel: String?,
    cacheFolderName: String?,
  ) -> T): Query<T> = SelectPageHistoryShortContentAllByPageIdQuery(pageId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getString(13)
    )
  }

  /** Every page's histories, newest first, content cut short as in the by-page query. */
  public fun selectPageHistoryShortContentAll(): Query<SelectPageHistoryShortContentAll> = Query(1101540604,
      arrayOf("PageHistory"), driver, "PageHistory.sq", "selectPageHistoryShortContentAll",
      "SELECT originalId,id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId,cacheNovel,cacheFolder FROM PageHistory WHERE deleted ==0 ORDER BY updateDate DESC") { cursor ->
    SelectPageHistoryShortContentAll(cursor.getLong(0)!!, cursor.getLong(1), cursor.getLong(2), cursor.getString(3),
        cursor.getString(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8), cursor.getLong(9),
        cursor.getLong(10), cursor.getLong(11), cursor.getString(12), cursor.getString(13))
  }

  /** Every visible history (deleted ==0), newest updateDate first: saveRecord trims its last. */
  public fun selectVisibleAll(): Query<PageHistory> = Query(680535180, arrayOf("PageHistory"), driver, "PageHistory.sq",
      "selectVisibleAll", "SELECT PageHistory.originalId, PageHistory.id, PageHistory.novelId, PageHistory.content, PageHistory.name, PageHistory.createdDate, PageHistory.updateDate, PageHistory.folderId, PageHistory.status_flag, PageHistory.deleted, PageHistory.syncId, PageHistory.cacheNovel, PageHistory.cacheFolder, PageHistory.orderindex FROM PageHistory WHERE deleted ==0 ORDER BY updateDate DESC") { cursor ->
    PageHistory(cursor.getLong(0)!!, cursor.getLong(1), cursor.getLong(2), cursor.getLong(5), cursor.getLong(6),
        cursor.getLong(7), cursor.getLong(8), cursor.getLong(9), cursor.getLong(10), cursor.getLong(13), cursor.getString(3),
        cursor.getString(4), cursor.getString(11), cursor.getString(12))
  }

  /**
   * 항목 삭제한다
   * exists로 중복 삭제 여부 확인안함
   */
  public fun deleteByOriginalId(originalId: Long): QueryResult<Long> {
    // result holds the affected-row count that the driver reports, which is 0 when no row has this
    // originalId. The cast requires an AndroidSqliteDriver; any other driver makes it throw
    // ClassCastException.
    val result = (driver as AndroidSqliteDriver).execute(1434292094, """DELETE FROM PageHistory WHERE originalId = ?""", 1) {
      bindLong(0, originalId)
    }
    // Notification is unconditional, so PageHistory listeners re-run even when no row was deleted.
    notifyQueries(1434292094) { emit ->
      emit("PageHistory")
    }
    // Callers read the count from this QueryResult, for example through its value.
    return result
  }

  /**
   * originalId is not in the column list, so its value comes from the table definition rather than
   * from this call. Use lastInsertRowId on the same connection right after the insert to learn it.
   */
  public fun insertPageHistory(id: Long?, novelId: Long?, content: String?, name: String?, createdDate: Long?,
      updateDate: Long?, folderId: Long?, statusFlag: Long?, deleted: Long?, syncId: Long?, orderindex: Long?,
      cacheNovel: String?, cacheFolder: String?) {
    // This signature takes statusFlag before orderindex, matching the INSERT column list.
    // updateByOriginalId takes orderindex before status_flag, so positional callers must not carry
    // one argument order over to the other.
    driver.execute(636073165, """
        |INSERT INTO PageHistory(id,novelId, content,name,createdDate,updateDate,folderId,
        |status_flag,deleted,syncId,orderindex,cacheNovel,cacheFolder) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 13) {
      // There are thirteen binds, indexes 0 to 12, in the INSERT column order. A null argument is
      // stored as NULL.
      bindLong(0, id); bindLong(1, novelId); bindString(2, content); bindString(3, name); bindLong(4, createdDate)
      bindLong(5, updateDate); bindLong(6, folderId); bindLong(7, statusFlag); bindLong(8, deleted)
      bindLong(9, syncId); bindLong(10, orderindex); bindString(11, cacheNovel); bindString(12, cacheFolder)
    }
    // Listeners registered on PageHistory, including the by-id and by-page queries, re-run after
    // this insert.
    notifyQueries(636073165) { emit -> emit("PageHistory") }
  }

  /**
   * Overwrites all thirteen data columns of the row with this originalId, so null arguments clear
   * those columns. originalId itself is only matched, never changed.
   */
  public fun updateByOriginalId(id: Long?, novelId: Long?, content: String?, name: String?, createdDate: Long?,
      updateDate: Long?, folderId: Long?, orderindex: Long?, status_flag: Long?, deleted: Long?, syncId: Long?,
      cacheNovel: String?, cacheFolder: String?, originalId: Long) {
    driver.execute(-1640347282, """
        |UPDATE PageHistory SET id = ?, novelId = ?, content = ?, name = ?, createdDate = ?, updateDate = ?, folderId = ?,
        |orderindex = ?, status_flag = ?, deleted = ?, syncId = ?, cacheNovel = ?, cacheFolder = ? WHERE originalId = ?
        """.trimMargin(), 14) {
      // The binds follow the SET order, with orderindex at 7 and status_flag at 8, and originalId
      // last at 13 for the WHERE clause.
      bindLong(0, id); bindLong(1, novelId); bindString(2, content); bindString(3, name); bindLong(4, createdDate)
      bindLong(5, updateDate); bindLong(6, folderId); bindLong(7, orderindex); bindLong(8, status_flag)
      bindLong(9, deleted); bindLong(10, syncId); bindString(11, cacheNovel); bindString(12, cacheFolder)
      bindLong(13, originalId)
    }
    notifyQueries(-1640347282) { emit -> emit("PageHistory") }
  }

  /**
   * Reports the rowid of the latest successful insert on this connection, or 0 if there was none.
   * It must run on the connection that did insertPageHistory.
   */
  public fun lastInsertRowId(): app.cash.sqldelight.ExecutableQuery<Long> = Query(496629285, driver, "PageHistory.sq",
      "lastInsertRowId", "SELECT last_insert_rowid()") { cursor -> cursor.getLong(0)!! }

  /** Removes every history row of one page (the page's id is the history's id column). */
  public fun deleteByPageId(pageId: Long) {
    // Removes rows whatever their deleted value. A pageId with no history deletes nothing but
    // still notifies listeners.
    driver.execute(-1022315066, "DELETE FROM PageHistory WHERE id = ?", 1) { bindLong(0, pageId) }
    notifyQueries(-1022315066) { emit -> emit("PageHistory") }
  }

  /**
   * Keeps originalId so execute can rebind it on every re-run.
   */
  inner class SelectByIdQuery<out T : Any>(
    @JvmField
    public val originalId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering on the table name ties this query to notifyQueries calls that emit
     * "PageHistory". removeListener must get the same listener object to detach it.
     */
    override fun addListener(listener: Query.Listener): Unit {
      driver.addListener("PageHistory", listener = listener)
    }

    override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener("PageHistory", listener = listener)
    }

    /**
     * Selects the fourteen columns in the order that the selectById cursor lambda reads them,
     * binding originalId as parameter 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1986253233, "SELECT PageHistory.originalId, PageHistory.id, PageHistory.novelId, PageHistory.content, PageHistory.name, PageHistory.createdDate, PageHistory.updateDate, PageHistory.folderId, PageHistory.status_flag, PageHistory.deleted, PageHistory.syncId, PageHistory.cacheNovel, PageHistory.cacheFolder, PageHistory.orderindex FROM PageHistory WHERE originalId = ? ORDER BY updateDate DESC", mapper, 1) {
      bindLong(0, originalId)
    }

    override fun toString(): String = "PageHistory.sq:selectById"
  }

  /**
   * Holds the nullable pageId, which execute turns into either = or IS.
   */
  inner class SelectPageHistoryShortContentAllByPageIdQuery<out T : Any>(
    @JvmField
    public val pageId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener): Unit {
      driver.addListener("PageHistory", listener = listener)
    }

    override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener("PageHistory", listener = listener)
    }

    // A null pageId has to be matched with IS instead of =
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, "SELECT originalId,id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId,cacheNovel,cacheFolder FROM PageHistory WHERE deleted ==0 AND id " +
        (if (pageId == null) "IS" else "=") + " ? ORDER BY updateDate DESC", mapper, 1) {
      // For example, pageId 7 gives "id = ?" bound to 7, while null gives "id IS ?" bound to NULL,
      // matching histories with no id. Either way, only rows whose deleted is 0 come back, newest
      // updateDate first, with content shortened by substr.
      bindLong(0, pageId)
    }

    override fun toString(): String =
        "PageHistory.sq:selectPageHistoryShortContentAllByPageId"
  }
}
