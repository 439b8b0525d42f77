/*
 * Reads and writes rows of the Pages table through a SqlDriver. Each result row becomes either a
 * value from a caller-supplied mapper or a Pages object. Every read has two overloads: a generic
 * one that reads twelve cursor columns by position and hands them to the mapper, and a convenience
 * one that supplies a mapper building Pages. Reads with fixed SQL are built inline, while reads
 * whose WHERE clause depends on nullable arguments use inner Query subclasses that rebuild their
 * SQL on each run. Every write ends with notifyQueries on "Pages", which makes all queries
 * listening on that table run again.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * TransacterImpl supplies the driver field used by every statement here, along with notifyQueries
 * and transaction support.
 */
public class PageQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Selects every row with no filter. The mapper receives columns 0 through 11 in the SELECT list
   * order, so a change to that list must be matched by the cursor indexes and the parameter order.
   * Passing arrayOf("Pages") registers the query on that table, so any notifyQueries for "Pages"
   * runs it again. Column 0 is read with !!, so a row with a NULL id would throw.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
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
    serverUpdateDate: Long?,
  ) -> T): Query<T> = Query(755156950, arrayOf("Pages"), driver, "Page.sq", "selectAll", """
  |SELECT Pages.id, Pages.novelId, Pages.content, Pages.name, Pages.createdDate, Pages.updateDate, Pages.folderId, Pages.status_flag, Pages.deleted, Pages.syncId, Pages.orderindex, Pages.server_update_date FROM Pages
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  /**
   * Passes a mapper that builds Pages; the lambda parameters line up one-to-one with the Pages
   * constructor.
   */
  public fun selectAll(): Query<Pages> = selectAll { id, novelId, content, name, createdDate,
      updateDate, folderId, statusFlag, deleted, syncId, orderindex, serverUpdateDate ->
    Pages(
      id,
      novelId,
      content,
      name,
      createdDate,
      updateDate,
      folderId,
      statusFlag,
      deleted,
      syncId,
      orderindex,
      serverUpdateDate
    )
  }

  /**
   * Uses the same column order as selectAll. The filtering happens in SelectByIdQuery, which binds
   * id each time it runs.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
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
    serverUpdateDate: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  /**
   * The first lambda parameter is named id_ so that it does not shadow the id argument.
   */
  public fun selectById(id: Long): Query<Pages> = selectById(id) { id_, novelId, content, name,
      createdDate, updateDate, folderId, statusFlag, deleted, syncId, orderindex, serverUpdateDate
      ->
    Pages(
      id_,
      novelId,
      content,
      name,
      createdDate,
      updateDate,
      folderId,
      statusFlag,
      deleted,
      syncId,
      orderindex,
      serverUpdateDate
    )
  }

  /**
   * When syncId is null, SelectBySyncIdQuery matches rows whose syncId IS NULL instead of
   * returning nothing.
   */
  public fun <T : Any> selectBySyncId(syncId: Long?, mapper: (
    id: Long,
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
    serverUpdateDate: Long?,
  ) -> T): Query<T> = SelectBySyncIdQuery(syncId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  /**
   * The lambda renames its syncId parameter to syncId_ to avoid shadowing the argument.
   */
  public fun selectBySyncId(syncId: Long?): Query<Pages> = selectBySyncId(syncId) { id, novelId,
      content, name, createdDate, updateDate, folderId, statusFlag, deleted, syncId_, orderindex,
      serverUpdateDate ->
    Pages(
      id,
      novelId,
      content,
      name,
      createdDate,
      updateDate,
      folderId,
      statusFlag,
      deleted,
      syncId_,
      orderindex,
      serverUpdateDate
    )
  }

  /**
   * The search queries select orderindex at index 7, ahead of status_flag, deleted and syncId, so
   * this mapper's parameter order differs from selectAll's. Column 2 is substr(content,0,50), and
   * SQLite counts start 0 as just before the first character, so at most 49 characters come back,
   * not the full text. Only rows with deleted = 0 in the given novel whose name or content
   * contains keyword are returned.
   */
  public fun <T : Any> searchPageTitleAndContent(
    novelId: Long?,
    keyword: String,
    mapper: (
      id: Long,
      novelId: Long?,
      content: String?,
      name: String?,
      createdDate: Long?,
      updateDate: Long?,
      folderId: Long?,
      orderindex: Long?,
      statusFlag: Long?,
      deleted: Long?,
      syncId: Long?,
      serverUpdateDate: Long?,
    ) -> T,
  ): Query<T> = SearchPageTitleAndContentQuery(novelId, keyword) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  /**
   * Arguments go to the Pages constructor in its own order, so orderindex lands in its field even
   * though it arrives eighth from the cursor.
   */
  public fun searchPageTitleAndContent(novelId: Long?, keyword: String): Query<Pages> =
      searchPageTitleAndContent(novelId, keyword) { id, novelId_, content, name, createdDate,
      updateDate, folderId, orderindex, statusFlag, deleted, syncId, serverUpdateDate ->
    Pages(
      id,
      novelId_,
      content,
      name,
      createdDate,
      updateDate,
      folderId,
      statusFlag,
      deleted,
      syncId,
      orderindex,
      serverUpdateDate
    )
  }

  /**
   * Works like searchPageTitleAndContent, but keyword is matched against name only.
   */
  public fun <T : Any> searchPageTitle(
    novelId: Long?,
    keyword: String,
    mapper: (
      id: Long,
      novelId: Long?,
      content: String?,
      name: String?,
      createdDate: Long?,
      updateDate: Long?,
      folderId: Long?,
      orderindex: Long?,
      statusFlag: Long?,
      deleted: Long?,
      syncId: Long?,
      serverUpdateDate: Long?,
    ) -> T,
  ): Query<T> = SearchPageTitleQuery(novelId, keyword) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  /**
   * Uses the search column order, where orderindex comes before statusFlag, and maps it back into
   * Pages order.
   */
  public fun searchPageTitle(novelId: Long?, keyword: String): Query<Pages> = searchPageTitle(
      novelId, keyword) { id, novelId_, content, name, createdDate, updateDate, folderId,
      orderindex, statusFlag, deleted, syncId, serverUpdateDate ->
    Pages(
      id,
      novelId_,
      content,
      name,
      createdDate,
      updateDate,
      folderId,
      statusFlag,
      deleted,
      syncId,
      orderindex,
      serverUpdateDate
    )
  }

  /**
   * Keyword is matched against content only, yet the returned content is still the truncated
   * prefix.
   */
  public fun <T : Any> searchPageContent(
    novelId: Long?,
    keyword: String,
    mapper: (
      id: Long,
      novelId: Long?,
      content: String?,
      name: String?,
      createdDate: Long?,
      updateDate: Long?,
      folderId: Long?,
      orderindex: Long?,
      statusFlag: Long?,
      deleted: Long?,
      syncId: Long?,
      serverUpdateDate: Long?,
    ) -> T,
  ): Query<T> = SearchPageContentQuery(novelId, keyword) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  /**
   * Reorders the search columns into the Pages constructor order, as the other search overloads
   * do.
   */
  public fun searchPageContent(novelId: Long?, keyword: String): Query<Pages> = searchPageContent(
      novelId, keyword) { id, novelId_, content, name, createdDate, updateDate, folderId,
      orderindex, statusFlag, deleted, syncId, serverUpdateDate ->
    Pages(
      id,
      novelId_,
      content,
      name,
      createdDate,
      updateDate,
      folderId,
      statusFlag,
      deleted,
      syncId,
      orderindex,
      serverUpdateDate
    )
  }

  /**
   * Returns every row of the novel, including rows whose deleted value is nonzero or NULL.
   */
  public fun <T : Any> selectAllInNovel(novelId: Long?, mapper: (
    id: Long,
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
    serverUpdateDate: Long?,
  ) -> T): Query<T> = SelectAllInNovelQuery(novelId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  public fun selectAllInNovel(novelId: Long?): Query<Pages> = selectAllInNovel(novelId) { id,
      novelId_, content, name, createdDate, updateDate, folderId, statusFlag, deleted, syncId,
      orderindex, serverUpdateDate ->
    Pages(
      id,
      novelId_,
      content,
      name,
      createdDate,
      updateDate,
      folderId,
      statusFlag,
      deleted,
      syncId,
      orderindex,
      serverUpdateDate
    )
  }

  /**
   * Keeps only rows where deleted == 0. A row with NULL deleted does not satisfy that comparison
   * in SQL, so it is left out too.
   */
  public fun <T : Any> selectVisibleAll(novelId: Long?, mapper: (
    id: Long,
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
    serverUpdateDate: Long?,
  ) -> T): Query<T> = SelectVisibleAllQuery(novelId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  public fun selectVisibleAll(novelId: Long?): Query<Pages> = selectVisibleAll(novelId) { id,
      novelId_, content, name, createdDate, updateDate, folderId, statusFlag, deleted, syncId,
      orderindex, serverUpdateDate ->
    Pages(
      id,
      novelId_,
      content,
      name,
      createdDate,
      updateDate,
      folderId,
      statusFlag,
      deleted,
      syncId,
      orderindex,
      serverUpdateDate
    )
  }

  /**
   * Filters on both novelId and folderId, each compared with IS when null. For example, novelId 4
   * with a null folderId returns the visible rows of novel 4 that have no folder.
   */
  public fun <T : Any> selectVisibleAllInFolder(
    novelId: Long?,
    folderId: Long?,
    mapper: (
      id: Long,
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
      serverUpdateDate: Long?,
    ) -> T,
  ): Query<T> = SelectVisibleAllInFolderQuery(novelId, folderId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  public fun selectVisibleAllInFolder(novelId: Long?, folderId: Long?): Query<Pages> =
      selectVisibleAllInFolder(novelId, folderId) { id, novelId_, content, name, createdDate,
      updateDate, folderId_, statusFlag, deleted, syncId, orderindex, serverUpdateDate ->
    Pages(
      id,
      novelId_,
      content,
      name,
      createdDate,
      updateDate,
      folderId_,
      statusFlag,
      deleted,
      syncId,
      orderindex,
      serverUpdateDate
    )
  }

  /**
   * Uses the same filter as selectVisibleAllInFolder, but with the search-style column order and
   * content truncated by substr.
   */
  public fun <T : Any> selectPageShortContentAll(
    novelId: Long?,
    folderId: Long?,
    mapper: (
      id: Long,
      novelId: Long?,
      content: String?,
      name: String?,
      createdDate: Long?,
      updateDate: Long?,
      folderId: Long?,
      orderindex: Long?,
      statusFlag: Long?,
      deleted: Long?,
      syncId: Long?,
      serverUpdateDate: Long?,
    ) -> T,
  ): Query<T> = SelectPageShortContentAllQuery(novelId, folderId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  public fun selectPageShortContentAll(novelId: Long?, folderId: Long?): Query<Pages> =
      selectPageShortContentAll(novelId, folderId) { id, novelId_, content, name, createdDate,
      updateDate, folderId_, orderindex, statusFlag, deleted, syncId, serverUpdateDate ->
    Pages(
      id,
      novelId_,
      content,
      name,
      createdDate,
      updateDate,
      folderId_,
      statusFlag,
      deleted,
      syncId,
      orderindex,
      serverUpdateDate
    )
  }

  /**
   * id is left out of the column list, so SQLite assigns it. Read the new id with lastInsertRowId
   * on the same connection afterwards. Every other column accepts null.
   */
  public fun insert(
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
    serverUpdateDate: Long?,
  ) {
    // The argument 11 is the parameter count; it must equal both the number of ? placeholders and
    // the number of bind calls.
    driver.execute(262429371, """
        |INSERT INTO Pages(novelId, content,name,createdDate,updateDate,folderId,status_flag,deleted,syncId,orderindex,server_update_date) VALUES(?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 11) {
          // Bind indexes are zero-based and follow the order of the INSERT column list.
          bindLong(0, novelId)
          bindString(1, content)
          bindString(2, name)
          bindLong(3, createdDate)
          bindLong(4, updateDate)
          bindLong(5, folderId)
          bindLong(6, statusFlag)
          bindLong(7, deleted)
          bindLong(8, syncId)
          bindLong(9, orderindex)
          bindLong(10, serverUpdateDate)
        }
    // Runs again every query listening on "Pages". Inside a transaction, TransacterImpl holds this
    // notification until the transaction completes.
    notifyQueries(262429371) { emit ->
      emit("Pages")
    }
  }

  /**
   * The statements below stand in the SQLDelight 1.5 copy (datasource/PageQueriesImpl); the
   * callers (PageRepositoryImpl) use them in this form.
   */
  public fun updatePage(
    id: Long,
    novelId: Long?,
    content: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    name: String?,
    orderindex: Long?,
    serverUpdateDate: Long?,
  ) {
    // The Kotlin parameter order differs from the SET order. name comes after syncId in the
    // signature but binds third, and orderindex binds before status_flag. Callers using positional
    // arguments must follow the signature, not the SQL. Every column is overwritten, so passing
    // null clears that column.
    driver.execute(174769662, """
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
        """.trimMargin(), 12) {
          bindLong(0, novelId)
          bindString(1, content)
          bindString(2, name)
          bindLong(3, createdDate)
          bindLong(4, updateDate)
          bindLong(5, folderId)
          // Index 6 is orderindex because the SET list names it before status_flag.
          bindLong(6, orderindex)
          bindLong(7, statusFlag)
          bindLong(8, deleted)
          bindLong(9, syncId)
          bindLong(10, serverUpdateDate)
          // id binds last because the WHERE placeholder comes after all eleven SET placeholders.
          bindLong(11, id)
        }
    notifyQueries(174769662) { emit ->
      emit("Pages")
    }
  }

  /**
   * Removes the row itself, whatever its deleted value is.
   */
  public fun deleteById(id: Long) {
    // The fixed SQL lets the constant identifier reuse one prepared statement.
    driver.execute(-1395340424, """DELETE FROM Pages WHERE id = ?""", 1) { bindLong(0, id) }
    notifyQueries(-1395340424) { emit -> emit("Pages") }
  }

  /**
   * The identifier passed to execute is null because the SQL text changes with syncId, so no
   * prepared statement is cached for it.
   */
  public fun deleteBySyncId(syncId: Long?) {
    // a NULL syncId can only be matched with IS
    driver.execute(null, """DELETE FROM Pages WHERE syncId """ + (if (syncId == null) "IS" else "=") + """ ?""", 1) {
          // A null syncId bound to IS ? becomes syncId IS NULL. For syncId 12, the text is syncId
          // = ? with 12 bound.
          bindLong(0, syncId)
        }
    // The fixed identifier here still notifies every query listening on "Pages".
    notifyQueries(-428637977) { emit ->
      emit("Pages")
    }
  }

  /**
   * last_insert_rowid() reports the rowid of the latest successful INSERT on the connection that
   * runs it. It must therefore run after insert on the same connection, for example inside one
   * transaction. It is built without table names, so no write makes it run again.
   */
  public fun lastInsertRowId(): ExecutableQuery<Long> = Query(1574950135, driver, "Page.sq",
      "lastInsertRowId", """SELECT last_insert_rowid()""") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * SELECT * is read by position, so it depends on the table's column order matching the Pages
   * constructor. Rows whose status_flag is NULL fail != 3 as well and are left out.
   */
  public fun selectAllNeedSync(): Query<Pages> = Query(1710477895, arrayOf("Pages"), driver,
      "Page.sq", "selectAllNeedSync", """SELECT * FROM Pages WHERE status_flag != 3""") { cursor ->
    Pages(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
        cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
        cursor.getLong(9), cursor.getLong(10), cursor.getLong(11))
  }

  /**
   * Holds the bound id as a public property. The SQL never changes, so its constant identifier
   * lets the driver keep one prepared statement.
   */
  inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Attaching to "Pages" means a notifyQueries from any write in this class runs the query
     * again.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Pages", listener = listener)
    }

    /**
     * Must name the same table as addListener so the listener is actually detached.
     */
    override fun removeListener(listener: Listener) {
      driver.removeListener("Pages", listener = listener)
    }

    /**
     * The final 1 is the placeholder count, and id is bound again on every run.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1935070269, """
    |SELECT Pages.id, Pages.novelId, Pages.content, Pages.name, Pages.createdDate, Pages.updateDate, Pages.folderId, Pages.status_flag, Pages.deleted, Pages.syncId, Pages.orderindex, Pages.server_update_date FROM Pages WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    /**
     * Gives the query a file-and-label name for logs and debugging.
     */
    override fun toString(): String = "Page.sq:selectById"
  }

  /**
   * The SQL text depends on whether syncId is null, so it is built inside execute on every run.
   */
  inner class SelectBySyncIdQuery<out T : Any>(
    public val syncId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on "Pages" like the other inner queries, so writes here run it again.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("Pages", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Pages", listener = listener)
    }

    /**
     * A null identifier keeps the driver from caching a statement whose text switches between IS
     * and =.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT Pages.id, Pages.novelId, Pages.content, Pages.name, Pages.createdDate, Pages.updateDate, Pages.folderId, Pages.status_flag, Pages.deleted, Pages.syncId, Pages.orderindex, Pages.server_update_date FROM Pages WHERE syncId """
            + (if (syncId == null) "IS" else "=") + """ ?""", mapper, 1) {
      // With syncId null this binds NULL to syncId IS ?, which matches unsynced rows.
      bindLong(0, syncId)
    }

    override fun toString(): String = "Page.sq:selectBySyncId"
  }

  /**
   * Both filter values are stored as properties and read when execute builds the SQL.
   */
  inner class SearchPageTitleAndContentQuery<out T : Any>(
    public val novelId: Long?,
    public val keyword: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Pages", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Pages", listener = listener)
    }

    /**
     * keyword is bound twice, at indexes 1 and 2, because each LIKE has its own placeholder, so
     * the count is 3. There is no ESCAPE clause, so % or _ inside keyword act as wildcards. An
     * empty keyword matches every visible row of the novel whose name or content is not NULL.
     * SQLite's LIKE ignores case only for ASCII letters by default.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId,server_update_date FROM Pages WHERE deleted ==0 AND  novelId """
            + (if (novelId == null) "IS" else "=") + """ ? AND ( name LIKE ('%' || ? || '%') OR content LIKE ('%' || ? || '%') )""",
        mapper, 3) {
      bindLong(0, novelId)
      bindString(1, keyword)
      bindString(2, keyword)
    }

    override fun toString(): String = "Page.sq:searchPageTitleAndContent"
  }

  inner class SearchPageTitleQuery<out T : Any>(
    public val novelId: Long?,
    public val keyword: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Pages", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Pages", listener = listener)
    }

    /**
     * Two placeholders: novelId at index 0, then keyword at index 1 for the name match.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId,server_update_date FROM Pages WHERE deleted ==0 AND  novelId """
            + (if (novelId == null) "IS" else "=") + """ ? AND name LIKE ('%' || ? || '%')""",
        mapper, 2) {
      bindLong(0, novelId)
      bindString(1, keyword)
    }

    override fun toString(): String = "Page.sq:searchPageTitle"
  }

  inner class SearchPageContentQuery<out T : Any>(
    public val novelId: Long?,
    public val keyword: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Pages", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Pages", listener = listener)
    }

    /**
     * Two placeholders: novelId, then keyword for the content match. The returned content is the
     * substr prefix.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId,server_update_date FROM Pages WHERE deleted ==0 AND  novelId """
            + (if (novelId == null) "IS" else "=") + """ ? AND content LIKE ('%' || ? || '%')""",
        mapper, 2) {
      bindLong(0, novelId)
      bindString(1, keyword)
    }

    override fun toString(): String = "Page.sq:searchPageContent"
  }

  /**
   * Has no deleted filter, so rows flagged as deleted are included.
   */
  inner class SelectAllInNovelQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Pages", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Pages", listener = listener)
    }

    /**
     * The only condition is on novelId, compared with IS when it is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT Pages.id, Pages.novelId, Pages.content, Pages.name, Pages.createdDate, Pages.updateDate, Pages.folderId, Pages.status_flag, Pages.deleted, Pages.syncId, Pages.orderindex, Pages.server_update_date FROM Pages WHERE  novelId """
            + (if (novelId == null) "IS" else "=") + """ ?""", mapper, 1) {
      bindLong(0, novelId)
    }

    override fun toString(): String = "Page.sq:selectAllInNovel"
  }

  /**
   * Stores novelId for the visible-rows query built in execute.
   */
  inner class SelectVisibleAllQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Pages", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Pages", listener = listener)
    }

    /**
     * deleted ==0 drops both flagged rows and rows whose deleted is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT Pages.id, Pages.novelId, Pages.content, Pages.name, Pages.createdDate, Pages.updateDate, Pages.folderId, Pages.status_flag, Pages.deleted, Pages.syncId, Pages.orderindex, Pages.server_update_date FROM Pages WHERE deleted ==0 AND  novelId """
            + (if (novelId == null) "IS" else "=") + """ ?""", mapper, 1) {
      bindLong(0, novelId)
    }

    override fun toString(): String = "Page.sq:selectVisibleAll"
  }

  /**
   * novelId and folderId each choose IS or = on their own, so four different SQL texts are
   * possible.
   */
  inner class SelectVisibleAllInFolderQuery<out T : Any>(
    public val novelId: Long?,
    public val folderId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Pages", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Pages", listener = listener)
    }

    /**
     * Both nulls give novelId IS ? AND folderId IS ?, which matches visible rows with no novel and
     * no folder.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT Pages.id, Pages.novelId, Pages.content, Pages.name, Pages.createdDate, Pages.updateDate, Pages.folderId, Pages.status_flag, Pages.deleted, Pages.syncId, Pages.orderindex, Pages.server_update_date FROM Pages WHERE deleted ==0 AND  novelId """
            + (if (novelId == null) "IS" else "=") + """ ? AND folderId """ + (if (folderId ==
        null) "IS" else "=") + """ ?""", mapper, 2) {
      // Binding order follows the placeholders: novelId first, folderId second.
      bindLong(0, novelId)
      bindLong(1, folderId)
    }

    override fun toString(): String = "Page.sq:selectVisibleAllInFolder"
  }

  /**
   * Has the same filter as SelectVisibleAllInFolderQuery but a different column list.
   */
  inner class SelectPageShortContentAllQuery<out T : Any>(
    public val novelId: Long?,
    public val folderId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("Pages", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("Pages", listener = listener)
    }

    /**
     * Selects the search-style column order with content cut by substr, matching the mapper in
     * selectPageShortContentAll.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT id, novelId, substr(content,0,50) AS content,name,createdDate,updateDate,folderId,orderindex,status_flag,deleted,syncId,server_update_date FROM Pages WHERE deleted ==0 AND  novelId """
            + (if (novelId == null) "IS" else "=") + """ ? AND folderId """ + (if (folderId ==
        null) "IS" else "=") + """ ?""", mapper, 2) {
      bindLong(0, novelId)
      bindLong(1, folderId)
    }

    override fun toString(): String = "Page.sq:selectPageShortContentAll"
  }

  /**
   * Deletes every row and notifies listeners.
   */
  public fun deleteAll() {
    // No parameters are bound, so the count is 0 and no binder is passed.
    driver.execute(-1400829030, """DELETE FROM Pages""", 0)
    notifyQueries(-1400829030) { emit ->
      emit("Pages")
    }
  }

  /** Deletes the rows marked deleted. */
  public fun deleteMarkedRows() {
    // Only rows whose deleted is exactly 1 are removed; rows with NULL or any other value stay.
    driver.execute(-114215553, """DELETE FROM Pages WHERE deleted = 1""", 0)
    notifyQueries(-114215553) { emit ->
      emit("Pages")
    }
  }

  /** Rows not marked deleted lose their syncId and get status_flag 0. */
  public fun resetSyncState() {
    // Rows whose deleted is NULL are not updated either, because NULL != 1 is not true in SQL.
    driver.execute(-1672583891, """UPDATE Pages SET syncId = NULL ,status_flag=0  WHERE deleted !=1""", 0)
    notifyQueries(-1672583891) { emit ->
      emit("Pages")
    }
  }
}
