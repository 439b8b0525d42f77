/*
 * Draws a graph of diary entries on a Canvas, or shows a gray placeholder when the list is empty.
 * The selected flag switches both the size and the label colors: a selected graph uses the given
 * width and height, or 300 × 265 dp when they are null, and an unselected one fills the width at
 * 265 dp. Colors and text styles are worked out on each composition and handed to
 * DiaryGraphCanvas, which builds the drawing lambda.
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

// --- グラフ表示 ---

@Composable
fun DiaryTimeGraph(
    diaryList: List<NovelDiary>,
    diaryRange: NovelDiaryUseCase.ShowRange,
    colors: UiThemeColor.DiaryColorSet,
    selected: Boolean,
    modifier: Modifier,
    width: Float? = null,
    height: Float? = null ) {

    // An empty list returns early, so no Canvas or text measurer is created for it.
    if (diaryList.isEmpty()) {
        Box(
            modifier = modifier.fillMaxWidth().height(265.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "データがありません", color = Color.Gray)
        }
        return
    }

    val onPrimary = Color(colors.getOnPrimaryColor())
    // Selected graphs use a fixed color for the main labels and white for the sub labels;
    // unselected graphs use the theme primary color for both.
    val textColor =
        if(selected)  Color(0xFF684D38)
        else  Color(colors.primary)
 val textColorSub =
        if(selected)  Color.White
        else  Color(colors.primary)

    // Grid lines use the primary color at 20% opacity.
    val gridLineColor = Color(colors.primary).copy(alpha = 0.2f)

    val textMeasurer = rememberTextMeasurer()
    val textStyle =
        TextStyle(color = textColor, fontSize = 9.sp, fontFamily = AppFonts.secondaryFontFamily())

    val subTextStyle =
        TextStyle(color = textColorSub, fontSize = 9.sp, fontFamily = AppFonts.secondaryFontFamily())

    // Only a selected graph reads width and height. Null values are still passed to
    // DiaryGraphCanvas as they are.
    val graphModifier =
    modifier.then(  if(selected) {
        Modifier.width(
            (width ?: 300f).dp).height((height ?: 265f).dp
        )
    }else{
        Modifier.fillMaxWidth().height(265.dp)
    })

    // The draw lambda is rebuilt only when one of the remember keys changes. The list key is
    // compared by equality, so an equal list with new identity reuses the old lambda.
    Canvas(
        modifier = graphModifier,
        onDraw = remember (width ,height,selected,diaryList, gridLineColor, textMeasurer, textStyle, onPrimary, colors, diaryRange, subTextStyle) { DiaryGraphCanvas(width, height, selected, colors,diaryList, gridLineColor, textMeasurer, textStyle, onPrimary, diaryRange, subTextStyle, 1) }
    )
}
