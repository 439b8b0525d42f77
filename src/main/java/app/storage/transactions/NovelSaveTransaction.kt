package app.storage.transactions

import app.cash.sqldelight.TransactionWithoutReturn
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import kotlinx.datetime.Clock

class NovelSaveTransaction(
    val novel: Novel,
    val repository: NovelRepositoryImpl,
    val createDefaultPages: Boolean
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        val targetSite = novel.targetSite.toLong()
        val name = novel.name
        val createdDate = novel.createdDate
        val updateDate = novel.updateDate
        val folderId = novel.folderId
        val statusFlag = novel.statusFlag
        // Both booleans are stored as Long columns.
        val deletedLong = novel.deleted.booleanToLong()
        val syncId = novel.syncId
        val completedLong = novel.completed.booleanToLong()
        val db = repository.database

        // Any non-zero id goes to the update path. If no row has that id, the UPDATE changes
        // nothing and no default pages are created.
        if (novel.id == 0L) {
            // treated as insert when id == 0
            val insertQuery = db.novelQueries
            insertQuery.insert(
                targetSite,
                name,
                createdDate,
                updateDate,
                folderId,
                statusFlag,
                deletedLong,
                syncId,
                completedLong
            )

            // After insert, read back last insert id
            // latestId becomes the novelId of every default theme and plot below, so it must be
            // read before them.
            val latestId = db.novelQueries.lastInsertRowId().executeAsOne()

            // Only the insert path looks at createDefaultPages; updates ignore it.
            if (createDefaultPages) {
                // One empty theme plus the 起承転結 plot headings and the empty plots between them, each with its own timestamp
                db.themeQueries.insertTheme(
                    "",
                    "",
                    latestId,
                    0L,
                    0L,
                    0L,
                    Clock.System.now().toEpochMilliseconds(),
                    null
                )

                // Headings use section 1 with even orderIndex 0, 2, 4, 6, and the empty plots use
                // section 0 with odd 1, 3, 5, 7. Sorting by orderIndex gives 起, blank, 承, blank,
                // 転, blank, 結, blank.
                db.plotQueries.insertPlot(latestId, 1L, "起", "", 0L, 0L, 0L, Clock.System.now().toEpochMilliseconds(), null)
                db.plotQueries.insertPlot(latestId, 1L, "承", "", 2L, 0L, 0L, Clock.System.now().toEpochMilliseconds(), null)
                db.plotQueries.insertPlot(latestId, 1L, "転", "", 4L, 0L, 0L, Clock.System.now().toEpochMilliseconds(), null)
                db.plotQueries.insertPlot(latestId, 1L, "結", "", 6L, 0L, 0L, Clock.System.now().toEpochMilliseconds(), null)
                db.plotQueries.insertPlot(latestId, 0L, "", "", 1L, 0L, 0L, Clock.System.now().toEpochMilliseconds(), null)
                db.plotQueries.insertPlot(latestId, 0L, "", "", 3L, 0L, 0L, Clock.System.now().toEpochMilliseconds(), null)
                db.plotQueries.insertPlot(latestId, 0L, "", "", 5L, 0L, 0L, Clock.System.now().toEpochMilliseconds(), null)
                db.plotQueries.insertPlot(latestId, 0L, "", "", 7L, 0L, 0L, Clock.System.now().toEpochMilliseconds(), null)
            }
        } else {
            // update path: bind all columns, the novel id last for the WHERE clause
            db.novelQueries.updateNovel(targetSite, name, createdDate, updateDate, folderId, statusFlag, deletedLong,
                syncId, completedLong, novel.id)
        }
    }
}
