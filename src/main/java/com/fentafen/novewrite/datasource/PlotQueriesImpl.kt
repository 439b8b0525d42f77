/*
 * Reads and writes rows of the Plots table through SQLDelight in the same pattern as the Pages
 * queries. Read methods return Query objects, each tied to one listener list. Each of the six
 * writes ends with notifyQueries over five lists, so any observed Plots read runs again after a
 * change. Nullable filters switch between = and IS in SQL text built on each call. The selectAll,
 * selectAllInNovel and selectVisibleAll reads sort by orderIndex.
 */
package com.fentafen.novewrite.datasource

import com.fentafen.novewrite.PlotQueries
import com.fentafen.novewrite.Plots
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor

import java.util.concurrent.CopyOnWriteArrayList

/**
 * notifyQueries comes from TransacterImpl; inside a transaction it waits until the transaction
 * ends.
 */
internal class PlotQueriesImpl(
  private val database: novewriteImpl,
  private val driver: AndroidSqliteDriver
) : TransacterImpl(driver), PlotQueries {
  /**
   * No query in this class is tied to this list.
   */
  internal val allPlotListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val novelListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val visibleListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val byIdListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Used only by lastInsertRowId, and never included in a notifyQueries call here.
   */
  internal val lastInsertRowIdListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  internal val syncIdListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Returns every plot, across all novels and including deleted ones, in ascending orderIndex
   * order. SQLite sorts NULL orderIndex values first, and rows with equal orderIndex come back in
   * no fixed order.
   */
  override fun selectAll(): Query<Plots> {
      // The column order here is id, novelId, name, content, section, orderIndex, status_flag,
      // deleted, updateDate, syncId, so name comes before content, unlike in Pages. Index 2 is
      // read as name.
      val rowMapper = { id: Long, novelId: Long?, name: String?, content: String?, section: Long?,
          orderIndex: Long?, statusFlag: Long?, deleted: Long?, updateDate: Long?, syncId: Long? ->
          Plots(
              id = id,
              novelId = novelId,
              name = name,
              content = content,
              section = section,
              orderIndex = orderIndex,
              status_flag = statusFlag,
              deleted = deleted,
              updateDate = updateDate,
              syncId = syncId
          )
      }
      // Ties selectAll to allPlotListeners, which every write below includes.
      val listeners = this.allPlotListeners
      val mapper = { cursor: SqlCursor ->
          rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
              cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
              cursor.getLong(9))
      }
      return Query(-383683900, listeners, driver, "Plot.sq", "selectAll", """SELECT * FROM Plots ORDER BY orderIndex""", mapper)
  }

  /**
   * Returns the rows whose id equals the argument, unsorted; only id is forced non-null with !!.
   */
  override fun selectById(id: Long): Query<Plots> {
      val rowMapper = { id: Long, novelId: Long?, name: String?, content: String?, section: Long?,
          orderIndex: Long?, statusFlag: Long?, deleted: Long?, updateDate: Long?, syncId: Long? ->
          Plots(
              id = id,
              novelId = novelId,
              name = name,
              content = content,
              section = section,
              orderIndex = orderIndex,
              status_flag = statusFlag,
              deleted = deleted,
              updateDate = updateDate,
              syncId = syncId
          )
      }
      return SelectByIdQuery(id) { cursor ->
          rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
              cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
              cursor.getLong(9))
      }
  }

  /**
   * A null syncId returns every plot whose syncId is NULL; a value may match several rows.
   */
  override fun selectBySyncId(syncId: Long?): Query<Plots> {
      val rowMapper = { id: Long, novelId: Long?, name: String?, content: String?, section: Long?,
          orderIndex: Long?, statusFlag: Long?, deleted: Long?, updateDate: Long?, syncId_: Long? ->
          Plots(
                  id = id,
                  novelId = novelId,
                  name = name,
                  content = content,
                  section = section,
                  orderIndex = orderIndex,
                  status_flag = statusFlag,
                  deleted = deleted,
                  updateDate = updateDate,
                  syncId = syncId_
          )
    }
    return SelectBySyncIdQuery(syncId) { cursor ->
        rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
            cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
            cursor.getLong(9))
    }
  }

  /**
   * Includes deleted plots of the novel, sorted by orderIndex.
   */
  override fun selectAllInNovel(novelId: Long?): Query<Plots> {
      val rowMapper = { id: Long, novelId_: Long?, name: String?, content: String?, section: Long?,
          orderIndex: Long?, statusFlag: Long?, deleted: Long?, updatedDate: Long?, syncId: Long? ->
      Plots(
        id = id,
        novelId = novelId_,
        name = name,
        content = content,
        section = section,
        orderIndex = orderIndex,
        status_flag = statusFlag,
        deleted = deleted,
        updateDate = updatedDate,
        syncId = syncId
      )
    }
    return SelectAllInNovelQuery(novelId) { cursor ->
        rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
            cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
            cursor.getLong(9))
    }
  }

  /**
   * Only plots with deleted = 0, so a NULL deleted is excluded too; sorted by orderIndex.
   */
  override fun selectVisibleAll(novelId: Long?): Query<Plots> {
      val rowMapper = { id: Long, novelId_: Long?, name: String?, content: String?, section: Long?,
          orderIndex: Long?, statusFlag: Long?, deleted: Long?, updatedDate: Long?, syncId: Long? ->
          Plots(
                  id = id,
                  novelId = novelId_,
                  name = name,
                  content = content,
                  section = section,
                  orderIndex = orderIndex,
                  status_flag = statusFlag,
                  deleted = deleted,
                  updateDate = updatedDate,
                  syncId = syncId
          )
      }
      return SelectVisibleAllQuery(novelId) { cursor ->
          rowMapper(cursor.getLong(0)!!, cursor.getLong(1), cursor.getString(2), cursor.getString(3),
              cursor.getLong(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7), cursor.getLong(8),
              cursor.getLong(9))
      }
  }

  /**
   * Inserts one plot. The bind order follows the column list (name, content, novelId, …), not this
   * method's parameter order.
   */
  override fun insertPlot(
    novelId: Long?,
    section: Long?,
    name: String?,
    content: String?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    updateDate: Long?,
    syncId: Long?
  ) {
    driver.m(-681898611, """INSERT INTO Plots(name, content,novelId,section,orderIndex,status_flag,deleted,updateDate,syncId) VALUES(?,?,?,?,?,?,?,?,?)""") {
      bindString(1, name)
      bindString(2, content)
      bindLong(3, novelId)
      bindLong(4, section)
      bindLong(5, orderIndex)
      bindLong(6, statusFlag)
      bindLong(7, deleted)
      bindLong(8, updateDate)
      bindLong(9, syncId)
    }
    notifyQueries(-681898611) {
      allPlotListeners + novelListeners + visibleListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Overwrites all nine data columns of the plot with this id; a null argument stores NULL. The id
   * parameter comes last and is bound last, at 10, for the WHERE clause.
   */
  override fun updatePlot(
    novelId: Long?,
    section: Long?,
    name: String?,
    content: String?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    updatedDate: Long?,
    syncId: Long?,
    id: Long
  ) {
    driver.m(1090499024, """
        |UPDATE Plots
        |  SET name = ?,
        |      content = ?,
        |      novelId= ?,
        |      section=?,
        |      orderIndex=?,
        |      status_flag=?,
        |      deleted=?,
        |      updateDate=?,
        |      syncId=?
        |  WHERE id = ?
        """.trimMargin()) {
      bindString(1, name)
      bindString(2, content)
      bindLong(3, novelId)
      bindLong(4, section)
      bindLong(5, orderIndex)
      bindLong(6, statusFlag)
      bindLong(7, deleted)
      bindLong(8, updatedDate)
      bindLong(9, syncId)
      bindLong(10, id)
    }
    notifyQueries(1090499024) {
      allPlotListeners + novelListeners + visibleListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Clears syncId and sets status_flag to 0 wherever deleted is not 1. Rows with deleted = 1 or
   * NULL keep their values.
   */
  override fun resetSyncState() {
    driver.m(1532011931, """UPDATE Plots SET syncId = NULL ,status_flag=0  WHERE deleted !=1""", null)
    notifyQueries(1532011931) {
      allPlotListeners + novelListeners + visibleListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Removes only the rows with deleted exactly 1.
   */
  override fun deleteDeleted() {
    driver.m(-842125487, """DELETE FROM Plots WHERE deleted = 1""", null)
    notifyQueries(-842125487) {
      allPlotListeners + novelListeners + visibleListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Listeners are notified even when no row has this id.
   */
  override fun deleteById(id: Long) {
    driver.m(116320318, """DELETE FROM Plots WHERE id = ?""") {
          bindLong(1, id)
        }
    notifyQueries(116320318) {
      allPlotListeners + novelListeners + visibleListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Null deletes every plot whose syncId is NULL. The SQL text depends on the argument, so the
   * identifier is null.
   */
  override fun deleteBySyncId(syncId: Long?) {
    // a NULL syncId can only be matched with IS
    driver.m(null, """DELETE FROM Plots WHERE syncId """ + (if (syncId == null) "IS" else "=") + """ ?""") {
          bindLong(1, syncId)
        }
    notifyQueries(-1156547911) {
      allPlotListeners + novelListeners + visibleListeners + byIdListeners + syncIdListeners
    }
  }

  /**
   * Returns the rowid of the latest insert on this connection, or 0 if none, so it must run after
   * insertPlot on the same connection.
   */
  override fun lastInsertRowId(): Query<Long> {
    val mapper = { cursor: SqlCursor -> cursor.getLong(0)!! }
    return Query(484578661, lastInsertRowIdListeners, driver, "Plot.sq", "lastInsertRowId", """SELECT last_insert_rowid()""", mapper)
  }

  /**
   * For novelId 2 the text is "SELECT * FROM Plots WHERE novelId = ? ORDER BY orderIndex"; null
   * gives "IS ?". The null identifier asks the driver for a fresh statement because the text
   * varies.
   */
  inner class SelectAllInNovelQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(novelListeners, mapper) {
    override fun execute(): SqlCursor {
      val sql = buildString {
            append("""SELECT * FROM Plots WHERE novelId """)
        append(if (novelId == null) "IS" else "=")
        append(""" ? ORDER BY orderIndex""")
      }
      return driver.executeQuery(null, sql, 1) {
            bindLong(1, novelId)
          }
    }

    override fun toString(): String = "Plot.sq:selectAllInNovel"
  }

  inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(byIdListeners, mapper) {
    /**
     * The text is fixed, so a constant identifier lets the driver reuse the statement.
     */
    override fun execute(): SqlCursor = driver.executeQuery(990742287, """SELECT * FROM Plots WHERE id = ?""", 1) {
          bindLong(1, id)
        }

    override fun toString(): String = "Plot.sq:selectById"
  }

  /**
   * Same = or IS switch as deleteBySyncId; observed through syncIdListeners.
   */
  inner class SelectBySyncIdQuery<out T : Any>(
    public val syncId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(syncIdListeners, mapper) {
    override fun execute(): SqlCursor {
      val sql = buildString {
            append("""SELECT * FROM Plots WHERE syncId """)
        append(if (syncId == null) "IS" else "=")
        append(""" ?""")
      }
      return driver.executeQuery(null, sql, 1) {
            bindLong(1, syncId)
          }
    }

    override fun toString(): String = "Plot.sq:selectBySyncId"
  }

  /**
   * Keeps only rows with deleted = 0 and sorts them by orderIndex; observed through
   * visibleListeners.
   */
  inner class SelectVisibleAllQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(visibleListeners, mapper) {
    override fun execute(): SqlCursor {
      val sql = buildString {
            append("""SELECT * FROM Plots WHERE deleted ==0 AND  novelId """)
        append(if (novelId == null) "IS" else "=")
        append(""" ? ORDER BY orderIndex""")
      }
      return driver.executeQuery(null, sql, 1) {
            bindLong(1, novelId)
          }
    }

    override fun toString(): String = "Plot.sq:selectVisibleAll"
  }
}
