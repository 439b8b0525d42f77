/*
 * Reads and writes the PageHistory table through an AndroidSqliteDriver, using originalId as the
 * key for lookups, updates and deletes, while the nullable id column is what page lookups filter
 * on. Full-row reads map SELECT * by column position into PageHistory, whereas the short-content
 * reads name their 14 columns and return only a leading substring of content. Visible reads keep
 * rows with deleted == 0 and put the newest updateDate first. Each write hands its SQL to driver.m
 * and then calls notifyQueries with that write's identifier and a PageHistoryChangeNotifier
 * numbered per write.
 */
package com.fentafen.novewrite.datasource

import com.fentafen.novewrite.PageHistory
import com.fentafen.novewrite.PageHistoryQueries
import com.fentafen.novewrite.SelectPageHistoryShortContentAll
import com.fentafen.novewrite.SelectPageHistoryShortContentAllByPageId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor

import java.util.concurrent.CopyOnWriteArrayList

internal class PageHistoryQueriesImpl(
  val database: novewriteImpl,
  val driver: AndroidSqliteDriver
) : TransacterImpl(driver), PageHistoryQueries {
  val selectAllQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectShortContentAllQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Shared by every SelectPageHistoryShortContentAllByPageIdQuery whatever its pageId.
   */
  val selectShortContentByPageIdQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectVisibleAllQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectByNovelQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Used by SelectByIdQuery, which looks rows up by originalId, not by id.
   */
  val selectByIdQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val lastInsertRowIdQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectByFolderQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Mapper by position from SELECT *: 0 to 2 and 5 to 11 as Long, 3, 4, 12 and 13 as String;
   * column 0 is forced non-null with !!. A change in the table's column order would shift every
   * field.
   */
  override fun selectById(originalId: Long): Query<PageHistory> = SelectByIdQuery(originalId) { cursor ->
    PageHistory(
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

  /**
   * deleted ==0 drops rows whose deleted is 1 or NULL; ORDER BY updateDate DESC lists the newest
   * first, and SQLite sorts NULL updateDate last in descending order.
   */
  override fun selectVisibleAll(): Query<PageHistory> = Query(680535180, selectVisibleAllQueries,
      driver, "PageHistory.sq", "selectVisibleAll", "SELECT * FROM PageHistory WHERE deleted ==0 ORDER BY updateDate DESC") {
      cursor ->
    PageHistory(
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

  /**
   * Columns are named explicitly, so the mapper positions follow this SELECT, not the table;
   * content is cut with substr so list rows skip the full text, and the alias keeps the name
   * content for the result class.
   */
  override fun selectShortContentAll(): Query<SelectPageHistoryShortContentAll> = Query(1101540604, selectShortContentAllQueries, driver,
      "PageHistory.sq", "selectPageHistoryShortContentAll", "SELECT originalId,id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId,cacheNovel,cacheFolder FROM PageHistory WHERE deleted ==0 ORDER BY updateDate DESC")
      { cursor ->
    SelectPageHistoryShortContentAll(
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

  /**
   * pageId is kept in the query object and decides IS or = when it runs; a null pageId lists
   * visible history rows whose id is NULL.
   */
  override fun selectShortContentAllByPageId(pageId: Long?): Query<SelectPageHistoryShortContentAllByPageId> = SelectPageHistoryShortContentAllByPageIdQuery(pageId) { cursor ->
    SelectPageHistoryShortContentAllByPageId(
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

  override fun deleteByOriginalId(originalId: Long) {
    // The same identifier goes to the statement and to notifyQueries, which runs even when no row
    // had this originalId.
    driver.m(1434292094, """DELETE FROM PageHistory WHERE originalId = ?""") {
      bindLong(1, originalId)
    }
    notifyQueries(1434292094, PageHistoryChangeNotifier(this, 1))
  }

  override fun updatePageHistory(
    originalId: Long,
    id: Long?,
    novelId: Long?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    orderindex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    content: String?,
    name: String?,
    cacheNovel: String?,
    cacheFolder: String?
  ) {
    // Placeholder order differs from parameter order: content is 3, orderindex 8, cacheNovel and
    // cacheFolder 12 and 13; each null argument writes NULL, so every column except originalId is
    // overwritten.
    driver.m(-2054948592, """
        |UPDATE PageHistory
        |  SET id = ?,
        |      novelId = ?,
        |      content = ?,
        |      name= ?,
        |      createdDate=?,
        |      updateDate=?,
        |      folderId=?,
        |      orderindex=?,
        |      status_flag=?,
        |      deleted=?,
        |      syncId=?,
        |      cacheNovel=?,
        |      cacheFolder=?
        |  WHERE originalId = ?
        """.trimMargin()) {
      bindLong(1, id)
      bindLong(2, novelId)
      bindString(3, content)
      bindString(4, name)
      bindLong(5, createdDate)
      bindLong(6, updateDate)
      bindLong(7, folderId)
      bindLong(8, orderindex)
      bindLong(9, statusFlag)
      bindLong(10, deleted)
      bindLong(11, syncId)
      bindString(12, cacheNovel)
      bindString(13, cacheFolder)
      // originalId appears only in the WHERE clause, so this update never changes it.
      bindLong(14, originalId)
    }
    notifyQueries(-2054948592, PageHistoryChangeNotifier(this, 2))
  }

  override fun insertPageHistory(
    id: Long?,
    novelId: Long?,
    content: String?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    orderindex: Long?,
    cacheNovel: String?,
    cacheFolder: String?
  ) {
    // originalId is not in the column list, so the database fills it and lastInsertRowId on the
    // same connection reads it back; unlike in updatePageHistory, orderindex is placeholder 11
    // here, after syncId.
    driver.m(636073165,
        """
        |INSERT INTO PageHistory(id,novelId, content,name,createdDate,updateDate,folderId,
        |status_flag,deleted,syncId,orderindex,cacheNovel,cacheFolder) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin()) {
      bindLong(1, id)
      bindLong(2, novelId)
      bindString(3, content)
      bindString(4, name)
      bindLong(5, createdDate)
      bindLong(6, updateDate)
      bindLong(7, folderId)
      bindLong(8, statusFlag)
      bindLong(9, deleted)
      bindLong(10, syncId)
      bindLong(11, orderindex)
      bindString(12, cacheNovel)
      bindString(13, cacheFolder)
    }
    notifyQueries(636073165, PageHistoryChangeNotifier(this, 0))
  }

  /**
   * last_insert_rowid() reflects the latest insert on this connection, so call it right after
   * insertPageHistory; it is never NULL, which is why !! holds.
   */
  override fun lastInsertRowId(): Query<Long> = Query(496629285, lastInsertRowIdQueries, driver,
      "PageHistory.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  inner class SelectByIdQuery<out T : Any>(
    val originalId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByIdQueries, mapper) {
    /**
     * Fixed SQL suits the identifier since only originalId changes; ORDER BY updateDate DESC puts
     * the newest first when several rows share an originalId.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1986253233, """SELECT * FROM PageHistory WHERE originalId = ? ORDER BY updateDate DESC""",
        1) {
      bindLong(1, originalId)
    }

    override fun toString(): String = "PageHistory.sq:selectById"
  }

  inner class SelectPageHistoryShortContentAllByPageIdQuery<out T : Any>(
    val pageId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectShortContentByPageIdQueries, mapper) {
    /**
     * Identifier is null because the text switches between IS and =; the deleted ==0 filter and
     * newest-first order match selectShortContentAll, with only the id filter added.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT originalId,id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId,cacheNovel,cacheFolder FROM PageHistory WHERE deleted ==0 AND id ${ if (pageId == null) "IS" else "=" } ? ORDER BY updateDate DESC""",
        1) {
      bindLong(1, pageId)
    }

    override fun toString(): String = "PageHistory.sq:selectPageHistoryShortContentAllByPageId"
  }
}
