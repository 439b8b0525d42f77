/*
 * Renders a scrollable writing-record report that collects the screen model's UI state and
 * resolves one diary color set from the color index and dark flag. It then lays out a range
 * selector, a date line, a graph-type selector with its chart, three stat rows and a share prompt
 * and button. The helper composables hold no state: each receives the current selection, a
 * callback and the colors. Range and graph-type taps go back to the screen model through
 * DiaryScreenCallback objects, so every selection lives in the model's state. When that state sets
 * showReportShareDialog, a share dialog is drawn over the report.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.diary.share.DiaryScreenCallback
import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.model.UiThemeColor.DiaryColorSet
import com.fentafen.novewrite.ui.theme.AppFonts
import com.fentafen.novewrite.usecase.NovelDiaryUseCase.ShowRange

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import novewrite2.shared.generated.resources.Res
import novewrite2.shared.generated.resources.report_calendar
import novewrite2.shared.generated.resources.stats_frame
import novewrite2.shared.generated.resources.stats_frame_overlay
import novewrite2.shared.generated.resources.stats_line_thick
import novewrite2.shared.generated.resources.stats_line_thin

import org.jetbrains.compose.resources.painterResource

@Composable
fun DiaryReportScreen(
    screenModel: DiaryScreenModel,
    colorIndex: Int,
    isDark: Boolean,
    highlightColor: Long,
    modifier: Modifier = Modifier
) {
    // collectAsState recomposes this screen whenever uiStateFlow emits, so every read of state
    // below comes from the same latest snapshot.
    val state by screenModel.uiStateFlow.collectAsState()
    // Resolved again on each recomposition; every child receives this set and wraps its Long
    // fields in Color(...).
    val colors = UiThemeColor.getDiaryColorSet(colorIndex, isDark)

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color(colors.background), RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DiaryTitleCard("執 筆 記 録", colors)
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
        ) {
            // A DiaryScreenCallback built from the screen model and an integer serves as the
            // (ShowRange) -> Unit callback, so a tapped range goes straight to the screen model.
            RangeSelector(
                state.diaryRange,
                DiaryScreenCallback(screenModel, 1),
                colors,
                highlightColor
            )
        }
        Spacer(Modifier.height(8.dp))
        // DateRangeText draws nothing when either bound is 0, but the Spacers around it still keep
        // their height.
        DateRangeText(
            state.reportStats.rangeStart,
            state.reportStats.rangeEnd,
            Color(colors.primary)
        )
        Spacer(Modifier.height(16.dp))
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
        ) {
            // The chips have rounded tops and square bottoms, and the chart sits directly below
            // them in the same Column, so they read as tabs on the chart.
            GraphTypeSelector(
                state.graphType,
                DiaryScreenCallback(screenModel, 2),
                colors
            )
            // Graph type, diary list and range all come from one state snapshot, so the chart
            // always matches the lit chip and range button.
            GraphContent(
                state.graphType,
                state.diaryList,
                state.diaryRange,
                colors
            )
        }
        Spacer(Modifier.height(20.dp))
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
        ) {
            StatsSection(state.reportStats, colors)
        }
        Spacer(Modifier.height(24.dp))
        DiarySharePrompt(
            colors,
            isDark,
            Modifier.padding(horizontal = 24.dp)
        )
        Spacer(Modifier.height(10.dp))
        // The click only calls onShareReport; the dialog below is shown only when
        // state.showReportShareDialog is true.
        DiaryShareButton({ screenModel.onShareReport() }, colors, highlightColor)
        Spacer(Modifier.height(32.dp))
    }

    // The dialog sits outside the scrolling Column, so it does not scroll with the report. It gets
    // the same list, range, dates and graph type as the report on screen. onShare passes the whole
    // captured state, and onDismiss calls clearReportShareState.
    if (state.showReportShareDialog) {
        NovelShareReportDialog(
            colors = colors,
            backgroundColor = highlightColor,
            diaryList = state.diaryList,
            rangeType = state.diaryRange,
            startDate = state.reportStats.rangeStart,
            endDate = state.reportStats.rangeEnd,
            graphType = state.graphType,
            onDismiss = { screenModel.clearReportShareState() },
            onShare = { screenModel.shareReport(state) }
        )
    }
}

@Composable
fun DateRangeText(startMillis: Long, endMillis: Long, color: Color) {
    // Zero for either bound means there is no range to show, so the function returns before any
    // time conversion and emits nothing.
    if (startMillis == 0L || endMillis == 0L) return
    // Both bounds are converted in the device's default time zone, so the calendar day shown for a
    // given millisecond value depends on that device setting.
    val timeZone = TimeZone.currentSystemDefault()
    val start = Instant.fromEpochMilliseconds(startMillis).toLocalDateTime(timeZone)
    val end = Instant.fromEpochMilliseconds(endMillis).toLocalDateTime(timeZone)
    // Month and day are not zero-padded: month 3 and day 4 render as 3月4日, not 03月04日. Start and
    // end are joined by ～.
    val text = "${start.year}年${start.monthNumber}月${start.dayOfMonth}日～${end.year}年${end.monthNumber}月${end.dayOfMonth}日"
    
    Row(
        modifier = Modifier.testTag("report_date_range"),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The calendar icon is decorative (null description) and is tinted with the same color as
        // the text beside it.
        Image(
            painter = painterResource(Res.drawable.report_calendar),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            colorFilter = ColorFilter.tint(color)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = text,
            color = color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.secondaryFontFamily()
        )
    }
}

@Composable
fun RangeSelector(showRange: ShowRange, onRangeSelected: (ShowRange) -> Unit, colors: DiaryColorSet, highlightColor: Long) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Each of the three buttons has weight 1f, so they split the row width equally after the
        // two 10dp gaps. A button is lit when showRange equals its value, so if showRange held a
        // value other than these three, none would be lit.
        RangeButton("週", showRange == ShowRange.WEEK, { onRangeSelected(ShowRange.WEEK) }, colors, highlightColor, Modifier.weight(1f))
        RangeButton("月", showRange == ShowRange.MONTH, { onRangeSelected(ShowRange.MONTH) }, colors, highlightColor, Modifier.weight(1f))
        RangeButton("年", showRange == ShowRange.YEAR, { onRangeSelected(ShowRange.YEAR) }, colors, highlightColor, Modifier.weight(1f))
    }
}

@Composable
fun RangeButton(label: String, selected: Boolean, onClick: () -> Unit, colors: DiaryColorSet, highlightColor: Long, modifier: Modifier) {
    // The whole 41dp box is clickable, including the visible bottom edge. The test tag includes
    // the label, giving for example range_button_週.
    Box(
        modifier = modifier.height(41.dp).clickable(onClick = onClick).testTag("range_button_$label")
    ) {
        // Outer layer that shows as a 2dp bottom edge under the face
        Box(modifier = Modifier.fillMaxSize().background(if (selected) Color(colors.primary) else Color(colors.accent), RoundedCornerShape(4.dp)))
        // The inner face is 39dp tall and sits at the top through Box's default TopStart
        // alignment, so 41 − 39 = 2dp of the outer layer shows below it. When selected, the face
        // uses highlightColor with a primary-colored edge and white text. When not selected, it
        // uses controlNormalBackground with an accent edge and primary text.
        Box(
            modifier = Modifier.fillMaxWidth().height(39.dp).background(if (selected) Color(highlightColor) else Color(colors.controlNormalBackground), RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = label,
                color = if (selected) Color.White else Color(colors.primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.primaryFontFamily()
            )
        }
    }
}

@Composable
fun GraphTypeSelector(graphType: DiaryGraphType, onGraphTypeSelected: (DiaryGraphType) -> Unit, colors: DiaryColorSet) {
    // The chips carry no weight or fixed width, so each is only as wide as its label text, and the
    // two are spaced 10dp apart.
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        GraphTypeChip("執筆文字数", graphType == DiaryGraphType.COUNT, { onGraphTypeSelected(DiaryGraphType.COUNT) }, colors)
        GraphTypeChip("執筆時間", graphType == DiaryGraphType.TIME, { onGraphTypeSelected(DiaryGraphType.TIME) }, colors)
    }
}

@Composable
fun GraphTypeChip(label: String, selected: Boolean, onClick: () -> Unit, colors: DiaryColorSet) {
    // The Surface has no inner padding, so the chip's bounds fit its text exactly. Selected chips
    // use themeButtonColor, and the others use accent.
    Surface(
        modifier = Modifier.clickable(onClick = onClick).testTag("graph_type_$label"),
        shape = RoundedCornerShape(6.dp, 6.dp, 0.dp, 0.dp),
        color = Color(if (selected) colors.themeButtonColor else colors.accent)
    ) {
        Text(
            text = label,
            color = if (selected) Color.White else Color(colors.primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primaryFontFamily()
        )
    }
}

@Composable
fun GraphContent(graphType: DiaryGraphType, diaryList: List<NovelDiary>, showRange: ShowRange, colors: DiaryColorSet) {
    // Only COUNT selects the count chart; every other DiaryGraphType value falls through to the
    // time graph. Both charts get the same list, range, colors and false flag.
    if (graphType == DiaryGraphType.COUNT) {
        DiaryCountChart(diaryList, showRange, colors, false, Modifier.fillMaxWidth().testTag("diary_graph_count"))
    } else {
        DiaryTimeGraph(diaryList, showRange, colors, false, Modifier.fillMaxWidth().testTag("diary_graph_time"))
    }
}

@Composable
fun StatsSection(stats: DiaryReportStats, colors: DiaryColorSet) {
    // There are three fixed 94dp rows with 22dp gaps, so the section is 3 × 94 + 2 × 22 = 326dp
    // tall. Each label contains \n, so it breaks onto two lines inside the frame.
    Column(verticalArrangement = Arrangement.spacedBy(22.dp)) {
        StatItem("今日の\n執筆記録", stats.todayCount, stats.todayTime, colors, "stats_today")
        StatItem("期間中の\n合計", stats.rangeCount, stats.rangeTime, colors, "stats_range")
        StatItem("期間中の\n平均", stats.averageCount, stats.averageTime, colors, "stats_average")
    }
}

@Composable
fun StatItem(label: String, count: Long, time: Long, colors: DiaryColorSet, tag: String) {
    Row(
        modifier = Modifier.fillMaxWidth().height(94.dp).testTag(tag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.width(140.dp)) {
            // The base frame is tinted accent. The overlay below is drawn after it, so it paints
            // on top, shifted 2dp right and 2dp down and tinted primary.
            Image(
                painter = painterResource(Res.drawable.stats_frame),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                colorFilter = ColorFilter.tint(Color(colors.accent)),
                contentScale = ContentScale.Fit
            )
            Image(
                painter = painterResource(Res.drawable.stats_frame_overlay),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().offset(2.dp, 2.dp),
                colorFilter = ColorFilter.tint(Color(colors.primary)),
                contentScale = ContentScale.Fit
            )
            // Label centred over the frame, nudged slightly upward
            Box(
                modifier = Modifier.matchParentSize().offset(y = (-3.5).dp),
                contentAlignment = Alignment.Center
            ) {
                // lineHeight equals fontSize (20sp) to keep the two label lines tight so they fit
                // the frame. The enclosing matchParentSize box does not change the frame's size,
                // so the frame images alone set it.
                Text(
                    text = label,
                    color = Color(colors.primary),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.primaryFontFamily(),
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            }
        }
        Spacer(Modifier.width(13.dp))
        // fillMaxHeight makes the column take the full 94dp row height. SpaceBetween then spreads
        // the seven children so equal gaps separate the lines and values, with the 5dp Spacers
        // holding the outer lines off the edges.
        Column(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Spacer(Modifier.height(5.dp))
            // The SrcAtop tint recolors only the line image's visible pixels. Crop scales the
            // image to fill the full width of the 2.5dp strip and clips whatever overflows.
            Image(painter = painterResource(Res.drawable.stats_line_thick), contentDescription = null, modifier = Modifier.fillMaxWidth().height(2.5.dp), colorFilter = ColorFilter.tint(Color(colors.primary), BlendMode.SrcAtop), contentScale = ContentScale.Crop)
            Row(modifier = Modifier.fillMaxWidth().testTag("${tag}_count"), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // The count comes from formatWithCommas and is followed by its 文字 unit after a
                // 10dp gap. The row is centred horizontally in the column.
                Text(text = formatWithCommas(count), color = Color(colors.primary), fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.secondaryFontFamily())
                Spacer(Modifier.width(10.dp))
                Text(text = "文字", color = Color(colors.primary), fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primaryFontFamily())
            }
            Image(painter = painterResource(Res.drawable.stats_line_thin), contentDescription = null, modifier = Modifier.fillMaxWidth().height(1.52.dp), colorFilter = ColorFilter.tint(Color(colors.primary), BlendMode.SrcAtop), contentScale = ContentScale.Crop)
            Row(modifier = Modifier.fillMaxWidth().testTag("${tag}_time"), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // The time value comes from formatDuration and is followed by its 時間 unit, laid
                // out the same way as the count row above.
                Text(text = formatDuration(time), color = Color(colors.primary), fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.secondaryFontFamily())
                Spacer(Modifier.width(10.dp))
                Text(text = "時間", color = Color(colors.primary), fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primaryFontFamily())
            }
            // A thick line closes the block to match the opening one, and the thinner line at 298
            // separates count from time.
            Image(painter = painterResource(Res.drawable.stats_line_thick), contentDescription = null, modifier = Modifier.fillMaxWidth().height(2.5.dp), colorFilter = ColorFilter.tint(Color(colors.primary), BlendMode.SrcAtop), contentScale = ContentScale.Crop)
            Spacer(Modifier.height(5.dp))
        }
        Spacer(Modifier.width(20.dp))
    }
}
