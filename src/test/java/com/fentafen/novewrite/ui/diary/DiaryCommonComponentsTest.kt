/*
 * Renders DiaryTitleCard in a bare ComponentActivity and collects the texts in its semantics tree
 * to find the title, then checks the two diary number formatters on sample values.
 */
package com.fentafen.novewrite.ui.diary

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fentafen.novewrite.model.UiThemeColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiaryCommonComponentsTest {
  @Test
  fun titleCardShowsTheTitleOverItsResourceImages() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { DiaryTitleCard("My novel", UiThemeColor.getDiaryColorSet(0, false)) }
    shadowOf(Looper.getMainLooper()).idle()

    // setContent puts a ComposeView as the first child of android.R.id.content; that view's first
    // child is the view root whose semantics owner holds the tree.
    val composeView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)!! as ViewGroup
    val texts = mutableListOf<String>()
    fun collect(node: SemanticsNode) {
      node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
      node.children.forEach(::collect)
    }
    // The unmerged tree keeps each Text node's strings on their own node instead of merging them
    // into a parent.
    collect((composeView.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)

    assertTrue(texts.toString(), "My novel" in texts)
  }

  @Test
  fun countsGroupDigitsByThreesAndTimesLetHoursRunPast24() {
    assertEquals("-1,234,567", formatWithCommas(-1_234_567))
    // 90,061,000 ms is 90,000,000 ms, which is 25 hours, plus 61,000 ms, which is one minute and
    // one second, so hours are not wrapped at 24.
    assertEquals("25:01:01", formatDuration(90_061_000))
  }
}
