/*
 * Holds one indexed argument and applies it when invoked: type 0 binds a nullable String and type
 * 1 a nullable Long into a SupportSQLiteProgram, while any other type splices a collection into a
 * mutable list.
 */
package app.data.util

import androidx.sqlite.db.SupportSQLiteProgram

class ArgBinder : Function1<Any?, Any?> {
    // 0: binds a String, 1: binds a Long, 2: inserts a collection into a list
    val type: Int
    val value: Any?
    val index: Int

    constructor(index: Int, type: Int, value: Any?) {
        this.type = type
        this.value = value
        this.index = index
    }

    /**
     * The collection form always sets type 2, so invoke takes the list-insert branch.
     */
    constructor(index: Int, value: Collection<*>) {
        this.type = 2
        this.index = index
        this.value = value
    }

    override fun invoke(obj: Any?): Any? {
        when (type) {
            0 -> {
                val supportSQLiteProgram = obj as SupportSQLiteProgram
                // The stored index is zero-based but SQLite bind positions start at 1, so index 0
                // binds the first parameter.
                val text = value as String?
                val i = index + 1
                if (text == null) {
                    supportSQLiteProgram.bindNull(i)
                } else {
                    supportSQLiteProgram.bindString(i, text)
                }
                return Unit
            }
            1 -> {
                val supportSQLiteProgram2 = obj as SupportSQLiteProgram
                val number = value as Long?
                val i2 = index + 1
                if (number == null) {
                    supportSQLiteProgram2.bindNull(i2)
                } else {
                    supportSQLiteProgram2.bindLong(i2, number)
                }
                return Unit
            }
            else -> {
                // Returns addAll's Boolean instead of Unit; index must lie in 0..size of the
                // target list.
                @Suppress("UNCHECKED_CAST")
                return (obj as MutableList<Any?>).addAll(index, value as Collection<Any?>)
            }
        }
    }
}
