package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.callbacks.SwitchCallback
import app.compose.ComposeUtils
import app.db.mapping.EntityFactory
import app.db.mapping.MixedRecordBinder
import app.fenvaria.theme.MultiCaseLambda

/**
 * Queries over the table FilePhotoDbEntity. Nullable filters switch between IS and =, because in
 * SQL "col = NULL" is never true. Without the switch, a null argument would match no rows.
 */
class DocumentPhotoQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {


    /**
     * id is non-null, so this query keeps fixed SQL text and a fixed identifier.
     */
    fun selectById(id: Long): Query<*> {
        val query = EntityFactory(1)
        return SelectByIdQuery<Any>(
            id = id,
            mapper = SwitchCallback(
                query,
                25
            )
        )
    }


    /**
     * The column order in the SQL must match the order of values given to MixedRecordBinder: seven
     * placeholders and seven values. Any of the values may be null.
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
        // This uses the same identifier as the insert above. Change the two together.
        notifyQueries(
            -1822219105,
            MultiCaseLambda(20)
        )
    }

    /**
     * Returns only rows whose deleted is 0. A null fileId matches rows whose fileId is NULL.
     */
    fun selectVisibleAllByFileId(fileId: Long?): Query<*> {
        val query = EntityFactory(2)
        return SelectVisibleAllByFileIdQuery<Any>(
            fileId = fileId,
            mapper = SwitchCallback(
                query,
                28
            )
        )
    }

    fun selectVisibleAllByNovelId(novelId: Long?): Query<*> {
        val query = EntityFactory(4)
        return SelectVisibleAllByNovelIdQuery<Any>(
            novelId = novelId,
            mapper = SwitchCallback(
                query,
                26
            )
        )
    }

    /**
     * 按 syncId 查询（syncId 为 NULL 时用 IS，否则用 =）
     */
    fun selectBySyncId(syncId: Long?): Query<*> {
        val query = EntityFactory(3)
        return SelectBySyncIdQuery<Any>(
            syncId = syncId,
            mapper = SwitchCallback(
                query,
                24
            )
        )
    }

    inner class SelectVisibleAllByFileIdQuery<out T : Any>(
        val fileId: Long?,
        mapper: SwitchCallback,
    ) : Query<T>(mapper) {

        /**
         * Every query in this class registers under the same table name that insertPhoto writes
         * to.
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
         * identifier is null because the SQL text differs for null and non-null fileId, and one
         * cache key for both forms would reuse the wrong statement. Example: fileId 12 gives "...
         * WHERE fileId = ? AND deleted ==0" with 12 bound.
         */
        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = ComposeUtils.concat(
                "SELECT FilePhotoDbEntity.id, FilePhotoDbEntity.novelId, FilePhotoDbEntity.fileId, FilePhotoDbEntity.localName, FilePhotoDbEntity.serverPath, FilePhotoDbEntity.status_flag, FilePhotoDbEntity.deleted, FilePhotoDbEntity.syncId FROM FilePhotoDbEntity WHERE fileId ",
                if (fileId == null) "IS" else "=",
                " ? AND deleted ==0"
            ),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 2)
        )

        override fun toString(): String = "DocumentPhoto.sq:selectVisibleAllByFileId"
    }

    inner class SelectByIdQuery<out T : Any>(
        val id: Long,
        mapper: SwitchCallback,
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
         * The text is constant, so one constant identifier fits every call.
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

    inner class SelectVisibleAllByNovelIdQuery<out T : Any>(
        val novelId: Long?,
        mapper: SwitchCallback,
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
         * Uses the same null switch as the fileId query. A null novelId gives "WHERE novelId IS ?
         * AND deleted ==0".
         */
        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = ComposeUtils.concat(
                "SELECT FilePhotoDbEntity.id, FilePhotoDbEntity.novelId, FilePhotoDbEntity.fileId, FilePhotoDbEntity.localName, FilePhotoDbEntity.serverPath, FilePhotoDbEntity.status_flag, FilePhotoDbEntity.deleted, FilePhotoDbEntity.syncId FROM FilePhotoDbEntity WHERE novelId ",
                when (novelId) { null -> "IS"; else -> "=" },
                " ? AND deleted ==0"
            ),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 3)
        )

        override fun toString(): String = "DocumentPhoto.sq:selectVisibleAllByNovelId"
    }

    inner class SelectBySyncIdQuery<out T : Any>(
        val syncId: Long?,
        mapper: SwitchCallback,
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
         * There is no deleted filter here, so rows with any deleted value are returned.
         */
        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = ComposeUtils.concat(
                "SELECT FilePhotoDbEntity.id, FilePhotoDbEntity.novelId, FilePhotoDbEntity.fileId, FilePhotoDbEntity.localName, FilePhotoDbEntity.serverPath, FilePhotoDbEntity.status_flag, FilePhotoDbEntity.deleted, FilePhotoDbEntity.syncId FROM FilePhotoDbEntity WHERE syncId ",
                if (syncId == null) "IS" else "=",
                " ?"
            ),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 1)
        )

        override fun toString(): String = "DocumentPhoto.sq:selectBySyncId"
    }
}
