/*
 * Reads and writes Folder rows through a SqlDriver, and maps each result row to a Folder or to any
 * type a caller's mapper builds. Each select comes as a pair: the one-argument form passes a
 * Folder-building mapper to the generic form, which reads the ten columns by index and hands them
 * to that mapper. Selects with parameters return inner Query classes that hold their arguments,
 * build the SQL when run, and listen on the Folder table. Every write then calls notifyQueries
 * with "Folder", so live queries re-run after inserts, updates and deletes. A nullable filter
 * argument switches the SQL between = and IS, so a null argument matches NULL columns.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends TransacterImpl, which supplies notifyQueries and lets callers group several of these
 * calls in one transaction.
 */
public class FolderQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The mapper arguments arrive in the SELECT's column order, so changing that column order would
   * shift every field.
   */
  public fun selectAll(): Query<Folder> = selectAll { id, novelId, name, createdDate, folderId, updateDate, status_flag, deleted, syncId, orderindex ->
    Folder(
      id,
      novelId,
      name,
      createdDate,
      folderId,
      updateDate,
      status_flag,
      deleted,
      syncId,
      orderindex
    )
  }

  /**
   * The table list names Folder, so any write that emits Folder re-runs this query. There is no
   * WHERE, so rows marked deleted are included.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    novelId: Long?,
    name: String,
    createdDate: Long?,
    folderId: Long?,
    updateDate: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    orderindex: Long?,
  ) -> T): Query<T> = Query(-1221817129, arrayOf("Folder"), driver, "Folder.sq", "selectAll",
      "SELECT Folder.id, Folder.novelId, Folder.name, Folder.createdDate, Folder.folderId, Folder.updateDate, Folder.status_flag, Folder.deleted, Folder.syncId, Folder.orderindex FROM Folder") {
      // Columns are read by index in SELECT order. id (0) and name (2) are asserted with !!, so a
      // NULL in either throws NullPointerException. The other eight columns pass through as null.
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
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
   * The lambda names the row's id id_, which keeps it apart from the id argument.
   */
  public fun selectById(id: Long): Query<Folder> = selectById(id) { id_, novelId, name, createdDate, folderId, updateDate, status_flag, deleted, syncId, orderindex ->
    Folder(
      id_,
      novelId,
      name,
      createdDate,
      folderId,
      updateDate,
      status_flag,
      deleted,
      syncId,
      orderindex
    )
  }

  /**
   * Returns a SelectByIdQuery that binds id on each run. An id with no row gives an empty result,
   * not an error.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    novelId: Long?,
    name: String,
    createdDate: Long?,
    folderId: Long?,
    updateDate: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    orderindex: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  public fun selectAllByNovelId(novelId: Long?): Query<Folder> = selectAllByNovelId(novelId) { id, novelId_, name, createdDate, folderId, updateDate, status_flag, deleted, syncId, orderindex ->
    Folder(
      id,
      novelId_,
      name,
      createdDate,
      folderId,
      updateDate,
      status_flag,
      deleted,
      syncId,
      orderindex
    )
  }

  /**
   * Only rows whose deleted equals 0 come back. SelectAllByNovelIdQuery shows how a null novelId
   * is matched.
   */
  public fun <T : Any> selectAllByNovelId(novelId: Long?, mapper: (
    id: Long,
    novelId: Long?,
    name: String,
    createdDate: Long?,
    folderId: Long?,
    updateDate: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    orderindex: Long?,
  ) -> T): Query<T> = SelectAllByNovelIdQuery(novelId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  public fun selectVisibleAll(novelId: Long?, folderId: Long?): Query<Folder> =
      selectVisibleAll(novelId, folderId) { id, novelId_, name, createdDate, folderId_, updateDate, status_flag, deleted, syncId, orderindex ->
        Folder(
          id,
          novelId_,
          name,
          createdDate,
          folderId_,
          updateDate,
          status_flag,
          deleted,
          syncId,
          orderindex
        )
      }

  /**
   * Filters on novelId and folderId together, and compares each with IS when it is null. A null
   * folderId therefore picks rows that have no folderId, not every row of the novel.
   */
  public fun <T : Any> selectVisibleAll(
    novelId: Long?,
    folderId: Long?,
    mapper: (
      id: Long,
      novelId: Long?,
      name: String,
      createdDate: Long?,
      folderId: Long?,
      updateDate: Long?,
      status_flag: Long?,
      deleted: Long?,
      syncId: Long?,
      orderindex: Long?,
    ) -> T,
  ): Query<T> = SelectVisibleAllQuery(novelId, folderId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  public fun selectBySyncId(syncId: Long?): Query<Folder> = selectBySyncId(syncId) { id, novelId, name, createdDate, folderId, updateDate, status_flag, deleted, syncId_, orderindex ->
    Folder(
      id,
      novelId,
      name,
      createdDate,
      folderId,
      updateDate,
      status_flag,
      deleted,
      syncId_,
      orderindex
    )
  }

  /**
   * Has no deleted filter, so it also finds rows marked deleted.
   */
  public fun <T : Any> selectBySyncId(syncId: Long?, mapper: (
    id: Long,
    novelId: Long?,
    name: String,
    createdDate: Long?,
    folderId: Long?,
    updateDate: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    orderindex: Long?,
  ) -> T): Query<T> = SelectBySyncIdQuery(syncId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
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
   * Parameters follow the INSERT column list, not the Folder field order: updateDate comes before
   * folderId here. id is not bound.
   */
  public fun insertFolder(
    novelId: Long?,
    name: String,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    orderindex: Long?,
  ) {
    // Bind indexes are zero-based and follow the placeholders in order. The count argument 9 must
    // equal the number of ? marks.
    driver.execute(-894224934,
        "INSERT INTO Folder(novelId, name,createdDate,updateDate,folderId,status_flag,deleted,syncId,orderindex) VALUES(?,?,?,?,?,?,?,?,?)",
        9) {
          bindLong(0, novelId)
          bindString(1, name)
          bindLong(2, createdDate)
          bindLong(3, updateDate)
          bindLong(4, folderId)
          bindLong(5, statusFlag)
          bindLong(6, deleted)
          bindLong(7, syncId)
          bindLong(8, orderindex)
        }
    // Emitting Folder tells every query listening on that table to refresh. Inside a transaction,
    // the notice is held until commit.
    notifyQueries(-894224934) { emit ->
      emit("Folder")
    }
  }

  /**
   * The parameter order differs from the SET clause. The binds below follow the SQL, so name goes
   * to index 1 although it is the last parameter.
   */
  public fun updateFolder(
    id: Long,
    novelId: Long?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    orderindex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    name: String,
  ): QueryResult<Long> {
    // value is the driver's result for the UPDATE, which is the count of changed rows. An id with
    // no row changes nothing, and listeners are still notified.
    val value = driver.execute(304744605, """
        |UPDATE Folder
        |  SET novelId = ?,
        |      name= ?,
        |      createdDate=?,
        |      updateDate=?,
        |      folderId=?,
        |      orderindex=?,
        |      status_flag=?,
        |      deleted=?,
        |      syncId=?
        |  WHERE id = ?
        """.trimMargin(), 10) {
          bindLong(0, novelId)
          bindString(1, name)
          bindLong(2, createdDate)
          bindLong(3, updateDate)
          bindLong(4, folderId)
          bindLong(5, orderindex)
          bindLong(6, statusFlag)
          bindLong(7, deleted)
          bindLong(8, syncId)
          // id goes to the tenth placeholder, the one in WHERE.
          bindLong(9, id)
        }
    notifyQueries(304744605) { emit ->
      emit("Folder")
    }
    return value
  }

  public fun deleteById(id: Long) {
    // An id with no row deletes nothing, yet notifyQueries still runs.
    driver.execute(-1570367512, "DELETE FROM Folder WHERE id = ?", 1) { bindLong(0, id) }
    notifyQueries(-1570367512) { emit -> emit("Folder") }
  }

  /**
   * SQLite's last_insert_rowid() reports the latest insert on the same connection, so call it
   * right after insertFolder on that connection, for example inside one transaction. It lists no
   * tables, so it cannot be observed for changes.
   */
  public fun lastInsertRowId(): app.cash.sqldelight.ExecutableQuery<Long> = Query(1170740536, driver, "Folder.sq",
      "lastInsertRowId", "SELECT last_insert_rowid()") { cursor -> cursor.getLong(0)!! }

  /**
   * Keeps id so that execute can bind it on every run, including re-runs after a notice.
   */
  public inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on the whole Folder table, so a write to any Folder row wakes this listener, not
     * only a write to the row with this id.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Folder", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Folder", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(778415964,
        "SELECT Folder.id, Folder.novelId, Folder.name, Folder.createdDate, Folder.folderId, Folder.updateDate, Folder.status_flag, Folder.deleted, Folder.syncId, Folder.orderindex FROM Folder WHERE id = ?",
        mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Folder.sq:selectById"
  }

  /**
   * Holds novelId so that the choice between = and IS is made afresh on each run.
   */
  public inner class SelectAllByNovelIdQuery<out T : Any>(
    public val novelId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Folder", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Folder", listener = listener)
    }

    /**
     * The SQL text varies with novelId, and the identifier is null. For example, novelId 7 gives
     * novelId = ? bound to 7, while null gives novelId IS ? bound to NULL, which matches rows
     * whose novelId is NULL. deleted == 0 also drops rows whose deleted is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(null,
        "SELECT Folder.id, Folder.novelId, Folder.name, Folder.createdDate, Folder.folderId, Folder.updateDate, Folder.status_flag, Folder.deleted, Folder.syncId, Folder.orderindex FROM Folder WHERE  novelId ${ if (novelId == null) "IS" else "=" } ? AND deleted ==0",
        mapper, 1) {
      bindLong(0, novelId)
    }

    override fun toString(): String = "Folder.sq:selectAllByNovelId"
  }

  /**
   * Holds both filters; each one picks = or IS on its own.
   */
  public inner class SelectVisibleAllQuery<out T : Any>(
    public val novelId: Long?,
    public val folderId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Folder", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Folder", listener = listener)
    }

    /**
     * For example, novelId 3 with folderId null gives novelId = ? AND folderId IS ?, bound to 3
     * and NULL. That returns the undeleted rows of novel 3 that have no folderId. There are two
     * placeholders, so the count is 2.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(null,
        "SELECT Folder.id, Folder.novelId, Folder.name, Folder.createdDate, Folder.folderId, Folder.updateDate, Folder.status_flag, Folder.deleted, Folder.syncId, Folder.orderindex FROM Folder WHERE deleted ==0 AND  novelId ${ if (novelId == null) "IS" else "=" } ? AND folderId ${ if (folderId == null) "IS" else "=" } ?",
        mapper, 2) {
      bindLong(0, novelId)
      bindLong(1, folderId)
    }

    override fun toString(): String = "Folder.sq:selectVisibleAll"
  }

  public inner class SelectBySyncIdQuery<out T : Any>(
    public val syncId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Folder", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Folder", listener = listener)
    }

    /**
     * A null syncId gives syncId IS NULL, which returns every row without a syncId, and that can
     * be many rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(null,
        "SELECT Folder.id, Folder.novelId, Folder.name, Folder.createdDate, Folder.folderId, Folder.updateDate, Folder.status_flag, Folder.deleted, Folder.syncId, Folder.orderindex FROM Folder WHERE syncId ${ if (syncId == null) "IS" else "=" } ?",
        mapper, 1) {
      bindLong(0, syncId)
    }

    override fun toString(): String = "Folder.sq:selectBySyncId"
  }

  /** Deletes the rows of a server id; a null syncId matches with IS, since "= NULL" never does. */
  public fun deleteBySyncId(syncId: Long?) {
    // The SQL is joined from strings, but syncId is still bound as a parameter. The identifier is
    // null because the text varies.
    driver.execute(null, """DELETE FROM Folder WHERE syncId """ + (if (syncId == null) "IS" else "=") + """ ?""", 1) {
      bindLong(0, syncId)
    }
    notifyQueries(-1716546722) { emit ->
      emit("Folder")
    }
  }

  /** Deletes the rows marked deleted. */
  public fun deleteMarkedRows() {
    // Only deleted = 1 matches, so rows with NULL or another nonzero value stay. With no
    // placeholders, there is no binder block.
    driver.execute(-1928369890, """DELETE FROM Folder WHERE deleted = 1""", 0)
    notifyQueries(-1928369890) { emit ->
      emit("Folder")
    }
  }

  public fun deleteAll() {
    // Removes every Folder row with no filter, then notifies listeners once.
    driver.execute(135449032, """DELETE FROM Folder""", 0)
    notifyQueries(135449032) { emit ->
      emit("Folder")
    }
  }

  /** Rows not marked deleted lose their syncId and get status_flag 0. */
  public fun resetSyncState() {
    // A row whose deleted is NULL fails deleted != 1 in SQL, so it keeps its syncId and
    // status_flag. Rows with deleted 0 or 2 are reset.
    driver.execute(-2076793490, """UPDATE Folder SET syncId = NULL ,status_flag=0  WHERE deleted !=1""", 0)
    notifyQueries(-2076793490) { emit ->
      emit("Folder")
    }
  }
}
