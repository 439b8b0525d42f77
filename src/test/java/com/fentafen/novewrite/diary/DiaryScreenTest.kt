package com.fentafen.novewrite.diary

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.fentafen.novewrite.NovelDiaryQueries
import com.fentafen.novewrite.datasource.NovewriteSchema
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.ui.diary.AndroidShareImageService
import com.fentafen.novewrite.ui.diary.DiaryParentScreen
import com.fentafen.novewrite.ui.diary.DiaryScreenModel
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import com.fentafen.novewrite.usecase.NovelDiaryUseCaseImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import com.fentafen.novewrite.data.DatabaseDriverFactory
import com.fentafen.novewrite.data.DatabaseServiceImpl
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiaryScreenTest {
  private val zone = TimeZone.currentSystemDefault()
  private fun day(back: Int) = Clock.System.now().toLocalDateTime(zone).date.minus(back, DateTimeUnit.DAY).atStartOfDayIn(zone).toEpochMilliseconds()

  private lateinit var root: SemanticsNode
  private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
  private fun find(tag: String, node: SemanticsNode = root): SemanticsNode? =
    if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node else node.children.firstNotNullOfOrNull { find(tag, it) }
  private fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

  private fun rootIn(view: View): SemanticsNode? = if (view is ViewRootForTest) view.semanticsOwner.unmergedRootSemanticsNode
    else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rootIn(g.getChildAt(it)) } }
  private fun click(tag: String) = find(tag)!!.config[SemanticsActions.OnClick].action!!.invoke()

  private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
  private lateinit var model: DiaryScreenModel

  // Shows the diary screen over rows saved on this device: two platforms today (merged into one
  // day) and one yesterday.
  private fun open() = runBlocking {
    val service = DatabaseServiceImpl(DatabaseDriverFactory(RuntimeEnvironment.getApplication()))
    val queries = service.database.novelDiaryQueries
    queries.insertDiary(day(0), 1200, 60_000, 0, null, 0, null)
    queries.insertDiary(day(0), 34, 0, 1, null, 0, null)
    queries.insertDiary(day(1), 500, 0, 0, null, 0, null)
    model = DiaryScreenModel(NovelDiaryUseCaseImpl(NovelDiaryRepositoryImpl(service)), AndroidShareImageService { activity })
    withTimeout(10_000) { model.uiStateFlow.first { it.calendarData != null && it.diaryList.isNotEmpty() } }
    activity.setContent { DiaryParentScreen(model, 0, false, UiThemeColor.getDiaryColorSet(0, false).themeButtonColor) }
    idle()
    root = rootIn(activity.window.decorView)!!
  }

  @Test
  fun reportCountsTheSavedDaysAndTheCalendarTabShowsTheStreak() = runBlocking {
    open()

    assertEquals("1,234", texts(find("stats_today_count")!!).first())
    assertEquals("1,734", texts(find("stats_range_count")!!).first())

    click("range_button_月")
    withTimeout(10_000) { model.uiStateFlow.first { it.diaryRange == NovelDiaryUseCase.ShowRange.MONTH } }
    click("diary_tab_執筆カレンダ～")
    idle()
    root = rootIn(activity.window.decorView)!!
    assertEquals("2日連続で書いています！", texts(find("calendar_keep_count")!!).first())
  }

  @Test
  fun calendarShareDialogSharesTheCalendarAsAPngThroughTheChooser() {
    open()
    click("diary_tab_執筆カレンダ～")
    idle()
    root = rootIn(activity.window.decorView)!!
    click("diary_share_button")
    idle()
    root = rootIn(ShadowDialog.getLatestDialog().window!!.decorView)!!
    click("share_execute_calendar")
    var chooser: Intent? = null
    repeat(100) { if (chooser == null) { Thread.sleep(20); idle(); chooser = shadowOf(activity).nextStartedActivity } }
    val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    assertEquals("image/png", send.type)
    assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
  }
}
