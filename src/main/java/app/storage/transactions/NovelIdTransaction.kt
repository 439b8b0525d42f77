/*
 * Inserts a diary row for the given novel and hands its id back through the shared idHolder, since
 * invoke itself returns Unit.
 */
package app.storage.transactions

import app.cash.sqldelight.BaseTransacterImpl
import app.cash.sqldelight.QueryKt
import app.cash.sqldelight.TransactionWithoutReturn
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import kotlin.jvm.internal.Ref
import app.db.mapping.TableNameEmitter

class NovelIdTransaction(
    val repository: NovelDiaryRepositoryImpl,
    val novelId: Long,
    val idHolder: Ref.LongRef
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        // Insert a diary row for this novel id
        repository.database.novelDiaryQueries.insert(novelId, 0L, 0L, 0, null, 0L, null)

        // Read back the newest id
        val queries: BaseTransacterImpl = repository.database.novelDiaryQueries
        val emitter = TableNameEmitter(17)
        // The result of c() is cast to Number before conversion, so any boxed numeric type works;
        // anything else throws ClassCastException.
        val latestId = (QueryKt.a(592739103, queries.a_3, "NovelDiary.sq", emitter).c() as Number).toLong()
        idHolder.element = latestId
    }
}
