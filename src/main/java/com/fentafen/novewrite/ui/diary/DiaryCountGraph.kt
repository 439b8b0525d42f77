/*
 * Draws the diary count chart on a Canvas, or shows a gray "no data" box when the list is empty.
 * Colors and 9sp text styles are derived from the color set and the gray-scale flag. They are then
 * passed, with the diaries and range, to DiaryGraphCanvas, whose result serves as the Canvas draw
 * block.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.diary.share.DiaryGraphCanvas
import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.ui.theme.AppFonts
import com.fentafen.novewrite.usecase.NovelDiaryUseCase

@Composable
internal fun DiaryCountChart(
    diaryList: List<NovelDiary>,
    diaryRange: NovelDiaryUseCase.ShowRange,
    selectedDiaryColor: UiThemeColor.DiaryColorSet,
    isGrayScale: Boolean,
    modifier: Modifier,
    width: Float? = null,
    height: Float? = null
) {
    // The placeholder uses the normal chart height of 265dp, so the layout keeps its size with no
    // data.
    if (diaryList.isEmpty()) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(265.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "データがありません", color = Color.Gray)
        }
        return
    }

    // The bar color is fixed and does not follow the color set.
    val accentColor = Color(0xFFB23401L)
    val primaryColor = if (isGrayScale) Color(0xFF684D38L) else Color(selectedDiaryColor.primary)
    // In gray-scale mode labels use a fixed brown and date labels light gray. The grid color still
    // comes from the color set, at 20% alpha.
    val backgroundColor = if (isGrayScale) Color.LightGray else Color(selectedDiaryColor.primary)
    val fillColor = Color(selectedDiaryColor.primary).copy(alpha = 0.2f)

    val textMeasurer = rememberTextMeasurer()
    val labelStyle = TextStyle(color = primaryColor, fontSize = 9.sp, fontFamily = AppFonts.secondaryFontFamily())
    val intLabelStyle = TextStyle(color = backgroundColor, fontSize = 9.sp, fontFamily = AppFonts.secondaryFontFamily())

    // Gray-scale mode gets an explicit size, 300 by 265 dp unless width or height is given.
    // Otherwise the chart fills the width at 265dp.
    val chartModifier = modifier.then(
        if (isGrayScale) {
            Modifier
                .width((width ?: 300f).dp)
                .height((height ?: 265f).dp)
        } else {
            Modifier
                .fillMaxWidth()
                .height(265.dp)
        }
    )

    // The draw block is rebuilt only when one of these keys changes. Every input to
    // DiaryGraphCanvas is listed, so a change to any of them redraws with the new values.
    val onDraw = remember(width, height, isGrayScale, selectedDiaryColor, diaryList, fillColor, textMeasurer, labelStyle, accentColor, diaryRange, intLabelStyle) {
        DiaryGraphCanvas(
            width = width,
            height = height,
            noFill = isGrayScale,
            colors = selectedDiaryColor,
            diaries = diaryList,
            gridColor = fillColor,
            textMeasurer = textMeasurer,
            labelStyle = labelStyle,
            barColor = accentColor,
            range = diaryRange,
            dateStyle = intLabelStyle,
            kind = 0
        )
    }

    Canvas(modifier = chartModifier, onDraw = onDraw)
}
