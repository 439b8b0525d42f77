/*
 * Runs the SQL for FilePhotoDbEntity rows: inserts, updates, several kinds of delete, a sync
 * reset, and reads by id, sync id, file id, novel id or all rows. Reads return SQLDelight Query
 * objects whose mappers turn each cursor row into a FilePhotoDbEntity by column position, so
 * SELECT * depends on the table keeping the order id, novelId, fileId, localName, serverPath,
 * status_flag, deleted, syncId. A query joins one of the listener lists below while it is
 * observed, and every write then calls notifyQueries with all eight lists so those observers
 * re-run. Lookups on nullable keys switch between IS and = so that a null argument matches NULL
 * columns.
 */
package com.fentafen.novewrite.datasource

import com.fentafen.novewrite.DocumentPhotoQueries
import com.fentafen.novewrite.FilePhotoDbEntity
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The database reference is used here only to reach the listener lists when notifying;
 * TransacterImpl supplies transactions and notifyQueries.
 */
private class DocumentPhotoQueriesImpl(
  private val database: novewriteImpl,
  private val driver: AndroidSqliteDriver
) : TransacterImpl(driver), DocumentPhotoQueries {
  /**
   * Each list holds the live queries of one read family; a SQLDelight Query adds itself when it
   * gains its first listener and removes itself when the last one goes. CopyOnWriteArrayList lets
   * that happen while a write is iterating the list to notify.
   */
  internal val selectAllListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectByParentIdAndContentTypeListeners: MutableList<Query<*>> =
      CopyOnWriteArrayList()

  internal val visibleAllListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val photoQueryListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val visibleByNovelIdListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val visibleByFileIdListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectByIdListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectBySyncIdListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Sets syncId to NULL and status_flag to 0 where deleted != 1. Rows with deleted = 1 keep their
   * syncId, and rows whose deleted is NULL are also untouched, because NULL != 1 is not true in
   * SQL.
   */
  override fun clearSyncIds() {
    driver.m(1115040201, """
    |UPDATE FilePhotoDbEntity SET syncId = NULL ,status_flag=0  WHERE deleted !=1
    """.trimMargin(), null)
    // Every photo listener list is passed, so each observed photo query re-runs, not only those
    // whose rows changed; inside a transaction the notification waits until the transaction ends.
    notifyQueries(1115040201, {database.documentPhotoQueries.selectAllListeners +
        database.documentPhotoQueries.selectByParentIdAndContentTypeListeners +
        database.documentPhotoQueries.visibleAllListeners +
        database.documentPhotoQueries.photoQueryListeners +
        database.documentPhotoQueries.visibleByNovelIdListeners +
        database.documentPhotoQueries.visibleByFileIdListeners +
        database.documentPhotoQueries.selectByIdListeners +
        database.documentPhotoQueries.selectBySyncIdListeners})
  }

  /**
   * Fixed-SQL lookup by primary key; the mapper forces column 0 (id) non-null with !! and reads
   * the other columns as nullable by position.
   */
  override fun selectById(id: Long): Query<*> = SelectByIdQuery(id) { cursor ->
    FilePhotoDbEntity(cursor.getLong(0)!!, cursor.getLong(1), cursor.getLong(2),
        cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6),
        cursor.getLong(7))
  }

  override fun insertPhoto(
    novelId: Long?,
    fileId: Long?,
    localName: String?,
    serverPath: String?,
    status_flag: Long?,
    deleted: Long?,
    syncId: Long?
  ) {
    // Bind indexes follow the column list, 1 novelId through 7 syncId; id is not supplied by this
    // statement.
    driver.m(-1822219105, """
    |INSERT INTO FilePhotoDbEntity(novelId, fileId,localName,serverPath,status_flag,deleted,syncId) VALUES(?,?,?,?,?,?,?)
    """.trimMargin()) {
      bindLong(1, novelId)
      bindLong(2, fileId)
      bindString(3, localName)
      bindString(4, serverPath)
      bindLong(5, status_flag)
      bindLong(6, deleted)
      bindLong(7, syncId)
    }
    notifyQueries(-1822219105, {database.documentPhotoQueries.selectAllListeners +
        database.documentPhotoQueries.selectByParentIdAndContentTypeListeners +
        database.documentPhotoQueries.visibleAllListeners +
        database.documentPhotoQueries.photoQueryListeners +
        database.documentPhotoQueries.visibleByNovelIdListeners +
        database.documentPhotoQueries.visibleByFileIdListeners +
        database.documentPhotoQueries.selectByIdListeners +
        database.documentPhotoQueries.selectBySyncIdListeners})
  }

  override fun deleteById(id: Long) {
    driver.m(-1024000176, """DELETE FROM FilePhotoDbEntity WHERE id = ?""") {
      bindLong(1, id)
    }
    notifyQueries(-1024000176, {database.documentPhotoQueries.selectAllListeners +
        database.documentPhotoQueries.selectByParentIdAndContentTypeListeners +
        database.documentPhotoQueries.visibleAllListeners +
        database.documentPhotoQueries.photoQueryListeners +
        database.documentPhotoQueries.visibleByNovelIdListeners +
        database.documentPhotoQueries.visibleByFileIdListeners +
        database.documentPhotoQueries.selectByIdListeners +
        database.documentPhotoQueries.selectBySyncIdListeners})
  }

  override fun deleteByFileId(fileId: Long?) {
    // The operator is picked per call because fileId = NULL is never true in SQL.
    // deleteByFileId(null) runs WHERE fileId IS ? with NULL bound and removes rows without a file,
    // while deleteByFileId(7) runs WHERE fileId = ? and removes rows with fileId 7. Since the text
    // differs between the two cases, no fixed identifier is given.
    driver.m(null, """DELETE FROM FilePhotoDbEntity WHERE fileId """ +
        (if (fileId == null) "IS" else "=") + """ ?""") {
      bindLong(1, fileId)
    }
    notifyQueries(1629577068, {database.documentPhotoQueries.selectAllListeners +
        database.documentPhotoQueries.selectByParentIdAndContentTypeListeners +
        database.documentPhotoQueries.visibleAllListeners +
        database.documentPhotoQueries.photoQueryListeners +
        database.documentPhotoQueries.visibleByNovelIdListeners +
        database.documentPhotoQueries.visibleByFileIdListeners +
        database.documentPhotoQueries.selectByIdListeners +
        database.documentPhotoQueries.selectBySyncIdListeners})
  }

  /**
   * A null syncId selects rows whose syncId is NULL, through the IS branch in SelectBySyncIdQuery.
   */
  override fun selectBySyncId(syncId: Long?): Query<*> = SelectBySyncIdQuery(syncId) { cursor ->
    FilePhotoDbEntity(cursor.getLong(0)!!, cursor.getLong(1), cursor.getLong(2),
        cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6),
        cursor.getLong(7))
  }

  override fun deleteBySyncId(syncId: Long?) {
    // Same IS/= switch as deleteByFileId; deleteBySyncId(null) removes every row whose syncId is
    // NULL, which after clearSyncIds includes every row that reset updated.
    driver.m(null, """DELETE FROM FilePhotoDbEntity WHERE syncId """ +
        (if (syncId == null) "IS" else "=") + """ ?""") {
      bindLong(1, syncId)
    }
    notifyQueries(2016590027, {database.documentPhotoQueries.selectAllListeners +
        database.documentPhotoQueries.selectByParentIdAndContentTypeListeners +
        database.documentPhotoQueries.visibleAllListeners +
        database.documentPhotoQueries.photoQueryListeners +
        database.documentPhotoQueries.visibleByNovelIdListeners +
        database.documentPhotoQueries.visibleByFileIdListeners +
        database.documentPhotoQueries.selectByIdListeners +
        database.documentPhotoQueries.selectBySyncIdListeners})
  }

  /**
   * Purges only rows flagged deleted = 1; rows with deleted 0 or NULL stay.
   */
  override fun deleteDeleted() {
    driver.m(-1963954845, """DELETE FROM FilePhotoDbEntity WHERE deleted = 1""", null)
    notifyQueries(-1963954845, {database.documentPhotoQueries.selectAllListeners +
        database.documentPhotoQueries.selectByParentIdAndContentTypeListeners +
        database.documentPhotoQueries.visibleAllListeners +
        database.documentPhotoQueries.photoQueryListeners +
        database.documentPhotoQueries.visibleByNovelIdListeners +
        database.documentPhotoQueries.visibleByFileIdListeners +
        database.documentPhotoQueries.selectByIdListeners +
        database.documentPhotoQueries.selectBySyncIdListeners})
  }

  /**
   * Empties the table without a condition, then notifies like every other write.
   */
  override fun deleteAll() {
    driver.m(-1141412253, """DELETE FROM FilePhotoDbEntity""", null)
    notifyQueries(-1141412253, {database.documentPhotoQueries.selectAllListeners +
        database.documentPhotoQueries.selectByParentIdAndContentTypeListeners +
        database.documentPhotoQueries.visibleAllListeners +
        database.documentPhotoQueries.photoQueryListeners +
        database.documentPhotoQueries.visibleByNovelIdListeners +
        database.documentPhotoQueries.visibleByFileIdListeners +
        database.documentPhotoQueries.selectByIdListeners +
        database.documentPhotoQueries.selectBySyncIdListeners})
  }

  /**
   * The SQL has no parameters, so SQLDelight's Query factory is used with a fixed identifier,
   * which lets the Android driver cache the statement.
   */
  override fun selectAll(): Query<*> = Query(1796288882, selectAllListeners, driver, "DocumentPhoto.sq",
      "selectAll", "SELECT * FROM FilePhotoDbEntity") { cursor ->
    FilePhotoDbEntity(cursor.getLong(0)!!, cursor.getLong(1), cursor.getLong(2),
        cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6),
        cursor.getLong(7))
  }

  /**
   * Returns one file's rows with deleted 0; a null fileId returns the rows that have no file.
   */
  override fun selectVisibleAllByFileId(fileId: Long?): Query<*> =
      SelectVisibleAllByFileIdQuery(fileId) { cursor ->
    FilePhotoDbEntity(cursor.getLong(0)!!, cursor.getLong(1), cursor.getLong(2),
        cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6),
        cursor.getLong(7))
  }

  /**
   * Same as selectVisibleAllByFileId, keyed on novelId.
   */
  override fun selectVisibleAllByNovelId(novelId: Long?): Query<*> =
      SelectVisibleAllByNovelIdQuery(novelId) { cursor ->
    FilePhotoDbEntity(cursor.getLong(0)!!, cursor.getLong(1), cursor.getLong(2),
        cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6),
        cursor.getLong(7))
  }

  /**
   * Overwrites all seven data columns of the row with this id, nulls included; there is no partial
   * update. Binding follows the SET list, so localName and serverPath take indexes 3 and 4
   * although they come last in the parameters, and id binds last at 8.
   */
  override fun updatePhotoById(
    id: Long,
    novelId: Long?,
    fileId: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    localName: String?,
    serverPath: String?
  ) {
    driver.m(-2101206558, """
    |UPDATE FilePhotoDbEntity
    |  SET novelId = ?,
    |      fileId= ?,
    |      localName=?,
    |      serverPath=?,
    |      status_flag=?,
    |      deleted=?,
    |      syncId=?
    |  WHERE id = ?
    """.trimMargin()) {
      bindLong(1, novelId)
      bindLong(2, fileId)
      bindString(3, localName)
      bindString(4, serverPath)
      bindLong(5, statusFlag)
      bindLong(6, deleted)
      bindLong(7, syncId)
      bindLong(8, id)
    }
    notifyQueries(-2101206558, {database.documentPhotoQueries.selectAllListeners +
        database.documentPhotoQueries.selectByParentIdAndContentTypeListeners +
        database.documentPhotoQueries.visibleAllListeners +
        database.documentPhotoQueries.photoQueryListeners +
        database.documentPhotoQueries.visibleByNovelIdListeners +
        database.documentPhotoQueries.visibleByFileIdListeners +
        database.documentPhotoQueries.selectByIdListeners +
        database.documentPhotoQueries.selectBySyncIdListeners})
  }

  /**
   * Keeps novelId so execute can rebuild the SQL each time the query re-runs after a notification;
   * passing visibleByNovelIdListeners to Query makes observed instances join that list.
   */
  private inner class SelectVisibleAllByNovelIdQuery<out T : Any>(
    @JvmField
    public val novelId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(visibleByNovelIdListeners, mapper) {
    /**
     * Builds IS or = from novelId on each run and passes a null identifier because the text
     * varies. deleted ==0 excludes flagged rows and also rows whose deleted is NULL. The trailing
     * 1 is the parameter count.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM FilePhotoDbEntity WHERE novelId """ + (if (novelId == null) "IS" else "=") + """ ? AND deleted ==0""",
        1) {
      bindLong(1, novelId)
    }

    override fun toString(): String = "DocumentPhoto.sq:selectVisibleAllByNovelId"
  }

  private inner class SelectVisibleAllByFileIdQuery<out T : Any>(
    @JvmField
    public val fileId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(visibleByFileIdListeners, mapper) {
    /**
     * Same shape as the novel query, keyed on fileId and registered in visibleByFileIdListeners.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM FilePhotoDbEntity WHERE fileId """ + (if (fileId == null) "IS" else "=") + """ ? AND deleted ==0""",
        1) {
      bindLong(1, fileId)
    }

    override fun toString(): String = "DocumentPhoto.sq:selectVisibleAllByFileId"
  }

  private inner class SelectByIdQuery<out T : Any>(
    @JvmField
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByIdListeners, mapper) {
    /**
     * The text is fixed and id is non-null, so = always applies and a fixed identifier is passed.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-149578207, """SELECT * FROM FilePhotoDbEntity WHERE id = ?""", 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "DocumentPhoto.sq:selectById"
  }

  private inner class SelectBySyncIdQuery<out T : Any>(
    @JvmField
    public val syncId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBySyncIdListeners, mapper) {
    /**
     * No deleted filter here, so rows flagged deleted = 1 are returned too.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        """SELECT * FROM FilePhotoDbEntity WHERE syncId """ + (if (syncId == null) "IS" else "=") +
        """ ?""", 1) {
      bindLong(1, syncId)
    }

    override fun toString(): String = "DocumentPhoto.sq:selectBySyncId"
  }
}
