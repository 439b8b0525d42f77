/*
 * Wraps a block and, by type, either runs a SQLDelight AndroidStatement query with the block as
 * the cursor mapper, or builds a Compose Snapshot from a SnapshotIdSet and updates d while holding
 * c before returning that snapshot.
 */
package app.data.util

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.c
import androidx.compose.runtime.snapshots.d
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.driver.android.AndroidStatement

class StatementFunction(
    val type: Int,
    val block: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (type) {
            0 -> {
                // Type 0 needs obj to be an AndroidStatement, and the result is whatever
                // executeQuery returns for the block.
                @Suppress("UNCHECKED_CAST")
                return (obj as AndroidStatement).executeQuery(block as (SqlCursor) -> QueryResult<Any?>)
            }
            else -> {
                val snapshot = block.invoke(obj as SnapshotIdSet) as Snapshot
                // register the new snapshot's id under the snapshot lock
                synchronized(c) {
                    d = d.f(snapshot.g())
                }
                return snapshot
            }
        }
    }
}
