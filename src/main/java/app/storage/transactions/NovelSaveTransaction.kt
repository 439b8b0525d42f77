package app.storage.transactions

import app.cash.sqldelight.BaseTransacterImpl
import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import kotlinx.datetime.Clock
import app.db.mapping.TableNameEmitter
import app.db.mapping.ValueBinder2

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
        val deletedLong = booleanToLong(novel.deleted)
        val syncId = novel.syncId
        val completedLong = booleanToLong(novel.completed)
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

            // After insert, read back last insert id using selectAll().c()
            val selectAll = db.novelQueries.selectAll()
            // latestId becomes the novelId of every default theme and plot below, so it must be
            // read before them.
            val latestId = (selectAll.c() as Number).toLong()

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
                    Clock.System.a().b(),
                    null
                )

                // Headings use section 1 with even orderIndex 0, 2, 4, 6, and the empty plots use
                // section 0 with odd 1, 3, 5, 7. Sorting by orderIndex gives 起, blank, 承, blank,
                // 転, blank, 結, blank.
                db.plotQueries.insertPlot(latestId, 1L, "起", "", 0L, 0L, 0L, Clock.System.a().b(), null)
                db.plotQueries.insertPlot(latestId, 1L, "承", "", 2L, 0L, 0L, Clock.System.a().b(), null)
                db.plotQueries.insertPlot(latestId, 1L, "転", "", 4L, 0L, 0L, Clock.System.a().b(), null)
                db.plotQueries.insertPlot(latestId, 1L, "結", "", 6L, 0L, 0L, Clock.System.a().b(), null)
                db.plotQueries.insertPlot(latestId, 0L, "", "", 1L, 0L, 0L, Clock.System.a().b(), null)
                db.plotQueries.insertPlot(latestId, 0L, "", "", 3L, 0L, 0L, Clock.System.a().b(), null)
                db.plotQueries.insertPlot(latestId, 0L, "", "", 5L, 0L, 0L, Clock.System.a().b(), null)
                db.plotQueries.insertPlot(latestId, 0L, "", "", 7L, 0L, 0L, Clock.System.a().b(), null)
            }
        } else {
            // update path: bind all columns, the novel id last for the WHERE clause
            val updateQuery: BaseTransacterImpl = db.novelQueries
            val identifier = 1809536519
            // The ten values follow the ten placeholders of the statement in order; reordering
            // either breaks the column mapping.
            val binder = ValueBinder2(
                targetSite,
                name,
                createdDate,
                updateDate,
                folderId,
                statusFlag,
                deletedLong,
                syncId,
                completedLong,
                novel.id,
                1
            )
            (updateQuery.a_3 as AndroidSqliteDriver).p(
                identifier,
                "UPDATE Novels\n  SET targetSite = ?,\n      name = ?,\n      createdDate= ?,\n      updateDate=?,\n      folderId=?,\n      status_flag=?,\n      deleted=?,\n      syncId=?,\n      completed=?\n  WHERE id = ?",
                binder
            )
            // Uses the same identifier as the statement above; the two must stay equal.
            updateQuery.l(1809536519, TableNameEmitter(23))
        }
    }
}
