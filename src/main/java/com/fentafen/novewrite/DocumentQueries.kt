package com.fentafen.novewrite

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.callbacks.SwitchCallback
import app.compose.ComposeUtils
import app.db.mapping.CursorMapper
import app.db.mapping.RecordFactory10
import app.db.mapping.SwitchedRecordBinder
import app.fenvaria.theme.MultiCaseLambda

/**
 * Queries over the table File. Nullable filters pick IS for null and = otherwise, since "= NULL"
 * never matches in SQL.
 */
class DocumentQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {

    /**
     * Returns every row for the novel, including rows whose deleted is not 0.
     */
    fun selectAll(novelId: Long?): Query<*> {
        val query = RecordFactory10(3)
        return SelectAllQuery<Any>(
            novelId = novelId,
            mapper = CursorMapper(
                query,
                3
            )
        )
    }

    /**
     * 新建文档，folderId 可为 NULL
     */
    fun insertDocument(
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
        (driver as AndroidSqliteDriver).execute(
            1755589447,
            "INSERT INTO File(novelId,folderId, name,content,createdDate,updateDate,status_flag,deleted,syncId) VALUES(?,?,?,?,?,?,?,?,?)",
            9,
            SwitchedRecordBinder(
                novelId,
                folderId,
                name,
                content,
                createdDate,
                updateDate,
                statusFlag,
                deleted,
                syncId
            )
        )
        // This uses the same identifier as the INSERT just run, so the two must change together.
        // The INSERT has nine columns, filled by nine values in SwitchedRecordBinder in matching
        // order.
        notifyQueries(
            1755589447,
            MultiCaseLambda(22)
        )
    }

    /**
     * id is non-null, so the SQL text never changes and a constant identifier is passed.
     */
    fun selectById(id: Long): Query<*> {
        val query = RecordFactory10(4)
        return SelectByIdQuery<Any>(
            id = id,
            mapper = CursorMapper(
                query,
                0
            )
        )
    }

    /**
     * 按 syncId 查询（syncId 为 NULL 时用 IS，否则用 =）
     */
    fun selectBySyncId(syncId: Long?): Query<*> {
        val query = RecordFactory10(1)
        return SelectBySyncIdQuery<Any>(
            syncId = syncId,
            mapper = CursorMapper(
                query,
                2
            )
        )
    }

    /**
     * 可见文档：deleted==0
     */
    fun selectVisibleAll(novelId: Long?): Query<*> {
        // Unlike the other selects in this class, this one maps through SwitchCallback rather than
        // CursorMapper.
        val query = RecordFactory10(0)
        return SelectVisibleAllQuery<Any>(
            novelId = novelId,
            mapper = SwitchCallback(
                query,
                29
            )
        )
    }

    inner class SelectAllQuery<out T : Any>(
        val novelId: Long?,
        mapper: CursorMapper,
    ) : Query<T>(mapper) {

        override fun addListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).addListener(
                *arrayOf("File"),
                listener = listener
            )
        }

        override fun removeListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).removeListener(
                *arrayOf("File"),
                listener = listener
            )
        }

        /**
         * identifier is null because the text depends on whether novelId is null, and a single
         * cache key would serve both texts.
         */
        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = ComposeUtils.concat(
                "SELECT File.id, File.novelId, File.folderId, File.name, File.content, File.createdDate, File.updateDate, File.status_flag, File.deleted, File.syncId FROM File WHERE  novelId ",
                when (novelId) { null -> "IS"; else -> "=" },
                " ?"
            ),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 4)
        )

        override fun toString(): String = "Document.sq:selectAll"
    }

    inner class SelectByIdQuery<out T : Any>(
        val id: Long,
        mapper: CursorMapper,
    ) : Query<T>(mapper) {

        override fun addListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).addListener(
                *arrayOf("File"),
                listener = listener
            )
        }

        override fun removeListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).removeListener(
                *arrayOf("File"),
                listener = listener
            )
        }

        /**
         * The text is constant, so the constant identifier matches every call.
         */
        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = -866736951,
            sql = "SELECT File.id, File.novelId, File.folderId, File.name, File.content, File.createdDate, File.updateDate, File.status_flag, File.deleted, File.syncId FROM File WHERE id = ?",
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 5)
        )

        override fun toString(): String = "Document.sq:selectById"
    }

    inner class SelectBySyncIdQuery<out T : Any>(
        val syncId: Long?,
        mapper: CursorMapper,
    ) : Query<T>(mapper) {

        override fun addListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).addListener(
                *arrayOf("File"),
                listener = listener
            )
        }

        override fun removeListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).removeListener(
                *arrayOf("File"),
                listener = listener
            )
        }

        /**
         * Example: syncId 42 gives "WHERE syncId = ?". A null syncId gives "WHERE syncId IS ?",
         * which matches rows with no syncId. There is no deleted filter.
         */
        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = ComposeUtils.concat(
                "SELECT File.id, File.novelId, File.folderId, File.name, File.content, File.createdDate, File.updateDate, File.status_flag, File.deleted, File.syncId FROM File WHERE syncId ",
                when (syncId) { null -> "IS"; else -> "=" },
                " ?"
            ),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 6)
        )

        override fun toString(): String = "Document.sq:selectBySyncId"
    }

    inner class SelectVisibleAllQuery<out T : Any>(
        val novelId: Long?,
        mapper: SwitchCallback,
    ) : Query<T>(mapper) {

        override fun addListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).addListener(
                *arrayOf("File"),
                listener = listener
            )
        }

        override fun removeListener(listener: Query.Listener) {
            (driver as AndroidSqliteDriver).removeListener(
                *arrayOf("File"),
                listener = listener
            )
        }

        /**
         * The deleted ==0 test comes before the novelId test. A null novelId gives "WHERE deleted
         * ==0 AND  novelId IS ?".
         */
        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = ComposeUtils.concat(
                "SELECT File.id, File.novelId, File.folderId, File.name, File.content, File.createdDate, File.updateDate, File.status_flag, File.deleted, File.syncId FROM File WHERE deleted ==0 AND  novelId ",
                if (novelId == null) "IS" else "=",
                " ?"
            ),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 7)
        )

        override fun toString(): String = "Document.sq:selectVisibleAll"
    }
}
