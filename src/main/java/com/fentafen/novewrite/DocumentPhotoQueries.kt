/*
 * Wraps SQL on the FilePhotoDbEntity table with SQLDelight: plain methods insert, update and
 * delete rows, while select methods return Query objects whose SQL runs only when executed or
 * observed. Every write calls notifyQueries with the table name, and every query class registers
 * listeners under that same name, so observed queries re-run after any change made here. Each
 * select reads eight columns in one fixed order that mapPhoto decodes by position. The visible
 * selects keep only rows whose deleted is 0.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.db.mapping.MixedRecordBinder

class DocumentPhotoQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {


    /**
     * Looks up by primary key without a deleted filter, so a row marked deleted is still returned.
     */
    fun selectById(id: Long): Query<FilePhotoDbEntity> = SelectByIdQuery(id, ::mapPhoto)


    /**
     * id is not in the column list, so the database fills it; the seven values go to
     * MixedRecordBinder in placeholder order.
     */
    fun insertPhoto(
        novelId: Long?,
        fileId: Long?,
        localName: String?,
        serverPath: String?,
        statusFlag: Long?,
        deleted: Long?,
        syncId: Long?,
    ) {
        (driver as AndroidSqliteDriver).execute(
            -1822219105,
            "INSERT INTO FilePhotoDbEntity(novelId, fileId,localName,serverPath,status_flag,deleted,syncId) VALUES(?,?,?,?,?,?,?)",
            7,
            MixedRecordBinder(
                novelId,
                fileId,
                localName,
                serverPath,
                statusFlag,
                deleted,
                syncId
            )
        )
        // The emitted key must equal the table name the query classes listen on, or observers
        // would not re-run.
        notifyQueries(-1822219105) { emit -> emit("FilePhotoDbEntity") }
    }

    fun selectVisibleAllByFileId(fileId: Long?): Query<FilePhotoDbEntity> = SelectVisibleAllByFileIdQuery(fileId, ::mapPhoto)

    fun selectVisibleAllByNovelId(novelId: Long?): Query<FilePhotoDbEntity> = SelectVisibleAllByNovelIdQuery(novelId, ::mapPhoto)

    /**
     * 按 syncId 查询（syncId 为 NULL 时用 IS，否则用 =）
     */
    fun selectBySyncId(syncId: Long?): Query<FilePhotoDbEntity> = SelectBySyncIdQuery(syncId, ::mapPhoto)

    /**
     * Reads columns by index in the order id, novelId, fileId, localName, serverPath, status_flag,
     * deleted, syncId. A NULL id throws NullPointerException at !!, while every other column may
     * be NULL.
     */
    private fun mapPhoto(cursor: SqlCursor): FilePhotoDbEntity = FilePhotoDbEntity(cursor.getLong(0)!!, cursor.getLong(1),
        cursor.getLong(2), cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7))

    /**
     * SELECT * maps correctly only while the table's declared column order equals the order
     * mapPhoto reads.
     */
    fun selectAll(): Query<FilePhotoDbEntity> = Query(1796288882, arrayOf("FilePhotoDbEntity"), driver,
        "DocumentPhoto.sq", "selectAll", "SELECT * FROM FilePhotoDbEntity", ::mapPhoto)

    fun updatePhoto(novelId: Long?, fileId: Long?, localName: String?, serverPath: String?, status_flag: Long?,
        deleted: Long?, syncId: Long?, id: Long) {
        // trimMargin strips the indentation up to each | so the text is plain SQL. Bind indices
        // are 0-based in placeholder order, so id is bound last for WHERE; for example, deleted 1
        // binds at index 5 and id 5 at index 7.
        driver.execute(-2101206558, """UPDATE FilePhotoDbEntity SET novelId = ?, fileId = ?, localName = ?,
            |serverPath = ?, status_flag = ?, deleted = ?, syncId = ? WHERE id = ?""".trimMargin(), 8) {
            bindLong(0, novelId); bindLong(1, fileId); bindString(2, localName); bindString(3, serverPath)
            bindLong(4, status_flag); bindLong(5, deleted); bindLong(6, syncId); bindLong(7, id)
        }
        notifyQueries(-2101206558) { emit -> emit("FilePhotoDbEntity") }
    }

    fun deleteById(id: Long) {
        driver.execute(-1024000176, "DELETE FROM FilePhotoDbEntity WHERE id = ?", 1) { bindLong(0, id) }
        notifyQueries(-1024000176) { emit -> emit("FilePhotoDbEntity") }
    }

    /**
     * Only rows with deleted exactly 1 go; rows with 0, other values or NULL stay.
     */
    fun deleteMarkedRows() {
        driver.execute(-1963954845, "DELETE FROM FilePhotoDbEntity WHERE deleted = 1", 0)
        notifyQueries(-1963954845) { emit -> emit("FilePhotoDbEntity") }
    }

    fun resetSyncState() {
        // Rows with deleted NULL are skipped as well, because NULL != 1 does not evaluate to true
        // in SQL.
        driver.execute(1115040201, "UPDATE FilePhotoDbEntity SET syncId = NULL ,status_flag=0  WHERE deleted !=1", 0)
        notifyQueries(1115040201) { emit -> emit("FilePhotoDbEntity") }
    }

    fun deleteAllPhotos() {
        // Removes every row whatever its flags, and notifies observers like the other writes.
        driver.execute(-1141412253, "DELETE FROM FilePhotoDbEntity", 0)
        notifyQueries(-1141412253) { emit -> emit("FilePhotoDbEntity") }
    }

    /**
     * Finds rows of one fileId that are not marked deleted. The SQL text depends on fileId because
     * = NULL never matches: null yields WHERE fileId IS ? bound to NULL, and 7 yields WHERE fileId
     * = ? bound to 7.
     */
    inner class SelectVisibleAllByFileIdQuery<out T : Any>(
        val fileId: Long?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {

        /**
         * The listener covers the whole table, so any write to FilePhotoDbEntity re-runs this
         * query, not only writes for this fileId.
         */
        override fun addListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).addListener(
                *arrayOf("FilePhotoDbEntity"),
                listener = listener
            )
        }

        override fun removeListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).removeListener(
                *arrayOf("FilePhotoDbEntity"),
                listener = listener
            )
        }

        /**
         * The identifier is null because the SQL text varies with the argument, so one cached
         * statement id could not serve both forms.
         */
        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = listOf(
                "SELECT FilePhotoDbEntity.id, FilePhotoDbEntity.novelId, FilePhotoDbEntity.fileId, FilePhotoDbEntity.localName, FilePhotoDbEntity.serverPath, FilePhotoDbEntity.status_flag, FilePhotoDbEntity.deleted, FilePhotoDbEntity.syncId FROM FilePhotoDbEntity WHERE fileId ",
                if (fileId == null) "IS" else "=",
                " ? AND deleted ==0"
            ).joinToString(""),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 2)
        )

        override fun toString(): String = "DocumentPhoto.sq:selectVisibleAllByFileId"
    }

    inner class SelectByIdQuery<out T : Any>(
        val id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {

        override fun addListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).addListener(
                *arrayOf("FilePhotoDbEntity"),
                listener = listener
            )
        }

        override fun removeListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).removeListener(
                *arrayOf("FilePhotoDbEntity"),
                listener = listener
            )
        }

        /**
         * The fixed SQL text allows a fixed identifier, under which the driver can reuse the
         * compiled statement.
         */
        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = -149578207,
            sql = "SELECT FilePhotoDbEntity.id, FilePhotoDbEntity.novelId, FilePhotoDbEntity.fileId, FilePhotoDbEntity.localName, FilePhotoDbEntity.serverPath, FilePhotoDbEntity.status_flag, FilePhotoDbEntity.deleted, FilePhotoDbEntity.syncId FROM FilePhotoDbEntity WHERE id = ?",
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 0)
        )

        override fun toString(): String = "DocumentPhoto.sq:selectById"
    }

    /**
     * Same shape as the fileId query but keyed on novelId; rows with deleted NULL fail deleted ==0
     * and are left out.
     */
    inner class SelectVisibleAllByNovelIdQuery<out T : Any>(
        val novelId: Long?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {

        override fun addListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).addListener(
                *arrayOf("FilePhotoDbEntity"),
                listener = listener
            )
        }

        override fun removeListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).removeListener(
                *arrayOf("FilePhotoDbEntity"),
                listener = listener
            )
        }

        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = listOf(
                "SELECT FilePhotoDbEntity.id, FilePhotoDbEntity.novelId, FilePhotoDbEntity.fileId, FilePhotoDbEntity.localName, FilePhotoDbEntity.serverPath, FilePhotoDbEntity.status_flag, FilePhotoDbEntity.deleted, FilePhotoDbEntity.syncId FROM FilePhotoDbEntity WHERE novelId ",
                when (novelId) { null -> "IS"; else -> "=" },
                " ? AND deleted ==0"
            ).joinToString(""),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 3)
        )

        override fun toString(): String = "DocumentPhoto.sq:selectVisibleAllByNovelId"
    }

    /**
     * Matches on syncId alone with no deleted filter, so rows marked deleted are returned too.
     */
    inner class SelectBySyncIdQuery<out T : Any>(
        val syncId: Long?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {

        override fun addListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).addListener(
                *arrayOf("FilePhotoDbEntity"),
                listener = listener
            )
        }

        override fun removeListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).removeListener(
                *arrayOf("FilePhotoDbEntity"),
                listener = listener
            )
        }

        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = listOf(
                "SELECT FilePhotoDbEntity.id, FilePhotoDbEntity.novelId, FilePhotoDbEntity.fileId, FilePhotoDbEntity.localName, FilePhotoDbEntity.serverPath, FilePhotoDbEntity.status_flag, FilePhotoDbEntity.deleted, FilePhotoDbEntity.syncId FROM FilePhotoDbEntity WHERE syncId ",
                if (syncId == null) "IS" else "=",
                " ?"
            ).joinToString(""),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 1)
        )

        override fun toString(): String = "DocumentPhoto.sq:selectBySyncId"
    }
}
