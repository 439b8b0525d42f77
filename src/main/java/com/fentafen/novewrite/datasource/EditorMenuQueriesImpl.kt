/*
 * Maps the EditorMenu table through SQLDelight, in the same pattern as the other table classes.
 * Reads return Query objects that map SELECT * rows by column position into eleven-field
 * EditorMenu values. Writes bind arguments and then call notifyQueries so that queries registered
 * in the matching listener lists re-run. Only the syncId lookup and delete build SQL per call,
 * switching between IS and = on null. The two list reads are ordered by orderIndex.
 */
package com.fentafen.novewrite.datasource

import com.fentafen.novewrite.EditorMenu
import com.fentafen.novewrite.EditorMenuQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shares the driver with TransacterImpl, so notifyQueries and transactions use the same connection
 * as these statements.
 */
internal class EditorMenuQueriesImpl(
  val database: novewriteImpl,
  val driver: AndroidSqliteDriver
) : TransacterImpl(driver), EditorMenuQueries {
  /**
   * Listener lists, one per select kind; a query joins its list while it has listeners, and
   * notifyQueries reaches it there.
   */
  val selectAll: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectVisibleAll: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectById: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectBySyncId: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val lastInsertRowId: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  override fun selectAll(): Query<EditorMenu> {
    // Ascending ORDER BY puts rows with a NULL orderIndex first and leaves ties in no fixed order.
    // The mapper reads strings at columns 1, 3 and 6 and Longs elsewhere.
    return Query(-1021902183, selectAll, driver, "EditorMenu.sq", "selectAll", "SELECT * FROM EditorMenu ORDER BY orderIndex") { cursor ->
      EditorMenu(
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
  }

  override fun selectVisibleAll(): Query<EditorMenu> {
    // The same ordering as selectAll, minus rows whose deleted flag is 1 or NULL.
    return Query(1092735959, selectVisibleAll, driver, "EditorMenu.sq", "selectVisibleAll", "SELECT * FROM EditorMenu WHERE deleted ==0 ORDER BY orderIndex") { cursor ->
      EditorMenu(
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
  }

  override fun update(
    id: Long,
    type: Long?,
    primaryItem: Long?,
    visible: Long?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    label: String?,
    inputValue: String?,
    icon: String?,
  ) {
    // The Kotlin parameter order differs from the SET order. Binding follows the SQL, so label
    // goes first and id is eleventh.
    driver.m(211761691, """
        |UPDATE EditorMenu
        |  SET label = ?,
        |      type= ?,
        |      inputValue=?,
        |      primaryItem=?,
        |      visible=?,
        |      icon=?,
        |      orderIndex=?,
        |      status_flag=?,
        |      deleted=?,
        |      syncId=?
        |  WHERE id = ?
        """.trimMargin()) {
      var parameterIndex = 1
      bindString(parameterIndex++, label)
      bindLong(parameterIndex++, type)
      bindString(parameterIndex++, inputValue)
      bindLong(parameterIndex++, primaryItem)
      bindLong(parameterIndex++, visible)
      bindString(parameterIndex++, icon)
      bindLong(parameterIndex++, orderIndex)
      bindLong(parameterIndex++, statusFlag)
      bindLong(parameterIndex++, deleted)
      bindLong(parameterIndex++, syncId)
      bindLong(parameterIndex++, id)
    }
    notifyQueries(211761691, EditorMenuListenerNotifier(this, 0))
  }

  override fun insert(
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
    // id is left for SQLite to assign, and the ten placeholders are bound in the column-list
    // order.
    driver.m(1008171096,
        """INSERT INTO EditorMenu(label,type, inputValue,primaryItem,visible,icon,orderIndex,status_flag,deleted,syncId) VALUES(?,?,?,?,?,?,?,?,?,?)""") {
      var parameterIndex = 1
      bindString(parameterIndex++, label)
      bindLong(parameterIndex++, type)
      bindString(parameterIndex++, inputValue)
      bindLong(parameterIndex++, primaryItem)
      bindLong(parameterIndex++, visible)
      bindString(parameterIndex++, icon)
      bindLong(parameterIndex++, orderIndex)
      bindLong(parameterIndex++, statusFlag)
      bindLong(parameterIndex++, deleted)
      bindLong(parameterIndex++, syncId)
    }
    notifyQueries(1008171096, EditorMenuListenerNotifier(this, 5))
  }

  override fun deleteById(id: Long) {
    driver.m(1806390025, """DELETE FROM EditorMenu WHERE id = ?""") {
      var parameterIndex = 1
      bindLong(parameterIndex++, id)
    }
    notifyQueries(1806390025, EditorMenuListenerNotifier(this, 6))
  }

  override fun lastInsertRowId(): Query<Long> {
    // last_insert_rowid() is per connection and returns 0 if that connection has made no insert,
    // so call it right after insert.
    return Query(-1983925894, lastInsertRowId, driver, "EditorMenu.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
      cursor.getLong(0)!!
    }
  }

  override fun clearSyncIds() {
    // Rows with a NULL deleted flag fail deleted != 1 and keep their syncId and status_flag.
    driver.m(-936492624, """UPDATE EditorMenu SET syncId = NULL ,status_flag=0  WHERE deleted !=1""",
        null)
    notifyQueries(-936492624, EditorMenuListenerNotifier(this, 1))
  }

  /**
   * A null syncId returns the rows that have no syncId.
   */
  override fun selectBySyncId(syncId: Long?): Query<EditorMenu> = SelectBySyncIdQuery(syncId) { cursor
      ->
    EditorMenu(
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

  override fun selectById(id: Long): Query<EditorMenu> = SelectByIdQuery(id) { cursor ->
    EditorMenu(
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

  override fun deleteBySyncId(syncId: Long?) {
    // A null syncId needs IS, since = never matches NULL
    driver.m(null, """DELETE FROM EditorMenu WHERE syncId ${if (syncId == null) "IS" else "="} ?""") {
      // A null Long binds SQL NULL, which pairs with the IS form chosen above.
      var parameterIndex = 1
      bindLong(parameterIndex++, syncId)
    }
    notifyQueries(1119127556, EditorMenuListenerNotifier(this, 4))
  }

  override fun deleteDeleted() {
    // Only rows flagged exactly 1 are removed.
    driver.m(1433549980, """DELETE FROM EditorMenu WHERE deleted = 1""", null)
    notifyQueries(1433549980, EditorMenuListenerNotifier(this, 2))
  }

  override fun deleteAll() {
    // Removes every row, including rows not flagged deleted.
    driver.m(335363978, """DELETE FROM EditorMenu""", null)
    notifyQueries(335363978, EditorMenuListenerNotifier(this, 3))
  }

  inner class SelectByIdQuery<out T : Any>(
    val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectById, mapper) {
    /**
     * Fixed SQL text with a stable identifier, so the prepared statement can be reused; the 1 is
     * the parameter count.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1614155302, """SELECT * FROM EditorMenu WHERE id = ?""",
        1) {
      bindLong(1, id)
    }

    override fun toString(): String = "EditorMenu.sq:selectById"
  }

  inner class SelectBySyncIdQuery<out T : Any>(
    val syncId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectBySyncId, mapper) {
    /**
     * The text depends on whether syncId is null, so no identifier is given and no single
     * statement is cached for both forms.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM EditorMenu WHERE syncId ${if (syncId == null) "IS" else "="} ?""", 1) {
      bindLong(1, syncId)
    }

    override fun toString(): String = "EditorMenu.sq:selectBySyncId"
  }
}
