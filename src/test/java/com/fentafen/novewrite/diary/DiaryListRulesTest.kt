/*
 * Seeds a Robolectric-backed database through the real diary repository and checks how the diary
 * use case shapes rows for the report. The init block writes four rows on Tokyo day starts, two of
 * them sharing a date on different platforms. Each test then reads one range: a day range for the
 * month view and a twelve-month range for the year view.
 */
package com.fentafen.novewrite.diary

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.fentafen.novewrite.NovelDiaryQueries
import com.fentafen.novewrite.datasource.NovewriteSchema
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.usecase.NovelDiaryUseCase.ShowRange
import com.fentafen.novewrite.usecase.NovelDiaryUseCaseImpl
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import org.junit.Assert.assertEquals
import org.junit.Test
import com.fentafen.novewrite.data.DatabaseDriverFactory
import com.fentafen.novewrite.data.DatabaseServiceImpl
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiaryListRulesTest {
  private val service = DatabaseServiceImpl(DatabaseDriverFactory(RuntimeEnvironment.getApplication()))
  private val queries = service.database.novelDiaryQueries
  private val useCase = NovelDiaryUseCaseImpl(NovelDiaryRepositoryImpl(service))
  /**
   * Start of the given day in Tokyo as epoch millis; rows and range bounds both use it, so stored
   * dates match the day keys exactly.
   */
  private fun tokyo(y: Int, m: Int, d: Int) = LocalDate(y, m, d).atStartOfDayIn(TimeZone.of("Asia/Tokyo")).toEpochMilliseconds()

  init {
    queries.insertDiary(tokyo(2024, 1, 30), 100, 10, 0, null, 0, null)
    // Same date as the row above but platform 1, so that day reads 100 + 50 = 150.
    queries.insertDiary(tokyo(2024, 1, 30), 50, 5, 1, null, 0, null)
    queries.insertDiary(tokyo(2024, 2, 1), 70, 7, 0, null, 0, null)
    queries.insertDiary(tokyo(2024, 3, 15), 9, 1, 0, null, 0, null)
  }

  @Test
  fun dayRangesHaveOneRowADayWithPlatformsMergedAndGapsAtZero() {
    val list = useCase.getDiaryList(ShowRange.MONTH, tokyo(2024, 1, 29), tokyo(2024, 2, 2))
    assertEquals(listOf(0L, 150L, 0L, 70L, 0L), list.map { it.count })
    assertEquals(tokyo(2024, 1, 31), list[2].date)
  }

  @Test
  fun yearRangeSumsTwelveMonthsFromTheStartMonth() {
    val list = useCase.getDiaryList(ShowRange.YEAR, tokyo(2024, 1, 1), tokyo(2024, 12, 31))
    assertEquals(12, list.size)
    // March holds only the 15th's 9; April has no row, reads 0 and is dated its first day.
    assertEquals(listOf(150L, 70L, 9L, 0L), list.take(4).map { it.count })
    assertEquals(tokyo(2024, 4, 1), list[3].date)
  }
}
