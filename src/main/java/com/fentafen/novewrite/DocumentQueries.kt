/*
 * Wraps SQL on the File table with SQLDelight in the same pattern as the photo queries. Write
 * methods execute a statement and then call notifyQueries with "File", and the query classes
 * register listeners under "File", so observers re-run after every write here. Select methods only
 * build Query objects; their SQL runs when they are executed or observed. mapFile decodes ten
 * columns by position, so every select lists them in one order, and selects on a nullable argument
 * switch between IS and = so that NULL can match.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.db.mapping.SwitchedRecordBinder

class DocumentQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {

    /**
     * Returns every row of the novel, including rows marked deleted, unlike selectVisibleAll.
     */
    fun selectAll(novelId: Long?): Query<File> = SelectAllQuery(novelId, ::mapFile)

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
        // id is left out of the insert and takes the database's value; notifyQueries is reached
        // only if the statement did not throw.
        notifyQueries(1755589447) { emit -> emit("File") }
    }

    /**
     * Matches by primary key and ignores deleted, so a marked row is still returned.
     */
    fun selectById(id: Long): Query<File> = SelectByIdQuery(id, ::mapFile)

    /**
     * 按 syncId 查询（syncId 为 NULL 时用 IS，否则用 =）
     */
    fun selectBySyncId(syncId: Long?): Query<File> = SelectBySyncIdQuery(syncId, ::mapFile)

    /**
     * 可见文档：deleted==0
     */
    fun selectVisibleAll(novelId: Long?): Query<File> = SelectVisibleAllQuery(novelId, ::mapFile)

    /**
     * Columns by index: id, novelId, folderId, name, content, createdDate, updateDate,
     * status_flag, deleted, syncId. id must be non-null or !! throws, while the rest may be NULL.
     */
    private fun mapFile(cursor: SqlCursor): File = File(cursor.getLong(0)!!, cursor.getLong(1), cursor.getLong(2),
        cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getLong(6), cursor.getLong(7),
        cursor.getLong(8), cursor.getLong(9))

    /**
     * SELECT * maps correctly only while File's declared column order matches what mapFile reads.
     */
    fun selectAllFile(): Query<File> = Query(-845272474, arrayOf("File"), driver, "Document.sq", "selectAllFile",
        "SELECT * FROM File", ::mapFile)

    /** Read on the same connection right after an insert, it gives that row's id. */
    fun lastInsertRowId(): ExecutableQuery<Long> = Query(-1423410197, driver, "Document.sq", "lastInsertRowId",
        "SELECT last_insert_rowid()") { cursor -> cursor.getLong(0)!! }

    /**
     * createdDate is absent from the SET list, so an update keeps the stored creation time. Nine
     * values bind at 0-based indices in placeholder order, with id last for WHERE; for example, id
     * 12 binds at index 8.
     */
    fun updateFile(novelId: Long?, folderId: Long?, name: String?, content: String?, updateDate: Long?,
        status_flag: Long?, deleted: Long?, syncId: Long?, id: Long) {
        driver.execute(1939913866, """UPDATE File SET novelId = ?, folderId = ?, name = ?, content = ?, updateDate = ?,
            |status_flag = ?, deleted = ?, syncId = ? WHERE id = ?""".trimMargin(), 9) {
            bindLong(0, novelId); bindLong(1, folderId); bindString(2, name); bindString(3, content)
            bindLong(4, updateDate); bindLong(5, status_flag); bindLong(6, deleted); bindLong(7, syncId); bindLong(8, id)
        }
        notifyQueries(1939913866) { emit -> emit("File") }
    }

    fun deleteById(id: Long) {
        // Removes the row outright, whatever its deleted value.
        driver.execute(-1741158920, "DELETE FROM File WHERE id = ?", 1) { bindLong(0, id) }
        notifyQueries(-1741158920) { emit -> emit("File") }
    }

    /** Drops the rows marked deleted (deleted = 1). */
    fun deleteMarkedRows() {
        // Rows whose deleted is 0, NULL or any value other than 1 are kept.
        driver.execute(-1102563015, "DELETE FROM File WHERE deleted = 1", 0)
        notifyQueries(-1102563015) { emit -> emit("File") }
    }

    /** Rows not marked deleted lose their syncId and get status_flag 0. */
    fun resetSyncState() {
        // Rows whose deleted is NULL are skipped too, since NULL != 1 is not true in SQL.
        driver.execute(-375976927, "UPDATE File SET syncId = NULL ,status_flag=0  WHERE deleted !=1", 0)
        notifyQueries(-375976927) { emit -> emit("File") }
    }

    fun deleteAllDocuments() {
        // Removes the rows of every novel at once.
        driver.execute(-1196327218, "DELETE FROM File", 0)
        notifyQueries(-1196327218) { emit -> emit("File") }
    }

    /**
     * The text ends with either WHERE  novelId IS ? or WHERE  novelId = ?, with one parameter
     * either way; a null novelId binds NULL and finds rows with no novel.
     */
    inner class SelectAllQuery<out T : Any>(
        val novelId: Long?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {

        /**
         * Listening on the whole File table means any write in this class re-runs the query.
         */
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
         * identifier is null because the SQL differs per argument, so it is not cached under one
         * fixed id.
         */
        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = listOf(
                "SELECT File.id, File.novelId, File.folderId, File.name, File.content, File.createdDate, File.updateDate, File.status_flag, File.deleted, File.syncId FROM File WHERE  novelId ",
                when (novelId) { null -> "IS"; else -> "=" },
                " ?"
            ).joinToString(""),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 4)
        )

        override fun toString(): String = "Document.sq:selectAll"
    }

    inner class SelectByIdQuery<out T : Any>(
        val id: Long,
        mapper: (SqlCursor) -> T,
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
         * Fixed text, so a fixed identifier lets the driver reuse the compiled statement.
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

    /**
     * No deleted filter here, so rows marked deleted match too.
     */
    inner class SelectBySyncIdQuery<out T : Any>(
        val syncId: Long?,
        mapper: (SqlCursor) -> T,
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

        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = listOf(
                "SELECT File.id, File.novelId, File.folderId, File.name, File.content, File.createdDate, File.updateDate, File.status_flag, File.deleted, File.syncId FROM File WHERE syncId ",
                when (syncId) { null -> "IS"; else -> "=" },
                " ?"
            ).joinToString(""),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 6)
        )

        override fun toString(): String = "Document.sq:selectBySyncId"
    }

    /**
     * Checks deleted ==0 before the novelId test, so rows whose deleted is 1 or NULL are left out.
     */
    inner class SelectVisibleAllQuery<out T : Any>(
        val novelId: Long?,
        mapper: (SqlCursor) -> T,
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

        override fun <R> execute(function: Function1<SqlCursor, QueryResult<R>>): QueryResult<R> = (driver as AndroidSqliteDriver).executeQuery(
            identifier = null,
            sql = listOf(
                "SELECT File.id, File.novelId, File.folderId, File.name, File.content, File.createdDate, File.updateDate, File.status_flag, File.deleted, File.syncId FROM File WHERE deleted ==0 AND  novelId ",
                if (novelId == null) "IS" else "=",
                " ?"
            ).joinToString(""),
            mapper = function,
            parameters = 1,
            binders = AppQueryBinder(this, 7)
        )

        override fun toString(): String = "Document.sq:selectVisibleAll"
    }
}
