/*
 * Runs the SQL for the EditorMenu table over a SqlDriver. Reads return Query objects whose cursor
 * lambdas pass the eleven columns, by position, to a caller's mapper or into an EditorMenu. Writes
 * execute directly and then call notifyQueries for "EditorMenu", which is the table key the
 * table-backed reads register listeners under, so observed reads re-run after a change. Soft
 * deletion uses the deleted column: selectVisibleAll hides flagged rows and deleteMarkedRows
 * purges them, while resetSyncState clears syncId and status_flag. lastInsertRowId is meant to
 * follow insert on the same connection.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class EditorMenuQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Passes the columns to the mapper in SELECT order. A row whose deleted is NULL is left out as
   * well, because NULL == 0 is not true in SQLite, and rows with a NULL orderIndex sort first.
   */
  public fun <T : Any> selectVisibleAll(mapper: (
    id: Long,
    label: String?,
    type: Long?,
    inputValue: String?,
    primaryItem: Long?,
    visible: Long?,
    icon: String?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
  ) -> T): Query<T> = Query(1_092_735_959, arrayOf("EditorMenu"), driver, "EditorMenu.sq",
      "selectVisibleAll",
      "SELECT EditorMenu.id, EditorMenu.label, EditorMenu.type, EditorMenu.inputValue, EditorMenu.primaryItem, EditorMenu.visible, EditorMenu.icon, EditorMenu.orderIndex, EditorMenu.status_flag, EditorMenu.deleted, EditorMenu.syncId FROM EditorMenu WHERE deleted ==0 ORDER BY orderIndex"
  ) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * Maps each row straight into EditorMenu; the statusFlag argument fills the status_flag field.
   */
  public fun selectVisibleAll(): Query<EditorMenu> = selectVisibleAll { id, label, type,
      inputValue, primaryItem, visible, icon, orderIndex, statusFlag, deleted, syncId ->
    EditorMenu(
      id,
      label,
      type,
      inputValue,
      primaryItem,
      visible,
      icon,
      orderIndex,
      statusFlag,
      deleted,
      syncId
    )
  }

  /**
   * Uses the same columns and mapping as selectVisibleAll but has no deleted filter, so
   * soft-deleted rows appear too.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    label: String?,
    type: Long?,
    inputValue: String?,
    primaryItem: Long?,
    visible: Long?,
    icon: String?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
  ) -> T): Query<T> = Query(-1_021_902_183, arrayOf("EditorMenu"), driver, "EditorMenu.sq",
      "selectAll",
      "SELECT EditorMenu.id, EditorMenu.label, EditorMenu.type, EditorMenu.inputValue, EditorMenu.primaryItem, EditorMenu.visible, EditorMenu.icon, EditorMenu.orderIndex, EditorMenu.status_flag, EditorMenu.deleted, EditorMenu.syncId FROM EditorMenu ORDER BY orderIndex"
  ) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  public fun selectAll(): Query<EditorMenu> = selectAll { id, label, type, inputValue, primaryItem,
      visible, icon, orderIndex, statusFlag, deleted, syncId ->
    EditorMenu(
      id,
      label,
      type,
      inputValue,
      primaryItem,
      visible,
      icon,
      orderIndex,
      statusFlag,
      deleted,
      syncId
    )
  }

  /**
   * Needs its own Query subclass because the id has to be bound each time the query runs. Column 0
   * is read with !!, which assumes the id column is never NULL.
   */
  public fun <T : Any> selectById(id: Long, mapper: (
    id: Long,
    label: String?,
    type: Long?,
    inputValue: String?,
    primaryItem: Long?,
    visible: Long?,
    icon: String?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * The lambda names its first parameter id_ so it does not shadow the id argument.
   */
  public fun selectById(id: Long): Query<EditorMenu> = selectById(id) { id_, label, type,
      inputValue, primaryItem, visible, icon, orderIndex, statusFlag, deleted, syncId ->
    EditorMenu(
      id_,
      label,
      type,
      inputValue,
      primaryItem,
      visible,
      icon,
      orderIndex,
      statusFlag,
      deleted,
      syncId
    )
  }

  /**
   * A null syncId is allowed and selects the rows whose syncId is NULL, such as rows cleared by
   * resetSyncState.
   */
  public fun <T : Any> selectBySyncId(syncId: Long?, mapper: (
    id: Long,
    label: String?,
    type: Long?,
    inputValue: String?,
    primaryItem: Long?,
    visible: Long?,
    icon: String?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
  ) -> T): Query<T> = SelectBySyncIdQuery(syncId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10)
    )
  }

  /**
   * syncId_ keeps the lambda parameter apart from the syncId argument.
   */
  public fun selectBySyncId(syncId: Long?): Query<EditorMenu> = selectBySyncId(syncId) { id, label,
      type, inputValue, primaryItem, visible, icon, orderIndex, statusFlag, deleted, syncId_ ->
    EditorMenu(
      id,
      label,
      type,
      inputValue,
      primaryItem,
      visible,
      icon,
      orderIndex,
      statusFlag,
      deleted,
      syncId_
    )
  }

  /**
   * The id column is left out so SQLite assigns it; read it back with lastInsertRowId. Null
   * arguments are stored as NULL.
   */
  public fun insert(
    label: String?,
    type: Long?,
    inputValue: String?,
    primaryItem: Long?,
    visible: Long?,
    icon: String?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
  ) {
    // The 10 is the number of ? placeholders and has to match the binds below.
    driver.execute(
      1_008_171_096,
      """
      |INSERT INTO EditorMenu(label,type, inputValue,primaryItem,visible,icon,orderIndex,status_flag,deleted,syncId) VALUES(?,?,?,?,?,?,?,?,?,?)
      """.trimMargin(), 10) {
          // Bind indexes are 0-based and follow the column list: label at 0 through syncId at 9.
          bindString(0, label)
          bindLong(1, type)
          bindString(2, inputValue)
          bindLong(3, primaryItem)
          bindLong(4, visible)
          bindString(5, icon)
          bindLong(6, orderIndex)
          bindLong(7, statusFlag)
          bindLong(8, deleted)
          bindLong(9, syncId)
          }

    // Uses the statement's own identifier and tells every query listening on EditorMenu to re-run.
    notifyQueries(1_008_171_096) { emit -> emit("EditorMenu") }
  }

  /**
   * Overwrites all ten columns at once, so a caller changing one field must pass the row's current
   * values for the rest. An id with no matching row changes nothing but still notifies listeners.
   */
  public fun update(label: String?, type: Long?, inputValue: String?, primaryItem: Long?, visible: Long?,
      icon: String?, orderIndex: Long?, statusFlag: Long?, deleted: Long?, syncId: Long?, id: Long) {
    driver.execute(1_939_180_046, """
      |UPDATE EditorMenu SET label = ?, type = ?, inputValue = ?, primaryItem = ?, visible = ?, icon = ?, orderIndex = ?,
      |status_flag = ?, deleted = ?, syncId = ? WHERE id = ?""".trimMargin(), 11) {
      // id is bound last, at 10, because its placeholder sits in the WHERE clause after the ten
      // SET values.
      bindString(0, label); bindLong(1, type); bindString(2, inputValue); bindLong(3, primaryItem)
      bindLong(4, visible); bindString(5, icon); bindLong(6, orderIndex); bindLong(7, statusFlag)
      bindLong(8, deleted); bindLong(9, syncId); bindLong(10, id)
    }
    notifyQueries(1_939_180_046) { emit -> emit("EditorMenu") }
  }

  /**
   * Removes the row outright instead of setting deleted, so it no longer shows in selectAll or
   * reaches deleteMarkedRows.
   */
  public fun deleteById(id: Long) {
    driver.execute(-1_372_958_312, "DELETE FROM EditorMenu WHERE id = ?", 1) { bindLong(0, id) }
    notifyQueries(-1_372_958_312) { emit -> emit("EditorMenu") }
  }

  /**
   * last_insert_rowid() is per connection, so this has to run on the same connection right after
   * insert. It is built without a table list, so it is run once rather than observed.
   */
  public fun lastInsertRowId(): app.cash.sqldelight.ExecutableQuery<Long> = Query(1_254_816_371, driver,
      "EditorMenu.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor -> cursor.getLong(0)!! }

  /**
   * Holds the id to bind and attaches listeners to the EditorMenu table, so any write that
   * notifies EditorMenu makes it re-run.
   */
  inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("EditorMenu", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("EditorMenu", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_614_155_302,
        """SELECT EditorMenu.id, EditorMenu.label, EditorMenu.type, EditorMenu.inputValue, EditorMenu.primaryItem, EditorMenu.visible, EditorMenu.icon, EditorMenu.orderIndex, EditorMenu.status_flag, EditorMenu.deleted, EditorMenu.syncId FROM EditorMenu WHERE id = ?""",
        mapper, 1) {
      // The id is bound at position 0 each time execute runs, not once at construction.
      bindLong(0, id)
    }

    /**
     * Names the query by its file and label, the same pair the other selects pass to Query.
     */
    override fun toString(): String = "EditorMenu.sq:selectById"
  }

  /**
   * Uses the same listener wiring as SelectByIdQuery, but its SQL text depends on whether syncId
   * is null.
   */
  inner class SelectBySyncIdQuery<out T : Any>(
    public val syncId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("EditorMenu", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("EditorMenu", listener = listener)
    }

    // A null syncId has to be matched with IS, since "= NULL" never matches.
    override fun <R> execute(mapper_: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, "SELECT EditorMenu.id, EditorMenu.label, EditorMenu.type, EditorMenu.inputValue, EditorMenu.primaryItem, EditorMenu.visible, EditorMenu.icon, EditorMenu.orderIndex, EditorMenu.status_flag, EditorMenu.deleted, EditorMenu.syncId FROM EditorMenu WHERE syncId ${ if (syncId == null) "IS" else "=" } ?", mapper_, 1) {
          // The null identifier keeps one cached statement from serving both the IS and = texts.
          // bindLong writes NULL for a null syncId, which pairs with the IS form.
          bindLong(0, syncId)
          }

    override fun toString(): String = "EditorMenu.sq:selectBySyncId"
  }

  /** Deletes the rows of a server id; a null syncId matches with IS, since "= NULL" never does. */
  public fun deleteBySyncId(syncId: Long?) {
    // Passes a null identifier because the SQL text differs between the IS and = forms.
    driver.execute(null, """DELETE FROM EditorMenu WHERE syncId """ + (if (syncId == null) "IS" else "=") + """ ?""", 1) {
      bindLong(0, syncId)
    }
    // Notifies under a fixed identifier even though the statement itself had none.
    notifyQueries(-1183530914) { emit ->
      emit("EditorMenu")
    }
  }

  /** Deletes the rows marked deleted. */
  public fun deleteMarkedRows() {
    // Only deleted = 1 matches, so a row with deleted 2 or NULL stays. Zero parameters means no
    // binder block is needed.
    driver.execute(1433549980, """DELETE FROM EditorMenu WHERE deleted = 1""", 0)
    notifyQueries(1433549980) { emit ->
      emit("EditorMenu")
    }
  }

  public fun deleteAll() {
    // Also removes unsynced and soft-deleted rows; the table itself is kept.
    driver.execute(335363978, """DELETE FROM EditorMenu""", 0)
    notifyQueries(335363978) { emit ->
      emit("EditorMenu")
    }
  }

  /** Rows not marked deleted lose their syncId and get status_flag 0. */
  public fun resetSyncState() {
    // Rows with deleted NULL are skipped too, since NULL != 1 is not true. For example, a row with
    // deleted 0 and syncId 7 ends with syncId NULL and status_flag 0.
    driver.execute(-936492624, """UPDATE EditorMenu SET syncId = NULL ,status_flag=0  WHERE deleted !=1""", 0)
    notifyQueries(-936492624) { emit ->
      emit("EditorMenu")
    }
  }
}
