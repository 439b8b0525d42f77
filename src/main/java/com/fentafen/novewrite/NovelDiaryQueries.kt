/*
 * Reads and writes NovelDiary rows through a SqlDriver; each row carries a date, a count, a time,
 * a platform type and sync fields. Every select has a form returning NovelDiary that forwards to a
 * generic form, which reads the eight columns by index into the caller's mapper. Selects with
 * parameters return inner Query classes that keep their arguments and bind them on each run. All
 * these queries listen on the NovelDiary table, and each write ends with notifyQueries emitting
 * NovelDiary so that they re-run. The reset methods clear syncId in bulk, and one also sets
 * status_flag to 0.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl, which supplies notifyQueries and transaction support.
 */
public class NovelDiaryQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun selectAll(): Query<NovelDiary> = selectAll { id, date, count, time, platformType, syncId, status_flag, modifiedTimestamp ->
    NovelDiary(
      id,
      date,
      count,
      time,
      platformType,
      syncId,
      status_flag,
      modifiedTimestamp
    )
  }

  /**
   * Six columns are asserted with !!. Only syncId (5) and modifiedTimestamp (7) may be NULL, and a
   * NULL in any other column throws NullPointerException.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    date: Long,
    count: Long,
    time: Long,
    platformType: Long,
    syncId: Long?,
    status_flag: Long,
    modifiedTimestamp: Long?,
  ) -> T): Query<T> = Query(-1210504194, arrayOf("NovelDiary"), driver, "NovelDiary.sq", "selectAll",
      "SELECT NovelDiary.id, NovelDiary.date, NovelDiary.count, NovelDiary.time, NovelDiary.platformType, NovelDiary.syncId, NovelDiary.status_flag, NovelDiary.modifiedTimestamp FROM NovelDiary") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)
    )
  }

  public fun selectById(id: Long): Query<NovelDiary> = selectById(id) { id_, date, count, time, platformType, syncId, status_flag, modifiedTimestamp ->
    NovelDiary(
      id_,
      date,
      count,
      time,
      platformType,
      syncId,
      status_flag,
      modifiedTimestamp
    )
  }

  /**
   * Returns a SelectByIdQuery holding id. A missing id yields no rows.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    date: Long,
    count: Long,
    time: Long,
    platformType: Long,
    syncId: Long?,
    status_flag: Long,
    modifiedTimestamp: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)
    )
  }

  public fun selectByDateAndPlatform(date: Long, platformType: Long): Query<NovelDiary> =
      selectByDateAndPlatform(date, platformType) { id, date_, count, time, platformType_, syncId, status_flag, modifiedTimestamp ->
        NovelDiary(
          id,
          date_,
          count,
          time,
          platformType_,
          syncId,
          status_flag,
          modifiedTimestamp
        )
      }

  /**
   * Matches date and platformType exactly. Nothing here stops several rows from sharing a date and
   * platform, so the result can hold more than one row.
   */
  public fun <T : Any> selectByDateAndPlatform(
    date: Long,
    platformType: Long,
    mapper: (
      id: Long,
      date: Long,
      count: Long,
      time: Long,
      platformType: Long,
      syncId: Long?,
      status_flag: Long,
      modifiedTimestamp: Long?,
    ) -> T,
  ): Query<T> = SelectByDateAndPlatformQuery(date, platformType) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)
    )
  }

  public fun selectBySyncId(syncId: Long?): Query<NovelDiary> = selectBySyncId(syncId) { id, date, count, time, platformType, syncId_, status_flag, modifiedTimestamp ->
    NovelDiary(
      id,
      date,
      count,
      time,
      platformType,
      syncId_,
      status_flag,
      modifiedTimestamp
    )
  }

  /**
   * A null syncId is matched with IS, so it returns every day that has no syncId yet.
   */
  public fun <T : Any> selectBySyncId(syncId: Long?, mapper: (
    id: Long,
    date: Long,
    count: Long,
    time: Long,
    platformType: Long,
    syncId: Long?,
    status_flag: Long,
    modifiedTimestamp: Long?,
  ) -> T): Query<T> = SelectBySyncIdQuery(syncId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)
    )
  }

  public fun selectByDateRange(startDate: Long, endDate: Long): Query<NovelDiary> =
      selectByDateRange(startDate, endDate) { id, date, count, time, platformType, syncId, status_flag, modifiedTimestamp ->
        NovelDiary(
          id,
          date,
          count,
          time,
          platformType,
          syncId,
          status_flag,
          modifiedTimestamp
        )
      }

  /**
   * Both bounds are inclusive: 10 to 12 returns dates 10, 11 and 12. A start after the end returns
   * nothing. There is no ORDER BY, so rows come in no set order.
   */
  public fun <T : Any> selectByDateRange(
    startDate: Long,
    endDate: Long,
    mapper: (
      id: Long,
      date: Long,
      count: Long,
      time: Long,
      platformType: Long,
      syncId: Long?,
      status_flag: Long,
      modifiedTimestamp: Long?,
    ) -> T,
  ): Query<T> = SelectByDateRangeQuery(startDate, endDate) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5),
      cursor.getLong(6)!!,
      cursor.getLong(7)
    )
  }

  /**
   * id is not in the column list. The date and platformType set here are never changed by
   * updateDiary.
   */
  public fun insertDiary(
    date: Long,
    count: Long,
    time: Long,
    platformType: Long,
    syncId: Long?,
    status_flag: Long,
    modifiedTimestamp: Long?,
  ) {
    // Seven placeholders are bound in column order, so the count argument is 7.
    driver.execute(-543523949, """
        |INSERT INTO NovelDiary(date, count, time, platformType, syncId, status_flag, modifiedTimestamp)
        |VALUES(?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          bindLong(0, date)
          bindLong(1, count)
          bindLong(2, time)
          bindLong(3, platformType)
          bindLong(4, syncId)
          bindLong(5, status_flag)
          bindLong(6, modifiedTimestamp)
        }
    // Tells NovelDiary listeners to re-run; inside a transaction, this waits for commit.
    notifyQueries(-543523949) { emit ->
      emit("NovelDiary")
    }
  }

  /**
   * Parameters follow the SET clause, with id last to match the WHERE placeholder. date and
   * platformType cannot be changed here.
   */
  public fun updateDiary(
    count: Long,
    time: Long,
    syncId: Long?,
    status_flag: Long,
    modifiedTimestamp: Long?,
    id: Long,
  ) {
    // An id with no row updates nothing, and the driver's row count is not returned.
    driver.execute(-1805825438, """
        |UPDATE NovelDiary
        |SET count = ?,
        |    time = ?,
        |    syncId = ?,
        |    status_flag = ?,
        |    modifiedTimestamp = ?
        |WHERE id = ?
        """.trimMargin(), 6) {
          bindLong(0, count)
          bindLong(1, time)
          bindLong(2, syncId)
          bindLong(3, status_flag)
          bindLong(4, modifiedTimestamp)
          bindLong(5, id)
        }
    notifyQueries(-1805825438) { emit ->
      emit("NovelDiary")
    }
  }

  /** Days sent to the server lose their syncId and are marked new (status_flag 0). */
  public fun resetSyncIdsWithStatus() {
    // Rows whose syncId is already NULL keep their status_flag.
    driver.execute(1408519722, """UPDATE NovelDiary SET syncId = NULL, status_flag = 0 WHERE syncId IS NOT NULL""", 0)
    notifyQueries(1408519722) { emit ->
      emit("NovelDiary")
    }
  }

  /** Every day loses its syncId. */
  public fun resetSyncIds() {
    // status_flag is left as it is, unlike in resetSyncIdsWithStatus.
    driver.execute(1408519723, """UPDATE NovelDiary SET syncId = NULL""", 0)
    notifyQueries(1408519723) { emit ->
      emit("NovelDiary")
    }
  }

  /**
   * Keeps id and binds it on each run.
   */
  public inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Any write that emits NovelDiary notifies this listener, whichever row it touched.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("NovelDiary", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("NovelDiary", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(1129116949,
        "SELECT NovelDiary.id, NovelDiary.date, NovelDiary.count, NovelDiary.time, NovelDiary.platformType, NovelDiary.syncId, NovelDiary.status_flag, NovelDiary.modifiedTimestamp FROM NovelDiary WHERE id = ?",
        mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "NovelDiary.sq:selectById"
  }

  public inner class SelectByDateAndPlatformQuery<out T : Any>(
    public val date: Long,
    public val platformType: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("NovelDiary", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("NovelDiary", listener = listener)
    }

    /**
     * Both are plain = comparisons, and the non-null Long parameters keep them from ever comparing
     * against NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(450927906,
        "SELECT NovelDiary.id, NovelDiary.date, NovelDiary.count, NovelDiary.time, NovelDiary.platformType, NovelDiary.syncId, NovelDiary.status_flag, NovelDiary.modifiedTimestamp FROM NovelDiary WHERE date = ? AND platformType = ?",
        mapper, 2) {
      bindLong(0, date)
      bindLong(1, platformType)
    }

    override fun toString(): String = "NovelDiary.sq:selectByDateAndPlatform"
  }

  public inner class SelectByDateRangeQuery<out T : Any>(
    public val startDate: Long,
    public val endDate: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("NovelDiary", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("NovelDiary", listener = listener)
    }

    /**
     * startDate and endDate bind to the two placeholders in that order, so swapping them gives an
     * empty result.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(1090650357,
        "SELECT NovelDiary.id, NovelDiary.date, NovelDiary.count, NovelDiary.time, NovelDiary.platformType, NovelDiary.syncId, NovelDiary.status_flag, NovelDiary.modifiedTimestamp FROM NovelDiary WHERE date >= ? AND date <= ?",
        mapper, 2) {
      bindLong(0, startDate)
      bindLong(1, endDate)
    }

    override fun toString(): String = "NovelDiary.sq:selectByDateRange"
  }

  public inner class SelectBySyncIdQuery<out T : Any>(
    public val syncId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("NovelDiary", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("NovelDiary", listener = listener)
    }

    /**
     * For example, syncId 42 gives syncId = ? bound to 42, while null gives syncId IS ? bound to
     * NULL. The SQL changes with syncId, and the identifier is null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(null,
        "SELECT NovelDiary.id, NovelDiary.date, NovelDiary.count, NovelDiary.time, NovelDiary.platformType, NovelDiary.syncId, NovelDiary.status_flag, NovelDiary.modifiedTimestamp FROM NovelDiary WHERE syncId ${ if (syncId == null) "IS" else "=" } ?",
        mapper, 1) {
      bindLong(0, syncId)
    }

    override fun toString(): String = "NovelDiary.sq:selectBySyncId"
  }
}
