/*
 * Bridges a SupportSQLiteQuery into the framework cursor-factory callback: when SQLite compiles
 * the statement, the stored query's arguments are bound onto it, then a plain SQLiteCursor is
 * built over that statement.
 */
package app.db.cursor

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

class SqliteCursorFactory(private val query: SupportSQLiteQuery) :
    (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> SQLiteCursor {
    override fun invoke(
        db: SQLiteDatabase?,
        driver: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?,
    ): SQLiteCursor {
        val sqLiteQuery = FrameworkSQLiteProgram(query!!)
        // this.query is the stored SupportSQLiteQuery; the bare query is the callback's compiled
        // statement, which shadows the property inside this method.
        this.query.bindTo(sqLiteQuery)
        return SQLiteCursor(driver, editTable, query)
    }
}
