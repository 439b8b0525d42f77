/*
 * Runs the SQL for TemplateText rows: insert, update by id, deletes by id, sync id, deleted flag
 * or all rows, a sync reset, and reads of visible rows, rows by sync id and the last inserted
 * rowid. Mappers read cursor columns by position into TemplateText in the order id, label,
 * latestUse, status_flag, deleted, syncId. Every write calls notifyQueries with the selectAll,
 * visibleAll, selectById and bySyncId lists. The last-insert-rowid list is not among them, so an
 * observed selectLastInsertRowId is not re-run by writes here.
 */
package com.fentafen.novewrite.datasource

import com.fentafen.novewrite.TemplateText
import com.fentafen.novewrite.TemplateTextQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import java.util.concurrent.CopyOnWriteArrayList

private class TemplateTextQueriesImpl(
  private val database: novewriteImpl,
  private val driver: AndroidSqliteDriver
) : TransacterImpl(driver), TemplateTextQueries {
  internal val selectAllListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val visibleAllListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectByIdListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val lastInsertRowIdListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val bySyncIdListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * label binds first because it leads the SET list, although it is the last parameter, and id
   * binds at 6. All five data columns are overwritten, nulls included.
   */
  override fun updateTemplateById(
    id: Long,
    latestUse: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?,
    label: String
  ) {
    driver.m(-1313029066, """
    |UPDATE TemplateText
    |  SET label = ?,
    |      latestUse = ?,
    |      status_flag= ?,
    |      deleted=?,
    |      syncId=?
    |  WHERE id = ?
    """.trimMargin()) {
      bindString(1, label)
      bindLong(2, latestUse)
      bindLong(3, status_flag)
      bindLong(4, deleted)
      bindLong(5, syncId)
      bindLong(6, id)
    }
    notifyQueries(-1313029066, {database.templateTextQueries.selectAllListeners +
        database.templateTextQueries.visibleAllListeners +
        database.templateTextQueries.selectByIdListeners +
        database.templateTextQueries.bySyncIdListeners})
  }

  override fun deleteById(id: Long) {
    driver.m(-730835036, """DELETE FROM TemplateText WHERE id = ?""") {
      bindLong(1, id)
    }
    notifyQueries(-730835036, {database.templateTextQueries.selectAllListeners +
        database.templateTextQueries.visibleAllListeners +
        database.templateTextQueries.selectByIdListeners +
        database.templateTextQueries.bySyncIdListeners})
  }

  /**
   * last_insert_rowid() is SQLite's per-connection rowid of the most recent successful INSERT, so
   * read it right after insertTemplate with no other insert in between; it is 0 if the connection
   * has inserted nothing. The function never yields NULL, which is why the mapper uses !!.
   */
  override fun selectLastInsertRowId(): Query<*> = Query(-1342417473, lastInsertRowIdListeners, driver,
      "TemplateText.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Same reset as for photos: syncId becomes NULL and status_flag 0 where deleted != 1, leaving
   * rows with deleted 1 or NULL unchanged.
   */
  override fun clearSyncIds() {
    driver.m(-294984203, """
    |UPDATE TemplateText SET syncId = NULL ,status_flag=0  WHERE deleted !=1
    """.trimMargin(), null)
    notifyQueries(-294984203, {database.templateTextQueries.selectAllListeners +
        database.templateTextQueries.visibleAllListeners +
        database.templateTextQueries.selectByIdListeners +
        database.templateTextQueries.bySyncIdListeners})
  }

  override fun selectBySyncId(syncId: Long?): Query<*> = SelectBySyncIdQuery(syncId) { cursor ->
    TemplateText(cursor.getLong(0)!!, cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
        cursor.getLong(4), cursor.getLong(5))
  }

  /**
   * A null syncId switches the operator to IS, so deleteBySyncId(null) deletes all rows without a
   * sync id, for example every row clearSyncIds has just reset.
   */
  override fun deleteBySyncId(syncId: Long?) {
    driver.m(null, """DELETE FROM TemplateText WHERE syncId """ + (if (syncId == null) "IS" else
        "=") + """ ?""") {
      bindLong(1, syncId)
    }
    notifyQueries(31442719, {database.templateTextQueries.selectAllListeners +
        database.templateTextQueries.visibleAllListeners +
        database.templateTextQueries.selectByIdListeners +
        database.templateTextQueries.bySyncIdListeners})
  }

  /**
   * Removes only rows flagged deleted = 1.
   */
  override fun deleteDeleted() {
    driver.m(345865143, """DELETE FROM TemplateText WHERE deleted = 1""", null)
    notifyQueries(345865143, {database.templateTextQueries.selectAllListeners +
        database.templateTextQueries.visibleAllListeners +
        database.templateTextQueries.selectByIdListeners +
        database.templateTextQueries.bySyncIdListeners})
  }

  override fun deleteAll() {
    driver.m(-1131955313, """DELETE FROM TemplateText""", null)
    notifyQueries(-1131955313, {database.templateTextQueries.selectAllListeners +
        database.templateTextQueries.visibleAllListeners +
        database.templateTextQueries.selectByIdListeners +
        database.templateTextQueries.bySyncIdListeners})
  }

  /**
   * Lists rows with deleted 0, most recently used first; SQLite sorts NULL lowest, so rows with no
   * latestUse come last under DESC.
   */
  override fun selectVisibleAll(): Query<*> = Query(-495339470, visibleAllListeners, driver, "TemplateText.sq",
      "selectVisibleAll", """SELECT * FROM TemplateText WHERE deleted ==0 ORDER BY latestUse DESC""")
      { cursor ->
    TemplateText(cursor.getLong(0)!!, cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
        cursor.getLong(4), cursor.getLong(5))
  }

  /**
   * id is not in the column list; call selectLastInsertRowId after this to read the new row's
   * rowid.
   */
  override fun insertTemplate(
    label: String,
    latestUse: Long?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?
  ) {
    driver.m(-1529053965, """
    |INSERT INTO TemplateText(label, latestUse,status_flag,deleted,syncId) VALUES(?,?,?,?,?)
    """.trimMargin()) {
      bindString(1, label)
      bindLong(2, latestUse)
      bindLong(3, status_flag)
      bindLong(4, deleted)
      bindLong(5, syncId)
    }
    notifyQueries(-1529053965, {database.templateTextQueries.selectAllListeners +
        database.templateTextQueries.visibleAllListeners +
        database.templateTextQueries.selectByIdListeners +
        database.templateTextQueries.bySyncIdListeners})
  }

  /**
   * Keeps syncId so execute rebuilds the IS/= text on each run, with a null identifier because the
   * text varies. No deleted filter applies, so flagged rows are included.
   */
  private inner class SelectBySyncIdQuery<out T : Any>(
    @JvmField
    public val syncId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(bySyncIdListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM TemplateText WHERE syncId """ + (if (syncId == null) "IS" else "=") + """ ?""",
        1) {
      bindLong(1, syncId)
    }

    override fun toString(): String = "TemplateText.sq:selectBySyncId"
  }
}
