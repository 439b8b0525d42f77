/*
 * Adapts a SqliteCursorFactory to the platform SQLiteDatabase.CursorFactory interface, so the
 * database gets each new cursor from the wrapped creator.
 */
package app.db.cursor;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Cursor factory that hands cursor creation to the given function.
 */
public final class FrameworkCursorFactory implements SQLiteDatabase.CursorFactory {

    public final SqliteCursorFactory creator;

    public FrameworkCursorFactory(SqliteCursorFactory creator) {
        this.creator = creator;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // All four framework arguments go through in the same order, and the cast means the
        // creator must return a Cursor or null.
        return (Cursor) creator.invoke(db, driver, editTable, query);
    }
}
