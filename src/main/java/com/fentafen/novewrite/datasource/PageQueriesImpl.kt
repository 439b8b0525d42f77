/*
 * Reads and writes rows of the Pages table through SQLDelight: read methods return Query objects,
 * and write methods run parameterised statements whose values are bound by position. Each Query
 * subclass is tied to one of the CopyOnWriteArrayList listener lists below. Every write then calls
 * notifyQueries with the same twelve lists, so any observed read of Pages runs its SELECT again
 * after a change. Where a filter value may be null, the SQL text is built on each call with IS
 * instead of =, so that a null argument matches rows holding NULL. Those statements pass a null
 * identifier instead of a fixed one.
 */
package com.fentafen.novewrite.datasource

import com.fentafen.novewrite.PageQueries
import com.fentafen.novewrite.Pages
import com.fentafen.novewrite.SearchPageContent
import com.fentafen.novewrite.SearchPageTitle
import com.fentafen.novewrite.SearchPageTitleAndContent
import com.fentafen.novewrite.SelectPageShortContentAll
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor

import java.util.concurrent.CopyOnWriteArrayList

/**
 * TransacterImpl supplies transaction support and notifyQueries; in SQLDelight a notifyQueries
 * call made inside a transaction is held until the transaction ends, and outside one it fires at
 * once.
 */
