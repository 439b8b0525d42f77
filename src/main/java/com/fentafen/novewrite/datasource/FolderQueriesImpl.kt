/*
 * Maps the Folder table through SQLDelight. Reads return Query objects that map SELECT * rows by
 * column position into ten-field Folder values. Writes bind in placeholder order and then call
 * notifyQueries so that queries in the per-select listener lists re-run. Lookups on nullable keys
 * (novelId, folderId, syncId) build their SQL on each run, using IS for null and = otherwise, and
 * so pass no statement identifier. selectVisibleAll filters on two such keys at once.
 */
package com.fentafen.novewrite.datasource

import com.fentafen.novewrite.Folder
import com.fentafen.novewrite.FolderQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Inherits notifyQueries and transactions from TransacterImpl over the same driver.
 */
internal class FolderQueriesImpl(
  val database: novewriteImpl,
  val driver: AndroidSqliteDriver
) : TransacterImpl(driver), FolderQueries {
  /**
   * One listener list per select kind; queries made by the matching method register here while
   * they are listened to.
   */
  val selectAllByNovelId: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectAll: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectVisibleAll: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectById: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val lastInsertRowId: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectBySyncId: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Despite its name, this also drops rows whose deleted is not 0, including NULL.
   */
  override fun selectAllByNovelId(novelId: Long?): Query<Folder> = SelectAllByNovelIdQuery(novelId) { cursor
      ->
    Folder(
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
   * Each key switches between IS and = on its own. For novelId 3 and folderId null, the SQL is
   * "novelId = ? AND folderId IS ?", which matches novel 3's rows with a NULL folderId.
   */
  override fun selectVisibleAll(novelId: Long?, folderId: Long?): Query<Folder> =
      SelectVisibleAllQuery(novelId, folderId) { cursor ->
    Folder(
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

  override fun deleteById(id: Long) {
    // Deletes the Folder row with this id only.
    driver.m(-96006005, """DELETE FROM Folder WHERE id = ?""") {
      var parameterIndex = 1
      bindLong(parameterIndex++, id)
    }
    notifyQueries(-96006005, FolderListenerNotifier(this, 0))
  }

  override fun lastInsertRowId(): Query<Long> {
    // SQLite's last_insert_rowid() is per connection and returns 0 before any insert, so read it
    // right after insert.
    return Query(1170740536, lastInsertRowId, driver, "Folder.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
      cursor.getLong(0)!!
    }
  }

  override fun clearSyncIds() {
    // Rows with deleted NULL fail the != 1 test and are left unchanged.
    driver.m(-2076793490, """UPDATE Folder SET syncId = NULL ,status_flag=0  WHERE deleted !=1""",
        null)
    notifyQueries(-2076793490, FolderListenerNotifier(this, 1))
  }

  /**
   * A null syncId returns the rows that have no syncId.
   */
  override fun selectBySyncId(syncId: Long?): Query<Folder> = SelectBySyncIdQuery(syncId) { cursor
      ->
    Folder(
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

  override fun selectById(id: Long): Query<Folder> = SelectByIdQuery(id) { cursor ->
    Folder(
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

  override fun deleteBySyncId(syncId: Long?) {
    // A null syncId needs IS, since = never matches NULL
    driver.m(null, """DELETE FROM Folder WHERE syncId ${if (syncId == null) "IS" else "="} ?""") {
      // A null Long binds SQL NULL, which the IS form matches.
      var parameterIndex = 1
      bindLong(parameterIndex++, syncId)
    }
    notifyQueries(2052174982, FolderListenerNotifier(this, 4))
  }

  override fun deleteDeleted() {
    // Only rows flagged exactly 1 are hard-deleted.
    driver.m(-1928369890, """DELETE FROM Folder WHERE deleted = 1""", null)
    notifyQueries(-1928369890, FolderListenerNotifier(this, 2))
  }

  override fun deleteAll() {
    // Removes every Folder row whatever its flags.
    driver.m(135449032, """DELETE FROM Folder""", null)
    notifyQueries(135449032, FolderListenerNotifier(this, 3))
  }

  /**
   * No filter and no ORDER BY, so deleted rows are included and row order is not guaranteed.
   */
  override fun selectAll(): Query<Folder> = Query(-1221817129, selectAll, driver, "Folder.sq",
      "selectAll", "SELECT * FROM Folder") { cursor ->
    Folder(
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

  override fun insert(
    novelId: Long?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    orderIndex: Long?,
  ) {
    // SQLite matches column names without regard to case, so orderindex names the same column
    // whatever its declared case. id is left for SQLite to assign.
    driver.m(-894224934,
        """INSERT INTO Folder(novelId, name,createdDate,updateDate,folderId,status_flag,deleted,syncId,orderindex) VALUES(?,?,?,?,?,?,?,?,?)""") {
      var parameterIndex = 1
      bindLong(parameterIndex++, novelId)
      bindString(parameterIndex++, name)
      bindLong(parameterIndex++, createdDate)
      bindLong(parameterIndex++, updateDate)
      bindLong(parameterIndex++, folderId)
      bindLong(parameterIndex++, statusFlag)
      bindLong(parameterIndex++, deleted)
      bindLong(parameterIndex++, syncId)
      bindLong(parameterIndex++, orderIndex)
    }
    notifyQueries(-894224934, FolderListenerNotifier(this, 5))
  }

  override fun update(
    id: Long,
    novelId: Long?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    orderIndex: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    name: String?,
  ) {
    // Every listed column is overwritten, so a null argument writes NULL. name is the last Kotlin
    // parameter but the second placeholder.
    driver.m(304744605, """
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
        """.trimMargin()) {
      // Binding follows the SET order, with id bound tenth for the WHERE clause.
      var parameterIndex = 1
      bindLong(parameterIndex++, novelId)
      bindString(parameterIndex++, name)
      bindLong(parameterIndex++, createdDate)
      bindLong(parameterIndex++, updateDate)
      bindLong(parameterIndex++, folderId)
      bindLong(parameterIndex++, orderIndex)
      bindLong(parameterIndex++, statusFlag)
      bindLong(parameterIndex++, deleted)
      bindLong(parameterIndex++, syncId)
      bindLong(parameterIndex++, id)
    }
    notifyQueries(304744605, FolderListenerNotifier(this, 6))
  }

  inner class SelectAllByNovelIdQuery<out T : Any>(
    val novelId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectAllByNovelId, mapper) {
    /**
     * The novelId test comes first and the deleted filter after it; the 1 is the parameter count.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM Folder WHERE  novelId ${if (novelId == null) "IS" else "="} ? AND deleted ==0""",
        1) {
      bindLong(1, novelId)
    }

    override fun toString(): String = "Folder.sq:selectAllByNovelId"
  }

  inner class SelectByIdQuery<out T : Any>(
    val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectById, mapper) {
    /**
     * Fixed text, so a stable identifier lets the driver reuse the statement.
     */
    override fun execute(): SqlCursor = driver.executeQuery(778415964, """SELECT * FROM Folder WHERE id = ?""", 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "Folder.sq:selectById"
  }

  inner class SelectBySyncIdQuery<out T : Any>(
    val syncId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectBySyncId, mapper) {
    /**
     * The text changes with syncId's nullness, so no identifier is passed.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM Folder WHERE syncId ${if (syncId == null) "IS" else "="} ?""", 1) {
      bindLong(1, syncId)
    }

    override fun toString(): String = "Folder.sq:selectBySyncId"
  }

  inner class SelectVisibleAllQuery<out T : Any>(
    val novelId: Long?,
    val folderId: Long?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectVisibleAll, mapper) {
    /**
     * Two placeholders are bound in order, novelId then folderId, and each takes IS or = from its
     * own value. The varying text is why the identifier is null.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM Folder WHERE deleted ==0 AND  novelId ${if (novelId == null) "IS" else "="} ? AND folderId ${if (folderId == null) "IS" else "="} ?""",
        2) {
      bindLong(1, novelId)
      bindLong(2, folderId)
    }

    override fun toString(): String = "Folder.sq:selectVisibleAll"
  }
}
