/*
 * Maps the File table through SQLDelight. Each read returns a Query whose mapper builds a File
 * from a SELECT * row by column position. Each write binds its arguments in placeholder order and
 * then calls notifyQueries. Every select kind has its own CopyOnWriteArrayList, and a Query joins
 * that list while it has listeners, which is how notifyQueries reaches live queries after a write.
 * Lookups on a nullable key build their SQL per call, using IS for null and = otherwise.
 */
package com.fentafen.novewrite.datasource

import com.fentafen.novewrite.DocumentQueries
import com.fentafen.novewrite.File
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Extending TransacterImpl over the same driver gives this class notifyQueries and transactions
 * that share the connection used by its statements.
 */
internal class DocumentQueriesImpl(
  val database: novewriteImpl,
  val driver: AndroidSqliteDriver
) : TransacterImpl(driver), DocumentQueries {
  /**
   * Listener lists for the queries of each select kind; a copy-on-write list lets notification
   * iterate while queries register or leave.
   */
  val selectAllFile: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectAll: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectVisibleAll: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectById: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val lastInsertRowId: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectBySyncId: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  override fun selectAllFile(): Query<File> {
    // No WHERE clause, so rows with deleted = 1 are returned too. The mapping is positional, so
    // the table's column order must match the File constructor. Column 0 is forced with !!, and a
    // NULL there would throw.
    return Query(-845272474, selectAllFile, driver, "Document.sq", "selectAllFile", "SELECT * FROM File") { cursor ->
      File(
        cursor.getLong(0)!!,
        cursor.getLong(1),
        cursor.getLong(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getLong(5),
        cursor.getLong(6),
        cursor.getLong(7),
        cursor.getLong(8),
        cursor.getLong(9)
      )
    }
  }

  /**
   * A null novelId selects the rows whose novelId is NULL, not every row; for example, 7 yields
   * "novelId = ?" bound to 7.
   */
  override fun selectAll(novelId: Long?): Query<File> = SelectAllQuery(novelId) { cursor ->
    File(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  override fun deleteById(id: Long) {
    // SQLite placeholders are 1-based, so the index starts at 1.
    driver.m(-1741158920, """DELETE FROM File WHERE id = ?""") {
      var parameterIndex = 1
      bindLong(parameterIndex++, id)
    }
    notifyQueries(-1741158920, ListenerNotifier(this, 3))
  }

  override fun lastInsertRowId(): Query<Long> {
    // SQLite keeps last_insert_rowid() per connection and returns the rowid of that connection's
    // latest successful INSERT, or 0 if there was none. Read it right after insert, on the same
    // connection.
    return Query(-1423410197, lastInsertRowId, driver, "Document.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
      cursor.getLong(0)!!
    }
  }

  override fun clearSyncIds() {
    // In SQL, NULL != 1 is not true, so rows whose deleted is NULL keep their syncId. With deleted
    // values 0, 1 and NULL, only the 0 row is reset.
    driver.m(-375976927, """UPDATE File SET syncId = NULL ,status_flag=0  WHERE deleted !=1""", null)
    notifyQueries(-375976927, ListenerNotifier(this, 2))
  }

  /**
   * A null syncId returns the rows that have no syncId yet.
   */
  override fun selectBySyncId(syncId: Long?): Query<File> = SelectBySyncIdQuery(syncId) { cursor
      ->
    File(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  override fun selectById(rowId: Long): Query<File> = SelectByIdQuery(rowId) { cursor ->
    File(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  override fun deleteBySyncId(syncId: Long?) {
    // A null syncId needs IS, since = never matches NULL
    driver.m(null, """DELETE FROM File WHERE syncId ${if (syncId == null) "IS" else "="} ?""") {
      // Binding a null Long binds SQL NULL, which the IS form of the WHERE clause then matches.
      var parameterIndex = 1
      bindLong(parameterIndex++, syncId)
    }
    notifyQueries(583019379, ListenerNotifier(this, 5))
  }

  override fun deleteDeleted() {
    // Hard-deletes only the rows flagged exactly 1; rows with 0 or NULL stay.
    driver.m(897441803, """DELETE FROM File WHERE deleted = 1""", null)
    notifyQueries(897441803, ListenerNotifier(this, 0))
  }

  override fun deleteAll() {
    // Removes every row whatever its deleted flag.
    driver.m(-56167749, """DELETE FROM File""", null)
    notifyQueries(-56167749, ListenerNotifier(this, 4))
  }

  /**
   * deleted ==0 (SQLite reads == as =) drops both flagged rows and rows whose flag is NULL.
   * novelId uses the same IS/= switch as selectAll.
   */
  override fun selectVisibleAll(novelId: Long?): Query<File> = SelectVisibleAllQuery(novelId) { cursor
      ->
    File(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)
    )
  }

  override fun update(
    novelId: Long?,
    folderId: Long?,
    name: String?,
    content: String?,
    createdDate: Long?,
    updateDate: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    id: Long,
  ) {
    // trimMargin strips each line up to the '|'. All nine columns are overwritten, so a null
    // argument writes NULL instead of keeping the old value.
    driver.m(1939913866, """
        |UPDATE File
        |  SET novelId = ?,
        |      folderId= ?,
        |      name=?,
        |      content=?,
        |      createdDate=?,
        |      updateDate=?,
        |      status_flag=?,
        |      deleted=?,
        |      syncId=?
        |  WHERE id = ?
        """.trimMargin()) {
      var parameterIndex = 1
      // The bind order must follow the placeholders: the nine SET values, then id as the tenth for
      // the WHERE clause.
      bindLong(parameterIndex++, novelId)
      bindLong(parameterIndex++, folderId)
      bindString(parameterIndex++, name)
      bindString(parameterIndex++, content)
      bindLong(parameterIndex++, createdDate)
      bindLong(parameterIndex++, updateDate)
      bindLong(parameterIndex++, statusFlag)
      bindLong(parameterIndex++, deleted)
      bindLong(parameterIndex++, syncId)
      bindLong(parameterIndex++, id)
    }
    notifyQueries(1939913866, ListenerNotifier(this, 1))
  }

  override fun insert(
    novelId: Long?,
    folderId: Long?,
    name: String?,
    content: String?,
    createdDate: Long?,
    updateDate: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
  ) {
    // id is not listed, so SQLite assigns it; call lastInsertRowId afterwards to learn it.
    driver.m(1755589447,
        """INSERT INTO File(novelId,folderId, name,content,createdDate,updateDate,status_flag,deleted,syncId) VALUES(?,?,?,?,?,?,?,?,?)""") {
      var parameterIndex = 1
      bindLong(parameterIndex++, novelId)
      bindLong(parameterIndex++, folderId)
      bindString(parameterIndex++, name)
      bindString(parameterIndex++, content)
      bindLong(parameterIndex++, createdDate)
      bindLong(parameterIndex++, updateDate)
      bindLong(parameterIndex++, statusFlag)
      bindLong(parameterIndex++, deleted)
      bindLong(parameterIndex++, syncId)
    }
    notifyQueries(1755589447, ListenerNotifier(this, 6))
  }

  /**
   * Builds its SQL inside execute, so each run picks IS or = from novelId. The null identifier
   * stops the driver from caching one prepared statement for two different texts.
   */
  inner class SelectAllQuery<out T : Any>(
    val novelId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectAll, mapper) {
    /**
     * The 1 is the number of bound parameters.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM File WHERE  novelId ${if (novelId == null) "IS" else "="} ?""", 1) {
      bindLong(1, novelId)
    }

    override fun toString(): String = "Document.sq:selectAll"
  }

  inner class SelectVisibleAllQuery<out T : Any>(
    val novelId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectVisibleAll, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM File WHERE deleted ==0 AND  novelId ${if (novelId == null) "IS" else "="} ?""",
        1) {
      bindLong(1, novelId)
    }

    override fun toString(): String = "Document.sq:selectVisibleAll"
  }

  inner class SelectByIdQuery<out T : Any>(
    val rowId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectById, mapper) {
    /**
     * The text is fixed, so a stable identifier lets the driver reuse its prepared statement.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-866736951, """SELECT * FROM File WHERE id = ?""", 1) {
      bindLong(1, rowId)
    }

    override fun toString(): String = "Document.sq:selectById"
  }

  inner class SelectBySyncIdQuery<out T : Any>(
    val syncId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectBySyncId, mapper) {
    /**
     * Same IS/= switch as selectAll, so the null identifier applies here too.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM File WHERE syncId ${if (syncId == null) "IS" else "="} ?""", 1) {
      bindLong(1, syncId)
    }

    override fun toString(): String = "Document.sq:selectBySyncId"
  }
}
