/*
 * Binds seven ids and values to parameter slots 0 through 6, in constructor order, for use as a
 * SQLDelight statement binder.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

class IdBinder(
    private val novelId: Long,
    private val chapterId: Long,
    private val pageId: Long,
    private val folderId: Long,
    private val parentId: Long?,
    private val position: Long,
    private val timestamp: Long?,
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, novelId)
        statement.bindLong(1, chapterId)
        statement.bindLong(2, pageId)
        statement.bindLong(3, folderId)
        // parentId and timestamp are the only nullable values, and a null binds SQL NULL.
        statement.bindLong(4, parentId)
        statement.bindLong(5, position)
        statement.bindLong(6, timestamp)
    }
}
