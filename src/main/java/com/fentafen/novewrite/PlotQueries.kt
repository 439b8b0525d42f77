package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.compose.ComposeUtils
import app.db.mapping.QueryResultMapper
import app.db.mapping.RecordFactory10
import app.db.mapping.RestoreDispatcher
import app.db.mapping.SwitchedRecordBinder

/**
 * Every query below registers its listener under the table name "Plots". The select classes differ
 * only in their SQL text and filter.
 */
class PlotQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * This query also returns rows marked deleted. Only selectVisibleAll filters them out.
   */
  public fun selectAllInNovel(novelId: Long?): Query<Plots> =
      SelectAllInNovelQuery(novelId, RestoreDispatcher(RecordFactory10(14), 7))

  public fun selectBySyncId(syncId: Long?): Query<Plots> =
      SelectBySyncIdQuery(syncId, RestoreDispatcher(RecordFactory10(15), 8))

  public fun selectById(id: Long): Query<Plots> =
      SelectByIdQuery(id, RestoreDispatcher(RecordFactory10(17), 11))

  public fun selectVisibleAll(novelId: Long?): Query<Plots> =
      SelectVisibleAllQuery(novelId, RestoreDispatcher(RecordFactory10(18), 10))

  /**
   * The binder takes values in the INSERT column order (name and content first), not in this
   * method's parameter order. When a column is added, keep the SQL list and the binder arguments
   * in step.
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
    // Listeners are notified only after the insert has run, using the same identifier as the
    // statement.
    notifyQueries(-681898611, QueryResultMapper(12))
  }

  inner class SelectAllInNovelQuery<out T : Any>(
    public val novelId: Long?,
    mapper: RestoreDispatcher,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).addListener("Plots", listener = listener)

    public override fun removeListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).removeListener("Plots", listener = listener)

    /**
     * A nullable novelId switches between "IS ?" and "= ?". In SQL, "novelId = NULL" is never
     * true, so a null argument would otherwise match no rows. Because the SQL text varies, no
     * statement identifier is passed.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        (this@PlotQueries.driver as AndroidSqliteDriver).executeQuery(null, ComposeUtils.concatThree("""
        |SELECT Plots.id, Plots.name, Plots.content, Plots.novelId, Plots.section, Plots.orderIndex, Plots.status_flag, Plots.deleted, Plots.updateDate, Plots.syncId FROM Plots WHERE novelId """.trimMargin(),
        if(novelId == null) "IS" else "=", 
        " ? ORDER BY orderIndex"), mapper, 1, MixedQueryBinder(this, 1))

    public override fun toString(): String = "Plot.sq:selectAllInNovel"
  }

  inner class SelectBySyncIdQuery<out T : Any>(
    public val syncId: Long?,
    mapper: RestoreDispatcher,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).addListener("Plots", listener = listener)

    public override fun removeListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).removeListener("Plots", listener = listener)

    /**
     * The null handling matches selectAllInNovel: a null syncId selects the rows whose syncId is
     * NULL.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        (this@PlotQueries.driver as AndroidSqliteDriver).executeQuery(null, ComposeUtils.concatThree("""
        |SELECT Plots.id, Plots.name, Plots.content, Plots.novelId, Plots.section, Plots.orderIndex, Plots.status_flag, Plots.deleted, Plots.updateDate, Plots.syncId FROM Plots WHERE syncId """.trimMargin(),
        if(syncId == null) "IS" else "=", 
        """ ?""".trimMargin()), mapper, 1, MixedQueryBinder(this, 3))

    public override fun toString(): String = "Plot.sq:selectBySyncId"
  }

  inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: RestoreDispatcher,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).addListener("Plots", listener = listener)

    public override fun removeListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).removeListener("Plots", listener = listener)

    /**
     * The id is non-null and the SQL text never changes, so this query passes a fixed statement
     * identifier.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        (this@PlotQueries.driver as AndroidSqliteDriver).executeQuery(990742287, """
        |SELECT Plots.id, Plots.name, Plots.content, Plots.novelId, Plots.section, Plots.orderIndex, Plots.status_flag, Plots.deleted, Plots.updateDate, Plots.syncId FROM Plots WHERE id = ?
        """.trimMargin(), mapper, 1, MixedQueryBinder(this, 2))

    public override fun toString(): String = "Plot.sq:selectById"
  }

  inner class SelectVisibleAllQuery<out T : Any>(
    public val novelId: Long?,
    mapper: RestoreDispatcher,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).addListener("Plots", listener = listener)

    public override fun removeListener(listener: Listener) =
      (this@PlotQueries.driver as AndroidSqliteDriver).removeListener("Plots", listener = listener)

    /**
     * "deleted ==0" also drops rows whose deleted is NULL, because NULL compared with 0 is not
     * true. Results are ordered by orderIndex, and in SQLite NULL orderIndex values sort first.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        (this@PlotQueries.driver as AndroidSqliteDriver).executeQuery(null, ComposeUtils.concatThree("""
        |SELECT Plots.id, Plots.name, Plots.content, Plots.novelId, Plots.section, Plots.orderIndex, Plots.status_flag, Plots.deleted, Plots.updateDate, Plots.syncId FROM Plots WHERE deleted ==0 AND  novelId """.trimMargin(),
        if(novelId == null) "IS" else "=", 
        " ? ORDER BY orderIndex"), mapper, 1, MixedQueryBinder(this, 4))

    public override fun toString(): String = "Plot.sq:selectVisibleAll"
  }
}