internal class PageQueriesImpl(
  private val database: novewriteImpl,
  private val driver: AndroidSqliteDriver
) : TransacterImpl(driver), PageQueries {
  /**
   * Each list holds the queries currently observed for one kind of read. A SQLDelight Query adds
   * itself to its list when it gains a listener and removes itself when it loses the last one.
   * CopyOnWriteArrayList lets notification iterate a list while queries are added or removed on
   * other threads.
   */
  internal val allPageListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Filled by selectAllNeedSync.
   */
  internal val needSyncListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Filled by SelectAllInNovelQuery.
   */
  internal val novelListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val pageListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Filled by SelectVisibleAllQuery, which shows only rows with deleted = 0.
   */
  internal val visibleListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val visibleInFolderListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Filled by SelectPageShortContentAllQuery.
   */
  internal val shortContentListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * The three search lists are separate, so each search kind keeps its own observers.
   */
  internal val titleSearchListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val titleContentSearchListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val contentSearchListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Filled by SelectByIdQuery.
   */
  internal val byIdListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Used only by lastInsertRowId, and left out of every notifyQueries call in this class, so no
   * write here makes an observed lastInsertRowId query run again.
   */
  internal val lastInsertRowIdListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Filled by SelectBySyncIdQuery.
   */
  internal val syncIdListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Removes the row whose id equals the argument. An id with no row deletes nothing, but the
   * listeners are still notified, because notification does not depend on the row count.
   */
  override fun deleteById(id: Long) {
    driver.m(1060648300, """DELETE FROM Pages WHERE id = ?""") {
          bindLong(1, id)
        }
    // Every write in this class passes this same union of all lists except
    // lastInsertRowIdListeners, so a change to any row re-runs every observed Pages read, not just
    // the ones that show that row.
    notifyQueries(1060648300) {
      allPageListeners + needSyncListeners + novelListeners + pageListeners + visibleListeners +
          visibleInFolderListeners + shortContentListeners + titleSearchListeners +
          titleContentSearchListeners + contentSearchListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Deletes every row with this syncId; passing null deletes all rows whose syncId is NULL, not
   * none.
   */
  override fun deleteBySyncId(syncId: Long?) {
    // a NULL syncId can only be matched with IS
    driver.m(null, """DELETE FROM Pages WHERE syncId """ + (if (syncId == null) "IS" else "=") + """ ?""") {
          // bindLong accepts a nullable Long, so a null syncId is bound as SQL NULL, and that is
          // what IS compares against.
          bindLong(1, syncId)
        }
    notifyQueries(-428637977) {
      allPageListeners + needSyncListeners + novelListeners + pageListeners + visibleListeners +
          visibleInFolderListeners + shortContentListeners + titleSearchListeners +
          titleContentSearchListeners + contentSearchListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Empties the whole table with one statement; the null binder means there are no placeholders to
   * fill.
   */
  override fun deleteAll() {
    driver.m(2112423111, """DELETE FROM Pages""", null)
    notifyQueries(2112423111) {
      allPageListeners + needSyncListeners + novelListeners + pageListeners + visibleListeners +
          visibleInFolderListeners + shortContentListeners + titleSearchListeners +
          titleContentSearchListeners + contentSearchListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Removes rows whose deleted column is exactly 1; rows with 0, NULL or any other value stay.
   */
  override fun deleteDeleted() {
    driver.m(-114215553, """DELETE FROM Pages WHERE deleted = 1""", null)
    notifyQueries(-114215553) {
      allPageListeners + needSyncListeners + novelListeners + pageListeners + visibleListeners +
          visibleInFolderListeners + shortContentListeners + titleSearchListeners +
          titleContentSearchListeners + contentSearchListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Sets syncId to NULL and status_flag to 0 on rows whose deleted is not 1. Rows with deleted = 1
   * keep their old sync values. In SQL, NULL != 1 yields NULL, so rows whose deleted is NULL are
   * skipped as well.
   */
  override fun resetSyncState() {
    driver.m(-1672583891, """UPDATE Pages SET syncId = NULL ,status_flag=0  WHERE deleted !=1""", null)
    notifyQueries(-1672583891) {
      allPageListeners + needSyncListeners + novelListeners + pageListeners + visibleListeners +
          visibleInFolderListeners + shortContentListeners + titleSearchListeners +
          titleContentSearchListeners + contentSearchListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Adds one row with the eleven given values. The id column is not supplied; lastInsertRowId on
   * the same connection can read it afterwards. Every nullable argument that is null is stored as
   * NULL.
   */
  override fun insertPage(
    novelId: Long?,
    content: String?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    orderIndex: Long?,
    server_update_date: Long?
  ) {
    // The placeholders follow the column list, not the parameter list. trimMargin strips the
    // leading "|" margin from the SQL text.
    driver.m(262429371, """
        |INSERT INTO Pages(novelId, content,name,createdDate,updateDate,folderId,status_flag,deleted,syncId,orderindex,server_update_date) VALUES(?,?,?,?,?,?,?,?,?,?,?)
        |""".trimMargin()) {
          // Bind index k fills the k-th "?", so these indices must track the column list:
          // statusFlag fills status_flag at 7, and orderIndex fills orderindex at 10. Moving a
          // column in the INSERT list without moving its bind would store values in the wrong
          // columns.
          bindLong(1, novelId)
          bindString(2, content)
          bindString(3, name)
          bindLong(4, createdDate)
          bindLong(5, updateDate)
          bindLong(6, folderId)
          bindLong(7, statusFlag)
          bindLong(8, deleted)
          bindLong(9, syncId)
          bindLong(10, orderIndex)
          bindLong(11, server_update_date)
        }
    notifyQueries(262429371) {
      allPageListeners + needSyncListeners + novelListeners + pageListeners + visibleListeners +
          visibleInFolderListeners + shortContentListeners + titleSearchListeners +
          titleContentSearchListeners + contentSearchListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Overwrites all eleven data columns of the row with this id. A caller must pass the current
   * values of any field it wants to keep, because a null argument writes NULL; it does not leave
   * the column as it was. If no row has this id, nothing changes, but the listeners are still
   * notified.
   */
  override fun updatePage(
    id: Long,
    novelId: Long?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    server_update_date: Long?,
    content: String?,
    name: String?
  ) {
    driver.m(174769662, """
        |UPDATE Pages
        |  SET novelId = ?,
        |      content = ?,
        |      name= ?,
        |      createdDate=?,
        |      updateDate=?,
        |      folderId=?,
        |      orderindex=?,
        |      status_flag=?,
        |      deleted=?,
        |      syncId=?,
        |      server_update_date=?
        |  WHERE id = ?
        """.trimMargin()) {
          // The parameters arrive in a different order from the SET clause, and binding follows
          // the SQL. For example, content is the eleventh argument but fills placeholder 2, and id
          // is bound last, at 12, for the WHERE clause.
          bindLong(1, novelId)
          bindString(2, content)
          bindString(3, name)
          bindLong(4, createdDate)
          bindLong(5, updateDate)
          bindLong(6, folderId)
          bindLong(7, orderIndex)
          bindLong(8, statusFlag)
          bindLong(9, deleted)
          bindLong(10, syncId)
          bindLong(11, server_update_date)
          bindLong(12, id)
        }
    notifyQueries(174769662) {
      allPageListeners + needSyncListeners + novelListeners + pageListeners + visibleListeners +
          visibleInFolderListeners + shortContentListeners + titleSearchListeners +
          titleContentSearchListeners + contentSearchListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * SQLite's last_insert_rowid() returns the rowid of the most recent successful insert on the
   * same connection, or 0 if there has been none. So this query must run after insertPage, on that
   * same connection, to return the new page's id. The !! relies on the function never returning
   * NULL.
   */
  override fun lastInsertRowId(): Query<Long> {
    val mapper = { cursor: SqlCursor -> cursor.getLong(0)!! }
      return Query(1574950135, lastInsertRowIdListeners, driver, "Page.sq", "lastInsertRowId", """SELECT last_insert_rowid()""", mapper)
  }

  /**
   * Wraps a cursor-to-Pages mapper in SelectByIdQuery; the result holds the rows whose id equals
   * the argument, or none.
   */
  override fun selectById(id: Long): Query<Pages> {
      // The mapper receives columns in the order SELECT * returns them: id, novelId, content,
      // name, createdDate, updateDate, folderId, orderIndex, status_flag, deleted, syncId,
      // server_update_date. The same layout is repeated in each full-row read below.
      val rowMapper = { id_: Long, novelId: Long?, content: String?, name: String?, createdDate: Long?,
          updateDate: Long?, folderId: Long?, orderIndex: Long?, status_flag: Long?, deleted: Long?,
          syncId: Long?, serverUpdateDate: Long? ->
      Pages(
        id = id_,
        novelId = novelId,
        content = content,
        name = name,
        createdDate = createdDate,
        updateDate = updateDate,
        folderId = folderId,
        orderIndex = orderIndex,
        status_flag = status_flag,
        deleted = deleted,
        syncId = syncId,
        server_update_date = serverUpdateDate
      )
    }
      // Positions 0 to 11 are read by index, so they assume the table declares its columns in the
      // order listed above. Only id is forced with !!, so a NULL in column 0 would throw; every
      // other column may be null.
      return SelectByIdQuery(id) { cursor ->
        rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
            cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
            cursor.getLong(9), cursor.getLong(10), cursor.getLong(11))
      }
  }

  /**
   * Returns all rows whose status_flag is not 3, deleted ones included. A row with a NULL
   * status_flag is also left out, because NULL != 3 is not true.
   */
  override fun selectAllNeedSync(): Query<Pages> {

    val rowMapper = { id: Long, novelId: Long?, content: String?, name: String?, createdDate: Long?,
        updateDate: Long?, folderId: Long?, orderIndex: Long?, status_flag: Long?, deleted: Long?,
        syncId: Long?, serverUpdateDate: Long? ->
         Pages(
                 id = id,
                 novelId = novelId,
                 content = content,
                 name = name,
                 createdDate = createdDate,
                 updateDate = updateDate,
                 folderId = folderId,
                 orderIndex = orderIndex,
                 status_flag = status_flag,
                 deleted = deleted,
                 syncId = syncId,
                 server_update_date = serverUpdateDate
         )
    }
    // Binds this query to needSyncListeners, so every write in this class makes it run again.
    val listeners = this.needSyncListeners
    val mapper = { cursor: SqlCursor ->
      rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
          cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
          cursor.getLong(9), cursor.getLong(10), cursor.getLong(11))
    }

      // The SQL here never changes, so a fixed identifier is used. "Page.sq" and the label only
      // name the query in its toString.
      return Query(1710477895, listeners, driver, "Page.sq", "selectAllNeedSync", """SELECT * FROM Pages WHERE status_flag != 3""",  mapper)
  }

  /**
   * Returns every row of the novel, including rows marked deleted, unlike selectVisibleAll. A null
   * novelId returns the rows whose novelId is NULL.
   */
  override fun selectAllInNovel(novelId: Long?): Query<Pages> {
      val rowMapper = { id_: Long, novelId_: Long?, content: String?, name: String?, createdDate: Long?,
          updateDate: Long?, folderId: Long?, orderIndex: Long?, status_flag: Long?, deleted: Long?,
          syncId: Long?, serverUpdateDate: Long? ->
          Pages(
                  id = id_,
                  novelId = novelId_,
                  content = content,
                  name = name,
                  createdDate = createdDate,
                  updateDate = updateDate,
                  folderId = folderId,
                  orderIndex = orderIndex,
                  status_flag = status_flag,
                  deleted = deleted,
                  syncId = syncId,
                  server_update_date = serverUpdateDate
          )

    }
    return SelectAllInNovelQuery(novelId) { cursor ->
      rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
          cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
          cursor.getLong(9), cursor.getLong(10), cursor.getLong(11))
    }
  }

  /**
   * May return several rows, since nothing here makes syncId unique. A null argument returns every
   * row whose syncId is NULL.
   */
  override fun selectBySyncId(syncId: Long?): Query<Pages> {
      val rowMapper = { id: Long, novelId: Long?, content: String?, name: String?, createdDate: Long?,
          updateDate: Long?, folderId: Long?, orderIndex: Long?, status_flag: Long?, deleted: Long?,
          syncId_: Long?, serverUpdateDate: Long? ->
      Pages(
        id = id,
        novelId = novelId,
        content = content,
        name = name,
        createdDate = createdDate,
        updateDate = updateDate,
        folderId = folderId,
        orderIndex = orderIndex,
        status_flag = status_flag,
        deleted = deleted,
        syncId = syncId_,
        server_update_date = serverUpdateDate
      )
    }
      return SelectBySyncIdQuery(syncId) { cursor ->
        rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
            cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
            cursor.getLong(9), cursor.getLong(10), cursor.getLong(11))
      }
  }

  /**
   * Same novel filter as selectAllInNovel, but only rows with deleted = 0; rows with deleted NULL
   * are excluded too.
   */
  override fun selectVisibleAll(novelId: Long?): Query<Pages> {
      val rowMapper = { id: Long, novelId_: Long?, content: String?, name: String?, createdDate: Long?,
          updateDate: Long?, folderId: Long?, orderIndex: Long?, status_flag: Long?, deleted: Long?,
          syncId: Long?, serverUpdateDate: Long? ->
          Pages(
                  id = id,
                  novelId = novelId_,
                  content = content,
                  name = name,
                  createdDate = createdDate,
                  updateDate = updateDate,
                  folderId = folderId,
                  orderIndex = orderIndex,
                  status_flag = status_flag,
                  deleted = deleted,
                  syncId = syncId,
                  server_update_date = serverUpdateDate
          )
    }
      return SelectVisibleAllQuery(novelId) { cursor ->
        rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
            cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
            cursor.getLong(9), cursor.getLong(10), cursor.getLong(11))
      }
  }

  /**
   * Both filters use = or IS on their own. For example, (5, null) returns the non-deleted pages of
   * novel 5 whose folderId is NULL.
   */
  override fun selectVisibleAllInFolder(novelId: Long?, folderId: Long?): Query<Pages> {
      val rowMapper = { id: Long, novelId_: Long?, content: String?, name: String?, createdDate: Long?,
          updateDate: Long?, folderId_: Long?, orderIndex: Long?, status_flag: Long?, deleted: Long?,
          syncId: Long?, serverUpdateDate: Long? ->
          Pages(
                  id = id,
                  novelId = novelId_,
                  content = content,
                  name = name,
                  createdDate = createdDate,
                  updateDate = updateDate,
                  folderId = folderId_,
                  orderIndex = orderIndex,
                  status_flag = status_flag,
                  deleted = deleted,
                  syncId = syncId,
                  server_update_date = serverUpdateDate
          )
    }
    return SelectVisibleAllInFolderQuery(novelId, folderId) { cursor ->
      rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
          cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
          cursor.getLong(9), cursor.getLong(10), cursor.getLong(11))
    }
  }

  /**
   * Uses the filters of selectVisibleAllInFolder, but returns eleven columns: content is cut down
   * by substr and server_update_date is not selected. So the mapper reads positions 0 to 10 only.
   */
  override fun selectPageShortContentAll(novelId: Long?, folderId: Long?): Query<SelectPageShortContentAll> {
      val rowMapper = { id: Long, novelId_: Long?, content: String?, name: String?, createdDate: Long?,
          updateDate: Long?, folderId_: Long?, orderIndex: Long?, status_flag: Long?, deleted: Long?,
          syncId: Long? ->
      SelectPageShortContentAll(
        id = id,
        novelId = novelId_,
        content = content,
        name = name,
        createdDate = createdDate,
        updateDate = updateDate,
        folderId = folderId_,
        orderIndex = orderIndex,
        status_flag = status_flag,
        deleted = deleted,
        syncId = syncId
      )
    }
    return SelectPageShortContentAllQuery(novelId, folderId) { cursor ->
      rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
          cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
          cursor.getLong(9), cursor.getLong(10))
    }
  }

  /**
   * Returns the non-deleted rows of the novel whose full content contains the keyword; each result
   * carries only the shortened content.
   */
  override fun searchPageContent(keyword: String, novelId: Long?): Query<SearchPageContent> {
    val rowMapper = { id: Long, novelId_: Long?, content: String?, name: String?, createdDate: Long?,
        updateDate: Long?, folderId: Long?, orderIndex: Long?, status_flag: Long?, deleted: Long?,
        syncId: Long? ->
      SearchPageContent(
        id = id,
        novelId = novelId_,
        content = content,
        name = name,
        createdDate = createdDate,
        updateDate = updateDate,
        folderId = folderId,
        orderIndex = orderIndex,
        status_flag = status_flag,
        deleted = deleted,
        syncId = syncId
      )
    }
      // The constructor takes novelId first and keyword second, the reverse of this method's
      // parameters, to match the bind order inside execute.
      return SearchPageContentQuery(novelId, keyword) { cursor ->
        rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
            cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
            cursor.getLong(9), cursor.getLong(10))
      }


    }


  /**
   * Matches when either name or content contains the keyword; a row matching both still appears
   * once.
   */
  override fun searchPageTitleAndContent(keyword: String, novelId: Long?): Query<SearchPageTitleAndContent> {
      val rowMapper = { id: Long, novelId_: Long?, content: String?, name: String?, createdDate: Long?,
          updateDate: Long?, folderId: Long?, orderIndex: Long?, status_flag: Long?, deleted: Long?,
          syncId: Long? ->
          SearchPageTitleAndContent(
                  id = id,
                  novelId = novelId_,
                  content = content,
                  name = name,
                  createdDate = createdDate,
                  updateDate = updateDate,
                  folderId = folderId,
                  orderIndex = orderIndex,
                  status_flag = status_flag,
                  deleted = deleted,
                  syncId = syncId
          )
      }

      return SearchPageTitleAndContentQuery(novelId, keyword) { cursor ->
        rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
            cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
            cursor.getLong(9), cursor.getLong(10))
      }
  }

  /**
   * Matches on name only; content is returned only as the shortened preview.
   */
  override fun searchPageTitle(keyword: String, novelId: Long?): Query<SearchPageTitle> {
      val rowMapper = { id: Long, novelId_: Long?, content: String?, name: String?, createdDate: Long?,
          updateDate: Long?, folderId: Long?, orderIndex: Long?, status_flag: Long?, deleted: Long?,
          syncId: Long? ->
          SearchPageTitle(
                  id = id,
                  novelId = novelId_,
                  content = content,
                  name = name,
                  createdDate = createdDate,
                  updateDate = updateDate,
                  folderId = folderId,
                  orderIndex = orderIndex,
                  status_flag = status_flag,
                  deleted = deleted,
                  syncId = syncId
          )
      }
          // Each search creates a new Query, so changing the keyword means calling the method
          // again, not re-executing the old query.
          return SearchPageTitleQuery(
                  novelId, keyword) { cursor ->
            rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
                cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
                cursor.getLong(9), cursor.getLong(10))
          }


  }

  /**
   * Keeps the call's arguments, so execute can rebuild the SQL each time the query runs again
   * after a notification.
   */
  inner class SelectAllInNovelQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(novelListeners, mapper) {
    override fun execute(): SqlCursor {
      // For novelId 3 the text ends "novelId = ?", and for null it ends "novelId IS ?". The double
      // space in the string does not change the SQL.
      val sql = buildString {
            append("""SELECT * FROM Pages WHERE  novelId """)
        append(if (novelId == null) "IS" else "=")
        append(""" ?""")
      }
      // In SQLDelight a null identifier asks the driver for a fresh statement. This stops a
      // statement prepared for the "=" form from being reused for the "IS" form, or the other way
      // round.
      return driver.executeQuery(null, sql, 1) {
            bindLong(1, novelId)
      }
    }

    /**
     * The string has the form "Page.sq:" followed by the query name, and serves only as a label.
     */
    override fun toString(): String = "Page.sq:selectAllInNovel"
  }

  /**
   * Search over content; it is observed through contentSearchListeners.
   */
  inner class SearchPageContentQuery<out T : Any>(
    public val novelId: Long?,
    public val keyword: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(contentSearchListeners, mapper) {
    override fun execute(): SqlCursor {
      val sql = buildString {
            // The content column is replaced by substr(content,0,50) under the same name, so the
            // mapper's content field holds only the leading part of the text.
            append("""SELECT id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId FROM Pages WHERE deleted ==0 AND  novelId """)
        append(if (novelId == null) "IS" else "=")
        // The keyword is wrapped in % on both sides, so this is a substring match. SQLite LIKE
        // ignores case for ASCII letters only. Any % or _ inside the keyword acts as a wildcard.
        // An empty keyword matches every row whose content is not NULL.
        append(""" ? AND content LIKE ('%' || ? || '%')""")
      }
      // The 2 is the number of placeholders, and it must equal the number of binds below.
      return driver.executeQuery(null, sql, 2) {
            bindLong(1, novelId)
        bindString(2, keyword)
      }
    }

    override fun toString(): String = "Page.sq:searchPageContent"
  }

  inner class SearchPageTitleQuery<out T : Any>(
    public val novelId: Long?,
    public val keyword: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(titleSearchListeners, mapper) {
    /**
     * Same shape as the content search, except the LIKE test is on name.
     */
    override fun execute(): SqlCursor {
      val sql = buildString {
            append("""SELECT id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId FROM Pages WHERE deleted ==0 AND  novelId """)
        append(if (novelId == null) "IS" else "=")
        append(""" ? AND name LIKE ('%' || ? || '%')""")
      }
      return driver.executeQuery(null, sql, 2) {
            bindLong(1, novelId)
        bindString(2, keyword)
      }
    }

    override fun toString(): String = "Page.sq:searchPageTitle"
  }

  inner class SearchPageTitleAndContentQuery<out T : Any>(
    public val novelId: Long?,
    public val keyword: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(titleContentSearchListeners, mapper) {
    /**
     * Three placeholders: the keyword is bound twice, at 2 and 3, because each "?" takes its own
     * value even when the values are the same.
     */
    override fun execute(): SqlCursor {
      val sql = buildString {
            append("""SELECT id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId FROM Pages WHERE deleted ==0 AND  novelId """)
        append(if (novelId == null) "IS" else "=")
        append(""" ? AND ( name LIKE ('%' || ? || '%') OR content LIKE ('%' || ? || '%') )""")
      }
      return driver.executeQuery(null, sql, 3) {
            bindLong(1, novelId)
        bindString(2, keyword)
        bindString(3, keyword)
      }
    }

    override fun toString(): String = "Page.sq:searchPageTitleAndContent"
  }

  /**
   * The SQL text never changes here, so a fixed identifier is passed, and the driver may reuse the
   * prepared statement.
   */
  inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(byIdListeners, mapper) {
    override fun execute(): SqlCursor {
      val sql = """SELECT * FROM Pages WHERE id = ?"""
      return driver.executeQuery(1935070269, sql, 1) {
            bindLong(1, id)
      }
    }

    override fun toString(): String = "Page.sq:selectById"
  }

  /**
   * Observed through syncIdListeners; the = or IS choice works as in deleteBySyncId.
   */
  inner class SelectBySyncIdQuery<out T : Any>(
    public val syncId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(syncIdListeners, mapper) {
    override fun execute(): SqlCursor {
      val sql = buildString {
            append("""SELECT * FROM Pages WHERE syncId """)
        append(if (syncId == null) "IS" else "=")
        append(""" ?""")
      }
      return driver.executeQuery(null, sql, 1) {
            bindLong(1, syncId)
      }
    }

    override fun toString(): String = "Page.sq:selectBySyncId"
  }

  /**
   * Two independent nullable filters give four possible SQL texts, each run with a null
   * identifier.
   */
  inner class SelectPageShortContentAllQuery<out T : Any>(
    public val novelId: Long?,
    public val folderId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(shortContentListeners, mapper) {
    override fun execute(): SqlCursor {
      val sql = buildString {
            append("""SELECT id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId FROM Pages WHERE deleted ==0 AND  novelId """)
        append(if (novelId == null) "IS" else "=")
        append(""" ? AND folderId """)
        append(if (folderId == null) "IS" else "=")
        append(""" ?""")
      }
      // The binds follow the text order: novelId is 1 and folderId is 2.
      return driver.executeQuery(null, sql, 2) {
            bindLong(1, novelId)
        bindLong(2, folderId)
      }
    }

    override fun toString(): String = "Page.sq:selectPageShortContentAll"
  }

  /**
   * Full-row form of the folder filter; observed through visibleInFolderListeners.
   */
  inner class SelectVisibleAllInFolderQuery<out T : Any>(
    public val novelId: Long?,
    public val folderId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(visibleInFolderListeners, mapper) {
    override fun execute(): SqlCursor {
      val sql = buildString {
            append("""SELECT * FROM Pages WHERE deleted ==0 AND  novelId """)
        append(if (novelId == null) "IS" else "=")
        append(""" ? AND folderId """)
        append(if (folderId == null) "IS" else "=")
        append(""" ?""")
      }
      return driver.executeQuery(null, sql, 2) {
            bindLong(1, novelId)
        bindLong(2, folderId)
      }
    }

    override fun toString(): String = "Page.sq:selectVisibleAllInFolder"
  }

  /**
   * Full-row, non-deleted rows of one novel; observed through visibleListeners.
   */
  inner class SelectVisibleAllQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(visibleListeners, mapper) {
    override fun execute(): SqlCursor {
      val sql = buildString {
            append("""SELECT * FROM Pages WHERE deleted ==0 AND  novelId """)
        append(if (novelId == null) "IS" else "=")
        append(""" ?""")
      }
      return driver.executeQuery(null, sql, 1) {
            bindLong(1, novelId)
      }
    }

    override fun toString(): String = "Page.sq:selectVisibleAll"
  }
}
