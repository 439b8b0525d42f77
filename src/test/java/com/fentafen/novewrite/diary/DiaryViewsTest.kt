package com.fentafen.novewrite.diary

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentNovelDiaryBinding
import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.model.UiThemeColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiaryViewsTest {
  @Test
  fun reportViewsTakeTheThemesDiaryColoursAndTheTimeGraphDraws() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    activity.setTheme(R.style.AppTheme)
    val binding = FragmentNovelDiaryBinding.bind(
      LayoutInflater.from(activity).inflate(R.layout.fragment_novel_diary, null)
    )
    val colors = UiThemeColor.getDiaryColorSet(3, false)

    binding.btnDiaryRangeWeek.applyStyle(0, Color.RED, 0, false, 3)
    binding.btnDiaryRangeWeek.isSelected = false
    assertEquals(colors.primary.toInt(), binding.btnDiaryRangeWeek.currentTextColor)
    binding.btnDiaryRangeWeek.isSelected = true
    assertEquals(Color.WHITE, binding.btnDiaryRangeWeek.currentTextColor)
    binding.tvTodayCount.applyStyle(0, Color.RED, 0, false, 3)
    assertEquals(colors.primary.toInt(), binding.tvTodayCount.currentTextColor)

    val graph = binding.flGraphTime
    graph.applyStyle(0, Color.RED, 0, false, 3)
    graph.currentDiaryList = listOf(
      NovelDiary(date = 0L, time = 2 * 3_600_000L),
      NovelDiary(date = 86_400_000L, time = 30 * 60_000L),
    )
    assertEquals("1時間", graph.barChart.axisRight.valueFormatter.getFormattedValue(3_600_000f))
    graph.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
    graph.layout(0, 0, 600, 400)
    graph.draw(Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)))
    assertEquals(4, graph.barChart.axisRight.labelCount)
  }
}
