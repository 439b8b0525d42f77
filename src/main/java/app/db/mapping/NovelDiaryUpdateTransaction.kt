/*
 * Serves as one function object for two diary update paths, chosen by which constructor set mode.
 * With the first constructor, mode is 0 and invoke binds its six numbers to a prepared statement
 * at slots 0 to 5. With the second, mode is 1 and invoke reads the stored diary, adds the deltas
 * and calls updateDiary on the repository's queries. The repository and diary fields are typed
 * Any? because they hold Long? in mode 0 but a repository and a NovelDiary in mode 1, so invoke
 * casts them separately for each mode.
 */
package app.db.mapping

import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.db.SqlPreparedStatement
import com.fentafen.novewrite.NovelDiary
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import kotlinx.datetime.Clock

class NovelDiaryUpdateTransaction : Function1<Any, Any> {
    /**
     * Set to 0 or 1 at construction. Any value other than 0 takes the transaction branch.
     */
    private val mode: Int
    private val deltaPages: Long
    private val deltaWords: Long
    private val repository: Any?
    private val revisionNo: Long
    private val diary: Any?
    private val updatedAt: Long

    constructor(
        deltaPages: Long,
        deltaWords: Long,
        repository: Long?,
        revisionNo: Long,
        diary: Long?,
        updatedAt: Long,
    ) {
        this.mode = 0
        this.deltaPages = deltaPages
        this.deltaWords = deltaWords
        this.repository = repository
        this.revisionNo = revisionNo
        this.diary = diary
        this.updatedAt = updatedAt
    }

    constructor(
        repository: NovelDiaryRepositoryImpl,
        diary: NovelDiary,
        deltaPages: Long,
        deltaWords: Long,
        revisionNo: Long,
        updatedAt: Long,
    ) {
        this.mode = 1
        this.deltaPages = deltaPages
        this.repository = repository
        this.revisionNo = revisionNo
        this.diary = diary
        this.updatedAt = updatedAt
        this.deltaWords = deltaWords
    }

    // Mode 0 binds statement parameters; mode 1 adds the deltas to the stored diary inside a transaction.
    override fun invoke(arg: Any): Any {
        when (mode) {
            0 -> {
                val statement = arg as SqlPreparedStatement
                statement.bindLong(0, deltaPages)
                statement.bindLong(1, deltaWords)
                // In mode 0 these fields were stored as Long?, so these casts match, and a null
                // binds SQL NULL.
                statement.bindLong(2, repository as Long?)
                statement.bindLong(3, revisionNo)
                statement.bindLong(4, diary as Long?)
                statement.bindLong(5, updatedAt)
            }
            else -> {
                val transaction = arg as TransactionWithoutReturn
                val query = (repository as NovelDiaryRepositoryImpl).novelDiaryQueries
                // Example: a stored count of 10 with deltaPages 3 gives 13, and a stored time of
                // 500 with deltaWords 20 gives 520.
                val newCount = deltaPages + (diary as NovelDiary).count
                val newTime = diary.time + deltaWords
                // The sync timestamp is the current wall-clock time in epoch milliseconds, taken
                // when invoke runs rather than when the object is built.
                val nowSyncedAt = Clock.System.now().toEpochMilliseconds()
                val newRepository = revisionNo
                val newDiary = updatedAt
                query.updateDiary(newCount, newTime, diary.syncId, newRepository, nowSyncedAt, newDiary)
            }
        }
        return Unit
    }
}
