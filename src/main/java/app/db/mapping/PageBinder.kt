/*
 * Binds fourteen page values to slots 0 to 13 for use as a SQLDelight binder. folderId is bound
 * before title and body. The non-null fileSize comes first in the constructor but is bound last.
 */
package app.db.mapping

import app.cash.sqldelight.db.SqlPreparedStatement

class PageBinder(
    private val fileSize: Long,
    private val id: Long?,
    private val folderId: Long?,
    private val parentId: Long?,
    private val createdAt: Long?,
    private val pageCount: Long?,
    private val wordCount: Long?,
    private val orderIndex: Long?,
    private val revision: Long?,
    private val updatedAt: Long?,
    private val title: String?,
    private val body: String?,
    private val fontName: String?,
    private val themeName: String?,
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, id)
        statement.bindLong(1, folderId)
        statement.bindString(2, title)
        statement.bindString(3, body)
        statement.bindLong(4, parentId)
        statement.bindLong(5, createdAt)
        statement.bindLong(6, pageCount)
        statement.bindLong(7, wordCount)
        statement.bindLong(8, orderIndex)
        statement.bindLong(9, revision)
        statement.bindLong(10, updatedAt)
        // fontName and themeName fill text slots 11 and 12. Like the other nullable fields, they
        // bind SQL NULL when absent.
        statement.bindString(11, fontName)
        statement.bindString(12, themeName)
        statement.bindLong(13, fileSize)
    }
}
