/*
 * Reads and writes the Themes table through a SqlDriver. Each select method builds a query object
 * that holds its parameters, runs its SQL with a MixedQueryBinder when executed, and maps each
 * cursor row to a Themes value by column index. Mutating methods run one statement and then notify
 * the Themes table, which re-runs every query object whose listener is registered for that table.
 * To get the id of a row just inserted, call lastInsertRowId after insertTheme on the same
 * connection.
 */
package com.fentafen.novewrite

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ThemeQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * All four selects share this mapper. Indices follow the SELECT column list, where content
     * comes before name, and only id is asserted non-null with !!, since every other column may be
     * NULL.
     */
    public fun selectAllInNovel(novelId: Long?): Query<Themes> = SelectAllInNovelQuery(novelId) { cursor ->
        Themes(
            id = cursor.getLong(0)!!,
            content = cursor.getString(1),
            name = cursor.getString(2),
            novelId = cursor.getLong(3),
            orderIndex = cursor.getLong(4),
            status_flag = cursor.getLong(5),
            deleted = cursor.getLong(6),
            updateDate = cursor.getLong(7),
            syncId = cursor.getLong(8),
        )
    }

    /**
     * Returns only rows whose deleted column equals 0, so a row with NULL in deleted is excluded
     * along with one marked 1.
     */
    public fun selectVisibleAll(novelId: Long?): Query<Themes> = SelectVisibleAllQuery(novelId) { cursor ->
        Themes(
            id = cursor.getLong(0)!!,
            content = cursor.getString(1),
            name = cursor.getString(2),
            novelId = cursor.getLong(3),
            orderIndex = cursor.getLong(4),
            status_flag = cursor.getLong(5),
            deleted = cursor.getLong(6),
            updateDate = cursor.getLong(7),
            syncId = cursor.getLong(8),
        )
    }

    public fun selectById(id: Long): Query<Themes> = SelectByIdQuery(id) { cursor ->
        Themes(
            id = cursor.getLong(0)!!,
            content = cursor.getString(1),
            name = cursor.getString(2),
            novelId = cursor.getLong(3),
            orderIndex = cursor.getLong(4),
            status_flag = cursor.getLong(5),
            deleted = cursor.getLong(6),
            updateDate = cursor.getLong(7),
            syncId = cursor.getLong(8),
        )
    }

    public fun selectBySyncId(syncId: Long?): Query<Themes> = SelectBySyncIdQuery(syncId) { cursor ->
        Themes(
            id = cursor.getLong(0)!!,
            content = cursor.getString(1),
            name = cursor.getString(2),
            novelId = cursor.getLong(3),
            orderIndex = cursor.getLong(4),
            status_flag = cursor.getLong(5),
            deleted = cursor.getLong(6),
            updateDate = cursor.getLong(7),
            syncId = cursor.getLong(8),
        )
    }

    public fun insertTheme(
        name: String?,
        content: String?,
        novelId: Long?,
        orderIndex: Long?,
        statusFlag: Long?,
        deleted: Long?,
        updateDate: Long?,
        syncId: Long?,
    ) {
        // The eight values bind in the same order as the column list, with name at 0 and content
        // at 1; the numeric identifier is the same key passed to notifyQueries.
        driver.execute(-720100591, """INSERT INTO Themes(name, content,novelId,orderIndex,status_flag,deleted,updateDate,syncId) VALUES(?,?,?,?,?,?,?,?)""", 8) {
            bindString(0, name)
            bindString(1, content)
            bindLong(2, novelId)
            bindLong(3, orderIndex)
            bindLong(4, statusFlag)
            bindLong(5, deleted)
            bindLong(6, updateDate)
            bindLong(7, syncId)
        }
        // Tells the driver that the Themes table changed, so listeners added by the select query
        // classes fire and their observers re-run.
        notifyQueries(-720100591) { emit ->
            emit("Themes")
        }
    }

    /**
     * Overwrites every column of the row with the given id, so passing null for a field clears it
     * rather than keeping the old value.
     */
    public fun updateTheme(name: String?, content: String?, novelId: Long?, orderIndex: Long?, statusFlag: Long?,
        deleted: Long?, updateDate: Long?, syncId: Long?, id: Long) {
        // trimMargin strips the indent and bar from the second line so the two lines form one
        // statement; id is bound last, at slot 8, to match the WHERE placeholder.
        driver.execute(-1366808236, """UPDATE Themes SET name = ?, content = ?, novelId = ?, orderIndex = ?,
            |status_flag = ?, deleted = ?, updateDate = ?, syncId = ? WHERE id = ?""".trimMargin(), 9) {
            bindString(0, name); bindString(1, content); bindLong(2, novelId); bindLong(3, orderIndex)
            bindLong(4, statusFlag); bindLong(5, deleted); bindLong(6, updateDate); bindLong(7, syncId); bindLong(8, id)
        }
        notifyQueries(-1366808236) { emit -> emit("Themes") }
    }

    /**
     * Removes the row outright, unlike the deleted flag that selectVisibleAll and deleteMarkedRows
     * read.
     */
    public fun deleteById(id: Long) {
        driver.execute(78118338, "DELETE FROM Themes WHERE id = ?", 1) { bindLong(0, id) }
        notifyQueries(78118338) { emit -> emit("Themes") }
    }

    public fun deleteMarkedRows() {
        // Only rows whose deleted value is exactly 1 are removed; a value of 0, NULL or anything
        // else keeps the row.
        driver.execute(1983439573, "DELETE FROM Themes WHERE deleted = 1", 0)
        notifyQueries(1983439573) { emit -> emit("Themes") }
    }

    public fun resetSyncState() {
        // Clears syncId and sets status_flag to 0 on rows not marked deleted. Because NULL != 1 is
        // not true in SQL, rows with NULL in deleted are left unchanged.
        driver.execute(-1069784425, "UPDATE Themes SET syncId = NULL ,status_flag=0  WHERE deleted !=1", 0)
        notifyQueries(-1069784425) { emit -> emit("Themes") }
    }

    public fun deleteAllThemes() {
        driver.execute(-1244407375, "DELETE FROM Themes", 0)
        notifyQueries(-1244407375) { emit -> emit("Themes") }
    }

    /**
     * Built with the plain Query factory and no table listeners, so it returns an ExecutableQuery
     * that runs once and cannot be observed. SQLite reports the last rowid inserted on the current
     * connection.
     */
    public fun lastInsertRowId(): ExecutableQuery<Long> = Query(-2117217695, driver, "Theme.sq", "lastInsertRowId",
        "SELECT last_insert_rowid()") { cursor -> cursor.getLong(0)!! }

    /**
     * Returns the rows for one novel, ordered by orderIndex. With a null novelId the SQL becomes
     * novelId IS ?, so a bound NULL matches rows with no novel, whereas = ? with NULL would match
     * nothing.
     */
    public inner class SelectAllInNovelQuery<out T : Any>(
        public val novelId: Long?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Registering under the table name Themes ties this query to every notifyQueries call in
         * this class.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("Themes", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("Themes", listener = listener)
        }

        /**
         * The identifier is null because the SQL text changes with whether novelId is null, so one
         * cached statement could not serve both forms. Binder index 7 selects the novelId branch
         * of MixedQueryBinder.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            identifier = null,
            sql = """
            |SELECT Themes.id, Themes.content, Themes.name, Themes.novelId, Themes.orderIndex, Themes.status_flag, Themes.deleted, Themes.updateDate, Themes.syncId FROM Themes WHERE  novelId ${ if (novelId == null) "IS" else "=" } ? ORDER BY orderIndex
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = MixedQueryBinder(this, 7),
        )

        override fun toString(): String = "Theme.sq:selectAllInNovel"
    }

    public inner class SelectVisibleAllQuery<out T : Any>(
        public val novelId: Long?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("Themes", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("Themes", listener = listener)
        }

        /**
         * Same shape as selectAllInNovel with an extra deleted == 0 filter; index 10 reaches
         * MixedQueryBinder's else branch.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            identifier = null,
            sql = """
            |SELECT Themes.id, Themes.content, Themes.name, Themes.novelId, Themes.orderIndex, Themes.status_flag, Themes.deleted, Themes.updateDate, Themes.syncId FROM Themes WHERE deleted ==0 AND  novelId ${ if (novelId == null) "IS" else "=" } ? ORDER BY orderIndex
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = MixedQueryBinder(this, 10),
        )

        override fun toString(): String = "Theme.sq:selectVisibleAll"
    }

    public inner class SelectByIdQuery<out T : Any>(
        public val id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("Themes", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("Themes", listener = listener)
        }

        /**
         * Unlike the other selects, id is non-null and the SQL never varies, so a fixed identifier
         * lets the driver reuse one prepared statement.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            identifier = 952540307,
            sql = """
            |SELECT Themes.id, Themes.content, Themes.name, Themes.novelId, Themes.orderIndex, Themes.status_flag, Themes.deleted, Themes.updateDate, Themes.syncId FROM Themes WHERE id = ?
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = MixedQueryBinder(this, 8),
        )

        override fun toString(): String = "Theme.sq:selectById"
    }

    /**
     * Passing null for syncId matches rows through syncId IS NULL, which includes rows that
     * resetSyncState has cleared.
     */
    public inner class SelectBySyncIdQuery<out T : Any>(
        public val syncId: Long?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("Themes", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("Themes", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            identifier = null,
            sql = """
            |SELECT Themes.id, Themes.content, Themes.name, Themes.novelId, Themes.orderIndex, Themes.status_flag, Themes.deleted, Themes.updateDate, Themes.syncId FROM Themes WHERE syncId ${ if (syncId == null) "IS" else "=" } ?
            """.trimMargin(),
            mapper = mapper,
            parameters = 1,
            binders = MixedQueryBinder(this, 9),
        )

        override fun toString(): String = "Theme.sq:selectBySyncId"
    }
}
