/*
 * Gives typed reads and writes of the Novels table through an SqlDriver. Each select method builds
 * a Query whose cursor lambda reads ten columns by position and hands them to a caller's mapper.
 * The overloads without a mapper build Novels objects, moving name from the third column to the
 * last constructor slot. Each write runs one SQL statement and then calls notifyQueries for
 * "Novels". That reaches the listeners that SelectByIdQuery, SelectBySyncIdQuery and
 * selectVisibleAll registered on the driver, so observed results re-run after changes. selectAll
 * and lastInsertRowId return ExecutableQuery objects, which register no listeners.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

/**
 * Inheriting TransacterImpl supplies the driver field and the notifyQueries call used by every
 * write below.
 */
class NovelQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The lambda receives the columns in SELECT order, with name third. It passes name as the last
   * Novels argument because Novels declares it last.
   */
  public fun selectById(id: Long): Query<Novels> = selectById(id) { id_, targetSite, name,
      createdDate, updateDate, folderId, status_flag, deleted, syncId, completed ->
    Novels(
      id_,
      targetSite,
      createdDate,
      updateDate,
      folderId,
      status_flag,
      deleted,
      syncId,
      completed,
      name
    )
  }

  /**
   * Reads columns 0 to 9 by position, so this order must match the SELECT in SelectByIdQuery.
   * Column 0 is forced non-null with !!. Nothing runs here: the SQL executes only when the
   * returned Query is executed.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    targetSite: Long?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    completed: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  /**
   * Uses the same mapping as selectById. A null syncId is accepted and selects the rows whose
   * syncId is NULL.
   */
  public fun selectBySyncId(syncId: Long?): Query<Novels> = selectBySyncId(syncId) { id,
      targetSite, name, createdDate, updateDate, folderId, status_flag, deleted, syncId_,
      completed ->
    Novels(
      id,
      targetSite,
      createdDate,
      updateDate,
      folderId,
      status_flag,
      deleted,
      syncId_,
      completed,
      name
    )
  }

  /**
   * The column positions must match the SELECT built in SelectBySyncIdQuery.execute.
   */
  public fun <T : Any> selectBySyncId(syncId: Long?, mapper: (
    id: Long,
    targetSite: Long?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    completed: Long?,
  ) -> T): Query<T> = SelectBySyncIdQuery(syncId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  public fun selectVisibleAll(): Query<Novels> = selectVisibleAll { id, targetSite, name,
      createdDate, updateDate, folderId, status_flag, deleted, syncId, completed ->
    Novels(
      id,
      targetSite,
      createdDate,
      updateDate,
      folderId,
      status_flag,
      deleted,
      syncId,
      completed,
      name
    )
  }

  /**
   * Returns only rows whose deleted equals 0. A row whose deleted is NULL is excluded too, since
   * NULL == 0 is not true in SQL. Passing the "Novels" table array makes this Query listen on that
   * table, so the writes below re-run it.
   */
  public fun <T : Any> selectVisibleAll(mapper: (
    id: Long,
    targetSite: Long?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    completed: Long?,
  ) -> T): Query<T> = Query(655161539, arrayOf("Novels"), driver, "Novel.sq", "selectVisibleAll", "SELECT Novels.id, Novels.targetSite, Novels.name, Novels.createdDate, Novels.updateDate, Novels.folderId, Novels.status_flag, Novels.deleted, Novels.syncId, Novels.completed FROM Novels WHERE deleted ==0",
      { cursor ->
        mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1),
        cursor.getString(2),
        cursor.getLong(3),
        cursor.getLong(4),
        cursor.getLong(5),
        cursor.getLong(6),
        cursor.getLong(7),
        cursor.getLong(8),
        cursor.getLong(9)
      )
    })

  /**
   * Returns an ExecutableQuery with no table list, so it is not re-run when the table changes. It
   * also returns rows marked deleted.
   */
  public fun selectAll(): ExecutableQuery<Novels> = selectAll { id, targetSite, name, createdDate,
      updateDate, folderId, status_flag, deleted, syncId, completed ->
    Novels(
      id,
      targetSite,
      createdDate,
      updateDate,
      folderId,
      status_flag,
      deleted,
      syncId,
      completed,
      name
    )
  }

  /**
   * SELECT * yields the table's declared column order, so this mapper relies on the table
   * declaring its columns in the order read below.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    targetSite: Long?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    completed: Long?,
  ) -> T): ExecutableQuery<T> = Query(-2136588530, driver, "Novel.sq", "selectAll", "SELECT * FROM Novels",
      { cursor ->
        mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1),
        cursor.getString(2),
        cursor.getLong(3),
        cursor.getLong(4),
        cursor.getLong(5),
        cursor.getLong(6),
        cursor.getLong(7),
        cursor.getLong(8),
        cursor.getLong(9)
      )
    })

  /**
   * 새로운 노트 추가한다
   */
  public fun insert(
    targetSite: Long?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    completed: Long?,
  ): Unit {
    (driver as AndroidSqliteDriver).execute(650886724, """INSERT INTO Novels(targetSite, name,createdDate,updateDate,folderId,status_flag,deleted,syncId,completed) VALUES(?,?,?,?,?,?,?,?,?)""", 9) {
      // Index 0 binds the first ?, so the nine binds must follow the INSERT column list, and null
      // arguments are stored as NULL. The cast above requires the driver to be an
      // AndroidSqliteDriver; any other driver makes it throw ClassCastException.
      bindLong(0, targetSite)
      bindString(1, name)
      bindLong(2, createdDate)
      bindLong(3, updateDate)
      bindLong(4, folderId)
      bindLong(5, status_flag)
      bindLong(6, deleted)
      bindLong(7, syncId)
      bindLong(8, completed)
    }
    // Emitting "Novels" reaches every listener registered on that table. Inside a transaction,
    // TransacterImpl holds these notifications until the transaction commits.
    notifyQueries(650886724) { emit ->
      emit("Novels")
    }
  }

  /**
   * Overwrites every column of the row with this id, so a null argument writes NULL. Callers must
   * pass the current value of each field they mean to keep. An id with no row updates nothing and
   * raises no error.
   */
  public fun updateNovel(targetSite: Long?, name: String?, createdDate: Long?, updateDate: Long?, folderId: Long?,
      status_flag: Long?, deleted: Long?, syncId: Long?, completed: Long?, id: Long) {
    driver.execute(1809536519, """
        |UPDATE Novels SET targetSite = ?, name = ?, createdDate = ?, updateDate = ?, folderId = ?, status_flag = ?,
        |deleted = ?, syncId = ?, completed = ? WHERE id = ?""".trimMargin(), 10) {
      // The binds follow the SET order, with id last at index 9 for the WHERE clause.
      bindLong(0, targetSite); bindString(1, name); bindLong(2, createdDate); bindLong(3, updateDate)
      bindLong(4, folderId); bindLong(5, status_flag); bindLong(6, deleted); bindLong(7, syncId)
      bindLong(8, completed); bindLong(9, id)
    }
    notifyQueries(1809536519) { emit -> emit("Novels") }
  }

  public fun deleteById(id: Long) {
    // Removes the row outright, whatever its deleted value. A missing id deletes nothing but still
    // notifies listeners.
    driver.execute(-1284374399, "DELETE FROM Novels WHERE id = ?", 1) { bindLong(0, id) }
    notifyQueries(-1284374399) { emit -> emit("Novels") }
  }

  /**
   * last_insert_rowid() reports the rowid of the latest successful insert on the same connection,
   * or 0 if there was none. Read it right after insert on that connection. Because the function
   * always returns an integer, getLong(0) is not null here.
   */
  public fun lastInsertRowId(): ExecutableQuery<Long> = Query(-1427372262, driver, "Novel.sq", "lastInsertRowId",
      "SELECT last_insert_rowid()") { cursor -> cursor.getLong(0)!! }

  /**
   * Keeps the bound id so execute can rebind it on each re-run.
   */
  inner class SelectByIdQuery<out T : Any>(
    @JvmField
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The listener is attached to the whole table, so any notify of "Novels" re-runs this query,
     * even writes to other ids.
     */
    override fun addListener(listener: Query.Listener): Unit {
      driver.addListener("Novels", listener = listener)
    }

    override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener("Novels", listener = listener)
    }

    /**
     * Binds id as parameter 0. The mapper passed in decides how cursor rows become the result, for
     * example a list or a single row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1971439674, "SELECT Novels.id, Novels.targetSite, Novels.name, Novels.createdDate, Novels.updateDate, Novels.folderId, Novels.status_flag, Novels.deleted, Novels.syncId, Novels.completed FROM Novels WHERE id = ?", mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Novel.sq:selectById"
  }

  inner class SelectBySyncIdQuery<out T : Any>(
    @JvmField
    public val syncId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener): Unit {
      driver.addListener("Novels", listener = listener)
    }

    override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener("Novels", listener = listener)
    }

    // A null syncId has to be matched with IS instead of =
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, "SELECT Novels.id, Novels.targetSite, Novels.name, Novels.createdDate, Novels.updateDate, Novels.folderId, Novels.status_flag, Novels.deleted, Novels.syncId, Novels.completed FROM Novels WHERE syncId " +
        (if (syncId == null) "IS" else "=") + " ?", mapper, 1) {
      // With null, the SQL becomes "syncId IS ?", and the bound NULL matches rows that have no
      // syncId. With 42, it becomes "syncId = ?" and matches rows whose syncId is 42.
      bindLong(0, syncId)
    }

    override fun toString(): String = "Novel.sq:selectBySyncId"
  }

  /** Deletes the rows of a server id; a null syncId matches with IS, since "= NULL" never does. */
  public fun deleteBySyncId(syncId: Long?) {
    // The SQL text depends on syncId, so execute receives null as its identifier instead of one
    // tied to a single statement.
    driver.execute(null, """DELETE FROM Novels WHERE syncId """ + (if (syncId == null) "IS" else "=") + """ ?""", 1) {
      bindLong(0, syncId)
    }
    notifyQueries(-1933838352) { emit ->
      emit("Novels")
    }
  }

  /** Deletes the rows marked deleted. */
  public fun deleteMarkedRows() {
    // Removes only rows whose deleted is exactly 1. The statement has no parameters, hence the 0.
    driver.execute(-1619415928, """DELETE FROM Novels WHERE deleted = 1""", 0)
    notifyQueries(-1619415928) { emit ->
      emit("Novels")
    }
  }

  public fun deleteAllNovels() {
    // Removes all rows, including those not marked deleted.
    driver.execute(-1477276642, """DELETE FROM Novels""", 0)
    notifyQueries(-1477276642) { emit ->
      emit("Novels")
    }
  }

  /** Rows not marked deleted lose their syncId and get status_flag 0. */
  public fun resetSyncState() {
    // "deleted !=1" skips rows whose deleted is NULL, because comparing NULL yields NULL. Those
    // rows keep their syncId and status_flag.
    driver.execute(-1089155260, """UPDATE Novels SET syncId = NULL ,status_flag=0  WHERE deleted !=1""", 0)
    notifyQueries(-1089155260) { emit ->
      emit("Novels")
    }
  }
}
