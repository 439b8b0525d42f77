/*
 * Dispatches on a fixed mode number to act either as a row mapper or as a table-name notifier for
 * SQLDelight queries. Modes 1, 11, 17 and 27 cast the argument to SqlCursor and return column 0 as
 * a Long, read via CommonUtils.getLongNonNull. Every other mode, including any number outside 0 to
 * 28, casts the argument to a String callback, passes it one table name and returns Unit. Each
 * mode must get the matching argument, since a cursor passed to a notify mode, or a callback
 * passed to a read mode, fails its cast.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlCursor
import app.flow.CommonUtils

class TableNameEmitter(
    private val mode: Int,
) : Function1<Any, Any> {
    // Each mode either emits the name of the affected table or reads column 0 of the cursor.
    override fun invoke(cursor: Any): Any {
        // Names by mode: 0 and 2 to 7 give EditorMenu; 8 to 10 and 12 to 15 give Folder; 16 and 18
        // to 20 give NovelDiary; 21 to 26 and 28 give Novels; anything else gives PageHistory.
        when (mode) {
            0 -> {
                // This generic cast verifies only that the argument is a Function1; the String
                // parameter type is not checked at runtime.
                val emit = cursor as Function1<String, Unit>
                emit("EditorMenu")
            }
            1 -> {
                // Returns the Long at once, so the trailing Unit return is never reached on this
                // path.
                return CommonUtils.getLongNonNull(cursor as SqlCursor, "cursor", 0)
            }
            2 -> {
                val emit = cursor as Function1<String, Unit>
                emit("EditorMenu")
            }
            3 -> {
                val emit = cursor as Function1<String, Unit>
                emit("EditorMenu")
            }
            4 -> {
                val emit = cursor as Function1<String, Unit>
                emit("EditorMenu")
            }
            5 -> {
                val emit = cursor as Function1<String, Unit>
                emit("EditorMenu")
            }
            6 -> {
                val emit = cursor as Function1<String, Unit>
                emit("EditorMenu")
            }
            7 -> {
                val emit = cursor as Function1<String, Unit>
                emit("EditorMenu")
            }
            8 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Folder")
            }
            9 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Folder")
            }
            10 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Folder")
            }
            11 -> {
                return CommonUtils.getLongNonNull(cursor as SqlCursor, "cursor", 0)
            }
            12 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Folder")
            }
            13 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Folder")
            }
            14 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Folder")
            }
            15 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Folder")
            }
            16 -> {
                val emit = cursor as Function1<String, Unit>
                emit("NovelDiary")
            }
            17 -> {
                return CommonUtils.getLongNonNull(cursor as SqlCursor, "cursor", 0)
            }
            18 -> {
                val emit = cursor as Function1<String, Unit>
                emit("NovelDiary")
            }
            19 -> {
                val emit = cursor as Function1<String, Unit>
                emit("NovelDiary")
            }
            20 -> {
                val emit = cursor as Function1<String, Unit>
                emit("NovelDiary")
            }
            21 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Novels")
            }
            22 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Novels")
            }
            23 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Novels")
            }
            24 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Novels")
            }
            25 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Novels")
            }
            26 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Novels")
            }
            27 -> {
                return CommonUtils.getLongNonNull(cursor as SqlCursor, "cursor", 0)
            }
            28 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Novels")
            }
            else -> {
                // Unlike in QueryResultMapper, the fallback here notifies rather than reads. For
                // example, mode 29 or mode -1 emits PageHistory.
                val emit = cursor as Function1<String, Unit>
                emit("PageHistory")
            }
        }
        // Every notify branch ends here and returns Unit.
        return Unit
    }
}
