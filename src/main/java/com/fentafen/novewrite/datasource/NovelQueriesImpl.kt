/*
 * Runs SQL against the Novels table through an AndroidSqliteDriver and returns results as
 * SQLDelight Query objects or performs plain writes. Reads build Query instances that map each
 * cursor row to Novels by column position, and each kind of read keeps its listeners in its own
 * CopyOnWriteArrayList. Every write passes its statement and bound values to driver.m and then
 * calls notifyQueries with an identifier and a NovelChangeNotifier holding this instance and a
 * number that differs per write. Nullable syncId lookups switch their SQL between IS and = so that
 * a null argument matches rows whose syncId is NULL.
 */
package com.fentafen.novewrite.datasource

import com.fentafen.novewrite.NovelQueries
import com.fentafen.novewrite.Novels
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor

import java.util.concurrent.CopyOnWriteArrayList

internal class NovelQueriesImpl(
  val database: novewriteImpl,
  val driver: AndroidSqliteDriver
) : TransacterImpl(driver), NovelQueries {
  /**
   * Listener list for queries from selectAll; a copy-on-write list lets listeners be added or
   * removed while another thread iterates it.
   */
  val selectAllQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectVisibleAllQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Shared by every SelectByIdQuery whatever its id, so all of them sit in one listener list.
   */
  val selectByIdQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val lastInsertRowIdQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val selectBySyncIdQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Mapper reads by index from SELECT *, so it depends on the table's column order: 0, 1 and 3 to
   * 9 as Long, 2 as String; column 0 is forced non-null with !!, which throws if a row ever holds
   * NULL there.
   */
  override fun selectById(id: Long): Query<Novels> = SelectByIdQuery(id) { cursor ->
    Novels(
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
   * Same mapping as selectById; the query object keeps syncId and builds its SQL again on each
   * execute.
   */
  override fun selectBySyncId(syncId: Long?): Query<Novels> = SelectBySyncIdQuery(syncId) { cursor ->
    Novels(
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

  override fun selectAll(): Query<Novels> = Query(1460424493, selectAllQueries, driver, "Novel.sq",
      "selectAll", "SELECT * FROM Novels") { cursor ->
    Novels(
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
   * Keeps only rows whose deleted is exactly 0; a NULL deleted makes ==0 evaluate to NULL, so
   * those rows are left out too.
   */
  override fun selectVisibleAll(): Query<Novels> = Query(655161539, selectVisibleAllQueries, driver,
      "Novel.sq", "selectVisibleAll", "SELECT * FROM Novels WHERE deleted ==0") { cursor ->
    Novels(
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
    // With syncId null the SQL becomes "syncId IS ?" bound to NULL and deletes rows without a
    // syncId, where "= NULL" would match none; because the text varies, no fixed identifier goes
    // with it.
    driver.m(null, """DELETE FROM Novels WHERE syncId ${ if (syncId == null) "IS" else "=" } ?""") {
      bindLong(1, syncId)
    }
    // The identifier here is non-null even though the statement itself was sent with null.
    notifyQueries(-1933838352, NovelChangeNotifier(this, 5))
  }

  override fun deleteById(id: Long) {
    driver.m(1449105653, """DELETE FROM Novels WHERE id = ?""") {
      bindLong(1, id)
    }
    // notifyQueries runs even when no row had this id.
    notifyQueries(1449105653, NovelChangeNotifier(this, 6))
  }

  override fun deleteDeleted() {
    // Removes only rows flagged deleted = 1; rows with any other value or NULL stay.
    driver.m(-1619415928, """DELETE FROM Novels WHERE deleted = 1""", null)
    notifyQueries(-1619415928, NovelChangeNotifier(this, 3))
  }

  override fun deleteAll() {
    driver.m(-1477276642, """DELETE FROM Novels""", null)
    notifyQueries(-1477276642, NovelChangeNotifier(this, 4))
  }

  override fun updateNovel(
    id: Long,
    targetSite: Long?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    completed: Long?,
    name: String?
  ) {
    // Placeholder order differs from parameter order: name is the last parameter but placeholder
    // 2; any null argument writes NULL into its column, so callers must pass current values for
    // fields they keep.
    driver.m(1809536519, """
        |UPDATE Novels
        |  SET targetSite = ?,
        |      name = ?,
        |      createdDate= ?,
        |      updateDate=?,
        |      folderId=?,
        |      status_flag=?,
        |      deleted=?,
        |      syncId=?,
        |      completed=?
        |  WHERE id = ?
        """.trimMargin()) {
      bindLong(1, targetSite)
      bindString(2, name)
      bindLong(3, createdDate)
      bindLong(4, updateDate)
      bindLong(5, folderId)
      bindLong(6, statusFlag)
      bindLong(7, deleted)
      bindLong(8, syncId)
      bindLong(9, completed)
      // id sits only in the WHERE clause; if no row has it, nothing changes.
      bindLong(10, id)
    }
    notifyQueries(1809536519, NovelChangeNotifier(this, 1))
  }

  override fun resetSyncIds() {
    // Clears syncId and sets status_flag to 0 on rows whose deleted is not 1; rows with deleted
    // NULL are skipped too, since NULL != 1 is not true.
    driver.m(-1089155260, """UPDATE Novels SET syncId = NULL ,status_flag=0  WHERE deleted !=1""", null)
    notifyQueries(-1089155260, NovelChangeNotifier(this, 2))
  }

  override fun insertNovel(
    targetSite: Long?,
    name: String?,
    createdDate: Long?,
    updateDate: Long?,
    folderId: Long?,
    statusFlag: Long?,
    deleted: Long?,
    syncId: Long?,
    completed: Long?
  ) {
    // id is not in the column list, so the database supplies it; read it back with lastInsertRowId
    // on the same connection.
    driver.m(650886724,
        """INSERT INTO Novels(targetSite, name,createdDate,updateDate,folderId,status_flag,deleted,syncId,completed) VALUES(?,?,?,?,?,?,?,?,?)""") {
      bindLong(1, targetSite)
      bindString(2, name)
      bindLong(3, createdDate)
      bindLong(4, updateDate)
      bindLong(5, folderId)
      bindLong(6, statusFlag)
      bindLong(7, deleted)
      bindLong(8, syncId)
      bindLong(9, completed)
    }
    notifyQueries(650886724, NovelChangeNotifier(this, 0))
  }

  /**
   * last_insert_rowid() is per connection and reports the latest successful insert there, so call
   * it right after insertNovel; it is 0 when no insert happened and never NULL, which is why !!
   * holds.
   */
  override fun lastInsertRowId(): Query<Long> = Query(-2136588530, lastInsertRowIdQueries, driver,
      "Novel.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Holds id so each execute binds it again; all instances share selectByIdQueries, so a
   * notification of that list reaches every selectById query.
   */
  inner class SelectByIdQuery<out T : Any>(
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByIdQueries, mapper) {
    /**
     * The fixed identifier fits because the SQL text never changes, only the bound id does.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1971439674, """SELECT * FROM Novels WHERE id = ?""", 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "Novel.sq:selectById"
  }

  inner class SelectBySyncIdQuery<out T : Any>(
    val syncId: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectBySyncIdQueries, mapper) {
    /**
     * Identifier is null because the text depends on whether syncId is null; the 1 is the number
     * of bound parameters.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM Novels WHERE syncId ${ if (syncId == null) "IS" else "=" } ?""", 1) {
      bindLong(1, syncId)
    }

    override fun toString(): String = "Novel.sq:selectBySyncId"
  }
}
