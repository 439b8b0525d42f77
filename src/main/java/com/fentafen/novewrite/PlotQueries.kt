/*
 * Runs all reads and writes on the Plots table through the SqlDriver and turns each result row
 * into a Plots value with mapPlot. Each select returns a Query object that builds and runs its SQL
 * only when executed, and registers its listeners under the key "Plots". Every write ends with
 * notifyQueries emitting "Plots", which wakes those listeners so observed selects run again.
 * insertPlot and the four query classes cast the driver to AndroidSqliteDriver, so with any other
 * driver those calls throw ClassCastException.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.cash.sqldelight.ExecutableQuery
import app.db.mapping.SwitchedRecordBinder

class PlotQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun selectAllInNovel(novelId: Long?): Query<Plots> =
      SelectAllInNovelQuery(novelId, ::mapPlot)

  public fun selectBySyncId(syncId: Long?): Query<Plots> =
      SelectBySyncIdQuery(syncId, ::mapPlot)

  public fun selectById(id: Long): Query<Plots> =
      SelectByIdQuery(id, ::mapPlot)

  public fun selectVisibleAll(novelId: Long?): Query<Plots> =
      SelectVisibleAllQuery(novelId, ::mapPlot)

  /**
   * The parameters arrive in one order, but the values go to SwitchedRecordBinder in the order of
   * the INSERT column list, name first, so they line up with the nine placeholders. id is not in
   * the list, so the database supplies it.
   */
  public fun insertPlot(
    novelId: Long?,
    section: Long?,
    name: String?,
    content: String?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    updateDate: Long?,
    syncId: Long?,
  ) {
    (this.driver as AndroidSqliteDriver).execute(-681898611, """
    |INSERT INTO Plots(name, content,novelId,section,orderIndex,status_flag,deleted,updateDate,syncId) VALUES(?,?,?,?,?,?,?,?,?)
    """.trimMargin(), 9, SwitchedRecordBinder(name, content, novelId, section, orderIndex, statusFlag, deleted,
        updateDate, syncId))
    // Uses the same identifier as the statement above, and emitting "Plots" notifies every
    // listener the query classes below registered.
    notifyQueries(-681898611) { emit -> emit("Plots") }
  }

  /**
   * Indexes 0 to 9 follow the SELECT list that all four queries share. id is forced with !!, so a
   * NULL id throws NullPointerException, while every other column may come back null.
   */
  private fun mapPlot(cursor: SqlCursor): Plots = Plots(id = cursor.getLong(0)!!, name = cursor.getString(1),
      content = cursor.getString(2), novelId = cursor.getLong(3), section = cursor.getLong(4),
      orderIndex = cursor.getLong(5), statusFlag = cursor.getLong(6), deleted = cursor.getLong(7),
      updateDate = cursor.getLong(8), syncId = cursor.getLong(9))

  /**
   * Every column is overwritten, so callers must pass the current values of fields they keep. Bind
   * indexes are zero-based and follow the placeholders, so name goes to 0 and id, used only in
   * WHERE, goes to 9. An id that matches no row changes nothing and raises no error.
   */
  public fun updatePlot(novelId: Long?, section: Long?, name: String?, content: String?, orderIndex: Long?,
      statusFlag: Long?, deleted: Long?, updateDate: Long?, syncId: Long?, id: Long) {
    driver.execute(1090499024, """UPDATE Plots SET name = ?, content = ?, novelId = ?, section = ?, orderIndex = ?,
        |status_flag = ?, deleted = ?, updateDate = ?, syncId = ? WHERE id = ?""".trimMargin(), 10) {
      bindString(0, name); bindString(1, content); bindLong(2, novelId); bindLong(3, section); bindLong(4, orderIndex)
      bindLong(5, statusFlag); bindLong(6, deleted); bindLong(7, updateDate); bindLong(8, syncId); bindLong(9, id)
    }
    notifyQueries(1090499024) { emit -> emit("Plots") }
  }

  public fun deleteById(id: Long) {
    driver.execute(116320318, "DELETE FROM Plots WHERE id = ?", 1) { bindLong(0, id) }
    notifyQueries(116320318) { emit -> emit("Plots") }
  }

  /**
   * Removes only rows with deleted = 1. Rows whose deleted is NULL stay, because NULL = 1 is not
   * true in SQL.
   */
  public fun deleteMarkedRows() {
    driver.execute(-842125487, "DELETE FROM Plots WHERE deleted = 1", 0)
    notifyQueries(-842125487) { emit -> emit("Plots") }
  }

  /**
   * Clears syncId and zeroes status_flag. Since NULL != 1 evaluates to NULL, rows whose deleted is
   * NULL are skipped along with rows where deleted = 1.
   */
  public fun resetSyncState() {
    driver.execute(1532011931, "UPDATE Plots SET syncId = NULL ,status_flag=0  WHERE deleted !=1", 0)
    notifyQueries(1532011931) { emit -> emit("Plots") }
  }

  /** Empties the table (the restore starts from an empty database). */
  public fun deleteAll() {
    driver.execute(-1400829031, "DELETE FROM Plots", 0)
    notifyQueries(-1400829031) { emit -> emit("Plots") }
  }

  /**
   * SQLite's last_insert_rowid() gives the rowid of the latest successful insert on the same
   * connection, or 0 if there has been none, so read it right after insertPlot. As an
   * ExecutableQuery it takes no listeners.
   */
  public fun lastInsertRowId(): ExecutableQuery<Long> = Query(484578661, driver, "Plot.sq", "lastInsertRowId",
      "SELECT last_insert_rowid()") { cursor -> cursor.getLong(0)!! }

  /**
   * The operator is chosen at execute time because novelId = NULL matches nothing in SQL. For
   * example, novelId 7 gives "WHERE novelId = ? ORDER BY orderIndex", while null gives "WHERE
   * novelId IS ?", which returns the rows whose novelId is NULL.
   */
  inner class SelectAllInNovelQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).addListener("Plots", listener = listener)

    public override fun removeListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).removeListener("Plots", listener = listener)

    /**
     * The identifier is null because the SQL text differs between the IS and = forms.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        (this@PlotQueries.driver as AndroidSqliteDriver).executeQuery(null, listOf("""
        |SELECT Plots.id, Plots.name, Plots.content, Plots.novelId, Plots.section, Plots.orderIndex, Plots.status_flag, Plots.deleted, Plots.updateDate, Plots.syncId FROM Plots WHERE novelId """.trimMargin(),
        if(novelId == null) "IS" else "=", 
        " ? ORDER BY orderIndex").joinToString(""), mapper, 1, MixedQueryBinder(this, 1))

    public override fun toString(): String = "Plot.sq:selectAllInNovel"
  }

  /**
   * Applies the same IS/= switch to syncId. There is no ORDER BY, so rows come back in whatever
   * order SQLite yields them.
   */
  inner class SelectBySyncIdQuery<out T : Any>(
    public val syncId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).addListener("Plots", listener = listener)

    public override fun removeListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).removeListener("Plots", listener = listener)

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        (this@PlotQueries.driver as AndroidSqliteDriver).executeQuery(null, listOf("""
        |SELECT Plots.id, Plots.name, Plots.content, Plots.novelId, Plots.section, Plots.orderIndex, Plots.status_flag, Plots.deleted, Plots.updateDate, Plots.syncId FROM Plots WHERE syncId """.trimMargin(),
        if(syncId == null) "IS" else "=", 
        """ ?""".trimMargin()).joinToString(""), mapper, 1, MixedQueryBinder(this, 3))

    public override fun toString(): String = "Plot.sq:selectBySyncId"
  }

  /**
   * id is non-null, so the text never varies and this query, unlike the other three, passes a
   * fixed identifier.
   */
  inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).addListener("Plots", listener = listener)

    public override fun removeListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).removeListener("Plots", listener = listener)

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        (this@PlotQueries.driver as AndroidSqliteDriver).executeQuery(990742287, """
        |SELECT Plots.id, Plots.name, Plots.content, Plots.novelId, Plots.section, Plots.orderIndex, Plots.status_flag, Plots.deleted, Plots.updateDate, Plots.syncId FROM Plots WHERE id = ?
        """.trimMargin(), mapper, 1, MixedQueryBinder(this, 2))

    public override fun toString(): String = "Plot.sq:selectById"
  }

  /**
   * deleted ==0 leaves out rows with deleted = 1 and also rows whose deleted is NULL.
   */
  inner class SelectVisibleAllQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).addListener("Plots", listener = listener)

    public override fun removeListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).removeListener("Plots", listener = listener)

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        (this@PlotQueries.driver as AndroidSqliteDriver).executeQuery(null, listOf("""
        |SELECT Plots.id, Plots.name, Plots.content, Plots.novelId, Plots.section, Plots.orderIndex, Plots.status_flag, Plots.deleted, Plots.updateDate, Plots.syncId FROM Plots WHERE deleted ==0 AND  novelId """.trimMargin(),
        if(novelId == null) "IS" else "=", 
        " ? ORDER BY orderIndex").joinToString(""), mapper, 1, MixedQueryBinder(this, 4))

    public override fun toString(): String = "Plot.sq:selectVisibleAll"
  }
}
