package com.fentafen.novewrite.diary

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.android.ui.novels.diary.NovelDiaryParentComposeFragment
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.start.StartedActivities
import com.fentafen.novewrite.start.saveLastPage
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The writing diary (Compose) as the novel list's diary menu opens it. */
@RunWith(RobolectricTestRunner::class)
class DiaryScreenTest {
  @get:Rule
  val activities = StartedActivities()

  private val zone = TimeZone.currentSystemDefault()
  private fun day(back: Int) = Clock.System.now().toLocalDateTime(zone).date.minus(back, DateTimeUnit.DAY).atStartOfDayIn(zone).toEpochMilliseconds()

  private lateinit var activity: MainActivity
  private lateinit var root: SemanticsNode
  private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
  private fun find(tag: String, node: SemanticsNode = root): SemanticsNode? =
    if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node else node.children.firstNotNullOfOrNull { find(tag, it) }
  private fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

  private fun rootIn(view: View): SemanticsNode? = if (view is ViewRootForTest) view.semanticsOwner.unmergedRootSemanticsNode
    else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rootIn(g.getChildAt(it)) } }
  private fun click(tag: String) = find(tag)!!.config[SemanticsActions.OnClick].action!!.invoke()

  /** Idles until the screen's tree holds [tag] with [text] (the diary loads on Dispatchers.IO). */
  private fun waitFor(tag: String, text: String) {
    repeat(250) {
      idle()
      root = rootIn(activity.window.decorView)!!
      if (find(tag)?.let(::texts)?.firstOrNull() == text) return
      Thread.sleep(20)
    }
    assertEquals(text, find(tag)?.let(::texts)?.firstOrNull())
  }

  // Opens the diary from the novel list's menu over rows saved on this device: two platforms today
  // (merged into one day) and one yesterday.
  private fun open() {
    val app = RuntimeEnvironment.getApplication()
    val queries = (GlobalContext.get().get<DatabaseService>() as DatabaseServiceImpl).database.novelDiaryQueries
    queries.insertDiary(day(0), 1200, 60_000, 0, null, 0, null)
    queries.insertDiary(day(0), 34, 0, 1, null, 0, null)
    queries.insertDiary(day(1), 500, 0, 0, null, 0, null)
    app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("flutter.setup_completed", true).commit()
    activity = activities.build(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
    idle()
    shadowOf(activity).clickMenuItem(R.id.diary)
    idle()
    assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is NovelDiaryParentComposeFragment)
  }

  @Test
  fun reportCountsTheSavedDaysAndTheCalendarTabShowsTheStreak() {
    open()
    waitFor("stats_today_count", "1,234")
    assertEquals("1,734", texts(find("stats_range_count")!!).first())

    // The report's share dialog closes through its 閉じる button.
    click("diary_share_button")
    idle()
    val share = ShadowDialog.getLatestDialog()
    root = rootIn(share.window!!.decorView)!!
    val close = find("share_close_report")!!
    assertEquals(listOf("閉じる"), close.children.flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
    close.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
    assertFalse(share.isShowing)
    root = rootIn(activity.window.decorView)!!

    click("range_button_月")
    click("diary_tab_執筆カレンダ～")
    waitFor("calendar_keep_count", "2日連続で書いています！")
  }

  /** Writing in the editor (opened as the "last page" shortcut opens it) outside Japan's zone, then the diary from the novel list. */
  @Test
  fun todaysWritingInTheEditorShowsInTheDiaryInAnyZone() {
    val deviceZone = java.util.TimeZone.getDefault()
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Pacific/Honolulu"))
    try {
      val koin = GlobalContext.get()
      val pages = koin.get<PageUseCase>() as PageUseCaseImpl
      val pageId = saveLastPage("Once")
      val writer = activities.build(MainActivity::class.java, Intent("com.fentafen.novewrite.lastpage")).setup().get()
      val queries = (koin.get<DatabaseService>() as DatabaseServiceImpl).database.novelDiaryQueries
      // Types once the editor has started the day's diary, then waits for the count to be saved.
      for (i in 0 until 250) {
        idle()
        val edit = (writer.supportFragmentManager.findFragmentById(R.id.fragment_container) as? EditPageFragment)?.binding?.contentEdit
        if (edit?.text.toString() == "Once" && queries.selectAll().executeAsList().isNotEmpty()) edit!!.text.append(" upon a time")
        if (queries.selectAll().executeAsList().sumOf { it.count } > 0L) break
        Thread.sleep(20)
      }
      assertEquals("Once upon a time", pages.getPage(pageId)!!.content)

      activity = activities.build(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
      idle()
      shadowOf(activity).clickMenuItem(R.id.diary)
      waitFor("stats_today_count", "12")
    } finally {
      java.util.TimeZone.setDefault(deviceZone)
    }
  }

  @Test
  fun calendarShareDialogSharesTheCalendarAsAPngThroughTheChooser() {
    open()
    waitFor("stats_today_count", "1,234")
    click("diary_tab_執筆カレンダ～")
    waitFor("calendar_keep_count", "2日連続で書いています！")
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
