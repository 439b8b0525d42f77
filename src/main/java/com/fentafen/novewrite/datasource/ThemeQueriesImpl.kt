/*
 * Reads and writes rows of the Themes table through an Android SQLite driver, in the shape of a
 * SQLDelight query class. Each read returns a Query whose listeners sit in one of six per-query
 * lists. Each write runs its SQL and then calls notifyQueries with all six lists joined, so every
 * listener of any theme read is told to re-query after any insert, update or delete. Reads that
 * take an argument are inner classes that bind it when executed, choosing IS or = so that a null
 * argument matches NULL rows. Every mapper overload reads the nine columns by position, and the
 * plain overload packs them into a row class.
 */
package com.fentafen.novewrite.datasource

import com.fentafen.novewrite.ThemeQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the driver for running SQL and the database object; the notify lambdas reach the listener
 * lists through database.themeQueries rather than through this instance's own fields.
 */
internal class ThemeQueriesImpl(
    private val database: novewriteImpl,
    private val driver: AndroidSqliteDriver
) : TransacterImpl(driver), ThemeQueries {
  /**
   * Each list holds the live Query objects of one read. A copy-on-write list lets listeners be
   * added or removed while a notification is iterating over the same list.
   */
  internal val selectAllQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectAllInNovelQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectVisibleAllQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectByIdQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val lastInsertRowIdQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectBySyncIdQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Convenience overload that passes a mapper building the SelectAll row class from the nine
   * columns, so callers get typed rows without writing a lambda.
   */
  override fun selectAll(): Query<SelectAll> = selectAll { id, name, content, novelId, orderIndex,
      statusFlag, deleted, updateDate, syncId ->
    SelectAll(
      id,
      name,
      content,
      novelId,
      orderIndex,
      statusFlag,
      deleted,
      updateDate,
      syncId
    )
  }

  /**
   * Columns are read by index 0 to 8, matching the column order that SELECT * returns from Themes.
   * Only id and novelId use !!, so a NULL in either throws. The fixed number identifies the
   * statement so that the driver can reuse it.
   */
  override fun <T : Any> selectAll(mapper: (
    id: Long,
    name: String?,
    content: String?,
    novelId: Long,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    updateDate: Long?,
    syncId: Long?
  ) -> T): Query<T> = Query(1693293760, selectAllQueries, driver, "Theme.sq", "selectAll",
      "SELECT * FROM Themes ORDER BY orderIndex") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8)
    )
  }

  override fun selectAllInNovel(novelId: Long?): Query<SelectAllInNovel> = selectAllInNovel(novelId) { id,
      name, content, novelId_, orderIndex, statusFlag, deleted, updateDate, syncId ->
    SelectAllInNovel(
      id,
      name,
      content,
      novelId_,
      orderIndex,
      statusFlag,
      deleted,
      updateDate,
      syncId
    )
  }

  /**
   * Returns an inner query object instead of a plain Query, because its SQL text depends on
   * whether novelId is null and must be rebuilt on each execution.
   */
  override fun <T : Any> selectAllInNovel(novelId: Long?, mapper: (
    id: Long,
    name: String?,
    content: String?,
    novelId: Long,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    updateDate: Long?,
    syncId: Long?
  ) -> T): Query<T> = SelectAllInNovelQuery(novelId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8)
    )
  }

  override fun selectVisibleAll(novelId: Long?): Query<SelectVisibleAll> = selectVisibleAll(novelId) { id,
      name, content, novelId_, orderIndex, statusFlag, deleted, updateDate, syncId ->
    SelectVisibleAll(
      id,
      name,
      content,
      novelId_,
      orderIndex,
      statusFlag,
      deleted,
      updateDate,
      syncId
    )
  }

  /**
   * Same mapping as selectAllInNovel, but the SQL also requires deleted == 0. A row whose deleted
   * is NULL is therefore left out, since NULL == 0 is not true in SQLite.
   */
  override fun <T : Any> selectVisibleAll(novelId: Long?, mapper: (
    id: Long,
    name: String?,
    content: String?,
    novelId: Long,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    updateDate: Long?,
    syncId: Long?
  ) -> T): Query<T> = SelectVisibleAllQuery(novelId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8)
    )
  }

  override fun selectById(id: Long): Query<SelectById> = selectById(id) { id_, name, content, novelId,
      orderIndex, statusFlag, deleted, updateDate, syncId ->
    SelectById(
      id_,
      name,
      content,
      novelId,
      orderIndex,
      statusFlag,
      deleted,
      updateDate,
      syncId
    )
  }

  override fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    name: String?,
    content: String?,
    novelId: Long,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    updateDate: Long?,
    syncId: Long?
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8)
    )
  }

  override fun selectBySyncId(syncId: Long?): Query<SelectBySyncId> = selectBySyncId(syncId) { id, name,
      content, novelId, orderIndex, statusFlag, deleted, updateDate, syncId_ ->
    SelectBySyncId(
      id,
      name,
      content,
      novelId,
      orderIndex,
      statusFlag,
      deleted,
      updateDate,
      syncId_
    )
  }

  override fun <T : Any> selectBySyncId(syncId: Long?, mapper: (
    id: Long,
    name: String?,
    content: String?,
    novelId: Long,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    updateDate: Long?,
    syncId: Long?
  ) -> T): Query<T> =
      SelectBySyncIdQuery(syncId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8)
    )
  }

  /**
   * last_insert_rowid() reports the rowid of the most recent successful insert on the same
   * connection, so it is meaningful only right after insert on that connection.
   */
  override fun lastInsertRowId(): Query<LastInsertRowId> = Query(-2117217695,
      lastInsertRowIdQueries, driver, "Theme.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    LastInsertRowId(
      cursor.getLong(0)!!
    )
  }

  override fun insert(
    name: String,
    content: String?,
    novelId: Long?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    updateDate: Long?,
    syncId: Long?
  ) {
    // The id column is not listed, so SQLite assigns it. A null content or any null Long is bound
    // as SQL NULL.
    driver.execute(-720100591,
        """INSERT INTO Themes(name, content,novelId,orderIndex,status_flag,deleted,updateDate,syncId) VALUES(?,?,?,?,?,?,?,?)""",
        8) {
          bindString(1, name)
          bindString(2, content)
          bindLong(3, novelId)
          bindLong(4, orderIndex)
          bindLong(5, statusFlag)
          bindLong(6, deleted)
          bindLong(7, updateDate)
          bindLong(8, syncId)
        }
    // The lambda joins the six lists into a new list each time it runs, so listeners added after
    // this call are still included.
    notifyQueries(-720100591, { database.themeQueries.selectAllQueries +
        database.themeQueries.selectAllInNovelQueries +
        database.themeQueries.selectVisibleAllQueries +
        database.themeQueries.selectByIdQueries +
        database.themeQueries.lastInsertRowIdQueries +
        database.themeQueries.selectBySyncIdQueries })
  }

  /**
   * Every column but id is overwritten, so passing null for an optional argument clears that
   * column rather than keeping its old value. An id that matches no row changes nothing, but
   * listeners are still notified.
   */
  override fun update(
    id: Long,
    novelId: Long?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    updateDate: Long?,
    syncId: Long?,
    name: String,
    content: String?
  ) {
    driver.execute(-1366808236, """
        |UPDATE Themes
        |  SET name = ?,
        |      content = ?,
        |      novelId= ?,
        |      orderIndex=?,
        |      status_flag=?,
        |      deleted=?,
        |      updateDate=?,
        |      syncId=?
        |  WHERE id = ?""".trimMargin(), 9) {
          // Binding indices are 1-based and follow the order of the ? marks, not the parameter
          // list. The id is bound last, at 9, because the WHERE clause comes after the eight SET
          // values.
          bindString(1, name)
          bindString(2, content)
          bindLong(3, novelId)
          bindLong(4, orderIndex)
          bindLong(5, statusFlag)
          bindLong(6, deleted)
          bindLong(7, updateDate)
          bindLong(8, syncId)
          bindLong(9, id)
        }
    notifyQueries(-1366808236, { database.themeQueries.selectAllQueries +
        database.themeQueries.selectAllInNovelQueries +
        database.themeQueries.selectVisibleAllQueries +
        database.themeQueries.selectByIdQueries +
        database.themeQueries.lastInsertRowIdQueries +
        database.themeQueries.selectBySyncIdQueries })
  }

  override fun deleteById(id: Long) {
    driver.execute(78118338, """DELETE FROM Themes WHERE id = ?""", 1) {
          bindLong(1, id)
        }
    notifyQueries(78118338, { database.themeQueries.selectAllQueries +
        database.themeQueries.selectAllInNovelQueries +
        database.themeQueries.selectVisibleAllQueries +
        database.themeQueries.selectByIdQueries +
        database.themeQueries.lastInsertRowIdQueries +
        database.themeQueries.selectBySyncIdQueries })
  }

  override fun deleteAll() {
    // With no WHERE clause this removes every theme row, and it binds no arguments.
    driver.execute(-1244407375, """DELETE FROM Themes""", 0)
    notifyQueries(-1244407375, { database.themeQueries.selectAllQueries +
        database.themeQueries.selectAllInNovelQueries +
        database.themeQueries.selectVisibleAllQueries +
        database.themeQueries.selectByIdQueries +
        database.themeQueries.lastInsertRowIdQueries +
        database.themeQueries.selectBySyncIdQueries })
  }

  override fun deleteDeleted() {
    // Removes only rows whose deleted flag is exactly 1. Rows with other values or NULL stay.
    driver.execute(1983439573, """DELETE FROM Themes WHERE deleted = 1""", 0)
    notifyQueries(1983439573, { database.themeQueries.selectAllQueries +
        database.themeQueries.selectAllInNovelQueries +
        database.themeQueries.selectVisibleAllQueries +
        database.themeQueries.selectByIdQueries +
        database.themeQueries.lastInsertRowIdQueries +
        database.themeQueries.selectBySyncIdQueries })
  }

  override fun clearSyncIds() {
    // Resets syncId to NULL and status_flag to 0 on rows where deleted is not 1. Rows with a NULL
    // deleted are skipped as well, because NULL != 1 is not true.
    driver.execute(-1069784425, """UPDATE Themes SET syncId = NULL ,status_flag=0  WHERE deleted !=1""",
        0)
    notifyQueries(-1069784425, { database.themeQueries.selectAllQueries +
        database.themeQueries.selectAllInNovelQueries +
        database.themeQueries.selectVisibleAllQueries +
        database.themeQueries.selectByIdQueries +
        database.themeQueries.lastInsertRowIdQueries +
        database.themeQueries.selectBySyncIdQueries })
  }

  override fun deleteBySyncId(syncId: Long?) {
    // The identifier is null because the SQL text differs by argument: a null syncId gives "syncId
    // IS ?" bound to NULL, which matches rows with no syncId, while 5 gives "syncId = ?". A single
    // cached statement could not serve both texts. Notification still uses a fixed number.
    driver.execute(null, """DELETE FROM Themes WHERE syncId ${ if (syncId == null) "IS" else "=" } ?""", 1) {
          bindLong(1, syncId)
        }
    notifyQueries(1669017149, { database.themeQueries.selectAllQueries +
        database.themeQueries.selectAllInNovelQueries +
        database.themeQueries.selectVisibleAllQueries +
        database.themeQueries.selectByIdQueries +
        database.themeQueries.lastInsertRowIdQueries +
        database.themeQueries.selectBySyncIdQueries })
  }

  /**
   * Keeps novelId so that execute can run the same filter again each time the results are fetched,
   * including after a notification.
   */
  inner class SelectAllInNovelQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectAllInNovelQueries, mapper) {
    /**
     * The null identifier keeps the two SQL variants from sharing a cached statement.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM Themes WHERE  novelId ${ if (novelId == null) "IS" else "=" } ? ORDER BY orderIndex""",
        1) {
          bindLong(1, novelId)
        }

    override fun toString(): String = "Theme.sq:selectAllInNovel"
  }

  inner class SelectVisibleAllQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectVisibleAllQueries, mapper) {
    /**
     * Rows are filtered by both deleted and novelId, and the null check picks IS or = exactly as
     * in selectAllInNovel.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM Themes WHERE deleted ==0 AND  novelId ${ if (novelId == null) "IS" else "=" } ? ORDER BY orderIndex""",
        1) {
          bindLong(1, novelId)
        }

    override fun toString(): String = "Theme.sq:selectVisibleAll"
  }

  inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByIdQueries, mapper) {
    /**
     * The SQL text never changes here, so a fixed identifier can be used for statement reuse.
     */
    override fun execute(): SqlCursor = driver.executeQuery(952540307, """SELECT * FROM Themes WHERE id = ?""",
        1) {
          bindLong(1, id)
        }

    override fun toString(): String = "Theme.sq:selectById"
  }

  inner class SelectBySyncIdQuery<out T : Any>(
    public val syncId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBySyncIdQueries, mapper) {
    /**
     * A null syncId produces "syncId IS ?", which returns every row that has no syncId, so the
     * query may return more than one row.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM Themes WHERE syncId ${ if (syncId == null) "IS" else "=" } ?""", 1) {
          bindLong(1, syncId)
        }

    override fun toString(): String = "Theme.sq:selectBySyncId"
  }
}
