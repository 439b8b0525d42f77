/*
 * Runs the SQL for the TemplateText table through a SqlDriver. Reads return Query objects that map
 * each cursor row by column position into TemplateText and listen on the table name. Each write
 * runs its statement and then calls notifyQueries with that name, so those listeners run their SQL
 * again. The two syncId statements build their SQL per call and pass null as the statement
 * identifier.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class TemplateTextQueries(
      driver: SqlDriver
  ) : TransacterImpl(driver) {
    /**
     * Keeps rows whose deleted is 0, newest latestUse first; rows with deleted 1 or NULL are left
     * out. Columns are read by their place in the SELECT list, so id at index 0 is forced non-null
     * with !!.
     */
    public fun selectVisibleAll(): Query<TemplateText> = Query(-495339470, arrayOf("TemplateText"), driver, "TemplateText.sq", "selectVisibleAll",
    "SELECT TemplateText.id, TemplateText.label, TemplateText.latestUse, TemplateText.status_flag, TemplateText.deleted, TemplateText.syncId FROM TemplateText WHERE deleted ==0 ORDER BY latestUse DESC",
    { cursor ->
    TemplateText(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  })

    public fun insertTemplateText(
      label: String?,
      latestUse: Long?,
      statusFlag: Long?,
      deleted: Long?,
      syncId: Long?
    ) {
      // id is not in the column list, so the table supplies it; binds go in placeholder order,
      // from label at 0 through syncId at 4.
      driver.execute(-1529053965, """INSERT INTO TemplateText(label, latestUse,status_flag,deleted,syncId) VALUES(?,?,?,?,?)""", 5) {
        bindString(0, label)
        bindLong(1, latestUse)
        bindLong(2, statusFlag)
        bindLong(3, deleted)
        bindLong(4, syncId)
      }
      notifyQueries(-1529053965) { emit ->
        emit("TemplateText")
      }
    }

    /**
     * Uses the same positional mapping as selectVisibleAll; an id with no row gives an empty
     * result.
     */
    public fun  selectById(id: Long): Query<TemplateText> = SelectByIdQuery(id) { cursor ->
    TemplateText(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  }

    public fun selectBySyncId(syncId: Long?): Query<TemplateText> = SelectBySyncIdQuery(syncId) { cursor ->
    TemplateText(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5)
    )
  }

    public fun updateTemplateText(label: String?, latestUse: Long?, statusFlag: Long?, deleted: Long?, syncId: Long?,
        id: Long) {
      // Same statement as updateTemplateById, but id is the last parameter and label may be null;
      // trimMargin strips the indentation and pipe from the second line.
      driver.execute(-1811960577, """UPDATE TemplateText SET label = ?, latestUse = ?, status_flag = ?, deleted = ?,
          |syncId = ? WHERE id = ?""".trimMargin(), 6) {
        bindString(0, label); bindLong(1, latestUse); bindLong(2, statusFlag); bindLong(3, deleted); bindLong(4, syncId)
        bindLong(5, id)
      }
      notifyQueries(-1811960577) { emit -> emit("TemplateText") }
    }

    public fun deleteById(id: Long) {
      // A missing id deletes nothing, yet listeners on TemplateText are still notified.
      driver.execute(-1200498286, "DELETE FROM TemplateText WHERE id = ?", 1) { bindLong(0, id) }
      notifyQueries(-1200498286) { emit -> emit("TemplateText") }
    }

    /**
     * Keeps id so each re-run after a TemplateText change binds the same value; its listeners use
     * the table name that every write emits.
     */
    inner class  SelectByIdQuery<out T: Any>(
      public val  id: Long,
      mapper: (SqlCursor) -> T
    ): Query<T>(mapper) {
      override fun addListener(listener: Query.Listener) {
        driver.addListener("TemplateText", listener = listener)
      }

      override fun removeListener(listener: Query.Listener) {
        driver.removeListener("TemplateText", listener = listener)
      }

      override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(143586933,
      "SELECT TemplateText.id, TemplateText.label, TemplateText.latestUse, TemplateText.status_flag, TemplateText.deleted, TemplateText.syncId FROM TemplateText WHERE id = ?",
      mapper, 1) {
        bindLong(0, id)
      }

      override fun toString(): String = "TemplateText.sq:selectById"
    }

    /**
     * Because the SQL text depends on whether syncId is null, execute passes null as the statement
     * identifier rather than one fixed number.
     */
    inner class SelectBySyncIdQuery<out T: Any>(
      public val syncId: Long?,
      mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
      override fun addListener(listener: Query.Listener) {
        driver.addListener("TemplateText", listener = listener)
      }

      override fun removeListener(listener: Query.Listener) {
        driver.removeListener("TemplateText", listener = listener)
      }

      // A null syncId has to be matched with IS, since "= NULL" never matches in SQL
      override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
      "SELECT TemplateText.id, TemplateText.label, TemplateText.latestUse, TemplateText.status_flag, TemplateText.deleted, TemplateText.syncId FROM TemplateText WHERE syncId ${ if (syncId == null) "IS" else "=" } ?",
      mapper, 1) {
        // With syncId 7 the SQL ends "syncId = ?" and binds 7; with null it ends "syncId IS ?" and
        // binds NULL.
        bindLong(0, syncId)
      }

      override fun toString(): String = "TemplateText.sq:selectBySyncId"
    }

    /** Deletes the rows of a server id; a null syncId matches with IS, since "= NULL" never does. */
    public fun deleteBySyncId(syncId: Long?) {
      // Builds the same IS-or-= text as SelectBySyncIdQuery, hence the null identifier.
      driver.execute(null, """DELETE FROM TemplateText WHERE syncId """ + (if (syncId == null) "IS" else "=") + """ ?""", 1) {
        bindLong(0, syncId)
      }
      notifyQueries(1436389016) { emit ->
        emit("TemplateText")
      }
    }

    /** Deletes the rows marked deleted. */
    public fun deleteMarkedRows() {
      // Only deleted = 1 matches; rows with deleted 0, NULL or any other value stay.
      driver.execute(345865143, """DELETE FROM TemplateText WHERE deleted = 1""", 0)
      notifyQueries(345865143) { emit ->
        emit("TemplateText")
      }
    }

    public fun deleteAll() {
      driver.execute(-1131955313, """DELETE FROM TemplateText""", 0)
      notifyQueries(-1131955313) { emit ->
        emit("TemplateText")
      }
    }

    /** Rows not marked deleted lose their syncId and get status_flag 0. */
    public fun resetSyncState() {
      // deleted !=1 is not true for NULL, so a row with deleted NULL keeps its syncId, while rows
      // with deleted 0 or 2 are reset.
      driver.execute(-294984203, """UPDATE TemplateText SET syncId = NULL ,status_flag=0  WHERE deleted !=1""", 0)
      notifyQueries(-294984203) { emit ->
        emit("TemplateText")
      }
    }

    /** Overwrites every column of the row with this id. */
    public fun updateTemplateById(
      id: Long,
      latestUse: Long?,
      status_flag: Long?,
      deleted: Long?,
      syncId: Long?,
      label: String,
    ) {
      // Values bind in column order, then id last for the WHERE placeholder; trimMargin drops each
      // line's indentation up to the pipe.
      driver.execute(-1313029066, """
          |UPDATE TemplateText
          |    SET label = ?,
          |        latestUse = ?,
          |        status_flag= ?,
          |        deleted=?,
          |        syncId=?
          |    WHERE id = ?
          """.trimMargin(), 6) {
        bindString(0, label)
        bindLong(1, latestUse)
        bindLong(2, status_flag)
        bindLong(3, deleted)
        bindLong(4, syncId)
        bindLong(5, id)
      }
      notifyQueries(-1313029066) { emit ->
        emit("TemplateText")
      }
    }
}
