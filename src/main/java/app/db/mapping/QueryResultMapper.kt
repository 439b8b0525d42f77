/*
 * Dispatches on a fixed section number to act either as a row mapper or as a table-name notifier
 * for SQLDelight queries. Sections 0, 5, 17 and 23, and every number outside 0 to 28, cast the
 * argument to SqlCursor and return column 0 as a Long, read through CommonUtils.getLongNonNull.
 * All other sections cast the argument to a String callback, pass it one table name and return
 * Unit. Each section must be paired with the matching argument type, because a mismatched object
 * fails its cast at runtime.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlCursor
import app.flow.CommonUtils

class QueryResultMapper(
    private val section: Int,
) : Function1<Any, Any> {
    // Each section either emits the name of the affected table or reads column 0 of the cursor.
    override fun invoke(cursor: Any): Any {
        // Table names by section: 1 and 2 give PageHistory; 3, 4 and 6 to 10 give Pages; 11 to 16
        // give Plots; 18 to 22, 24 and 25 give TemplateText; 26 to 28 give Themes.
        when (section) {
            0 -> {
                // Returns the Long directly, so the trailing Unit return is skipped on this path.
                return CommonUtils.getLongNonNull(cursor as SqlCursor, "cursor", 0)
            }
            1 -> {
                // This generic cast checks at runtime only that the argument is a Function1; the
                // String parameter type goes unchecked.
                val emit = cursor as Function1<String, Unit>
                emit("PageHistory")
            }
            2 -> {
                val emit = cursor as Function1<String, Unit>
                emit("PageHistory")
            }
            3 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Pages")
            }
            4 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Pages")
            }
            5 -> {
                return CommonUtils.getLongNonNull(cursor as SqlCursor, "cursor", 0)
            }
            6 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Pages")
            }
            7 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Pages")
            }
            8 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Pages")
            }
            9 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Pages")
            }
            10 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Pages")
            }
            11 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Plots")
            }
            12 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Plots")
            }
            13 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Plots")
            }
            14 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Plots")
            }
            15 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Plots")
            }
            16 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Plots")
            }
            17 -> {
                return CommonUtils.getLongNonNull(cursor as SqlCursor, "cursor", 0)
            }
            18 -> {
                val emit = cursor as Function1<String, Unit>
                emit("TemplateText")
            }
            19 -> {
                val emit = cursor as Function1<String, Unit>
                emit("TemplateText")
            }
            20 -> {
                val emit = cursor as Function1<String, Unit>
                emit("TemplateText")
            }
            21 -> {
                val emit = cursor as Function1<String, Unit>
                emit("TemplateText")
            }
            22 -> {
                val emit = cursor as Function1<String, Unit>
                emit("TemplateText")
            }
            23 -> {
                return CommonUtils.getLongNonNull(cursor as SqlCursor, "cursor", 0)
            }
            24 -> {
                val emit = cursor as Function1<String, Unit>
                emit("TemplateText")
            }
            25 -> {
                val emit = cursor as Function1<String, Unit>
                emit("TemplateText")
            }
            26 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Themes")
            }
            27 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Themes")
            }
            28 -> {
                val emit = cursor as Function1<String, Unit>
                emit("Themes")
            }
            else -> {
                // Any section not listed, including negative numbers, falls through to reading
                // column 0. A section outside 0 to 28 therefore behaves as a cursor read rather
                // than a notification.
                return CommonUtils.getLongNonNull(cursor as SqlCursor, "cursor", 0)
            }
        }
        // Only the notify branches reach this line, because the read branches have already
        // returned.
        return Unit
    }
}
