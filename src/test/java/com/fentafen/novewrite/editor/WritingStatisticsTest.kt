/*
 * Feeds DiarySessionTracker with count and clock lambdas the test changes, and checks what each
 * flushOnStop reports. A drop below the last counted total reports nothing. Later growth counts
 * only what goes past the earlier mark. The reported time is now minus startTime. Both reporting
 * flushes end up in one stored diary row, dated by the first lambda's value.
 */
package com.fentafen.novewrite.editor

import com.fentafen.novewrite.NovelDiaryQueries
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.DiarySessionTracker
import com.fentafen.novewrite.data.DatabaseDriverFactory
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.usecase.NovelDiaryUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WritingStatisticsTest {

    @Test
    fun deletionsAreWonBackBeforeGrowthCountsAndTheDaysDiaryIsMadeOnce() {
        val service = DatabaseServiceImpl(DatabaseDriverFactory(RuntimeEnvironment.getApplication()))
        val queries = service.database.novelDiaryQueries
        val useCase = NovelDiaryUseCaseImpl(NovelDiaryRepositoryImpl(service))
        var count = 100
        var now = 0L
        // The lambdas are read at each flush, so changing count and now between calls drives the
        // tracker.
        val tracker = DiarySessionTracker(useCase, { 86_400_000L }, { count }, { now }, {})
        // Setting lastCount and initialized by hand starts the tracker from a baseline of 100.
        tracker.lastCount = 100
        tracker.initialized = true

        // 100 -> 90: nothing to report, the baseline stays at 100.
        count = 90; tracker.startTime = 0L; now = 1_000L
        assertNull(tracker.flushOnStop())

        // 90 -> 120 reports only the 20 beyond the baseline, with the time since the last start.
        count = 120; tracker.startTime = 2_000L; now = 5_000L
        // 120 − 100 gives 20, and 5 000 − 2 000 gives 3 000 ms.
        val first = tracker.flushOnStop()!!
        assertEquals(20L, first.count)
        assertEquals(3_000L, first.time)

        count = 130; tracker.startTime = 6_000L; now = 7_000L
        val second = tracker.flushOnStop()!!
        // 130 − 120 gives 10, because the baseline moved up to 120 after the previous report.
        assertEquals(10L, second.count)
        // Both flushes go to the same stored diary of that day.
        assertEquals(first.sessionId, second.sessionId)
        // Exactly one row exists, dated with the value the first lambda gave.
        assertEquals(listOf(86_400_000L), queries.selectAll().executeAsList().map { it.date })
    }
}
