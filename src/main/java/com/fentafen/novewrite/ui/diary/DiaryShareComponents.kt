/*
 * Builds the two fixed-size share images of the writing diary as Compose layouts: a monthly
 * calendar with three message cards, and a count or time graph with today's and the period's
 * totals. Both sections stack the same layers in one 750 by 937 dp Box: a cropped background, a
 * top-left logo, a top-right header decoration with title text, the main panel, then a bottom row.
 * The calendar path runs from DiaryCalendarSection to DiaryCalendarGrid, which splits the date
 * range into seven-day rows and draws each day with DiaryDayCell, while DiaryMessageCard draws the
 * cards. Both sections fix theme index 0 and compare days as start-of-day milliseconds in the
 * system time zone.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.ui.theme.AppFonts
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import kotlin.math.ceil
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import novewrite2.shared.generated.resources.Res
import novewrite2.shared.generated.resources.divider_long
import novewrite2.shared.generated.resources.divider_short
import novewrite2.shared.generated.resources.message_card_monthly
import novewrite2.shared.generated.resources.message_card_streak
import novewrite2.shared.generated.resources.message_card_weekly
import novewrite2.shared.generated.resources.share_background
import novewrite2.shared.generated.resources.share_header_decoration
import novewrite2.shared.generated.resources.share_logo
import novewrite2.shared.generated.resources.today_record_frame
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

// 1. カレンダー画像セクション
@Composable
fun DiaryCalendarSection(
    calendarData: DiaryCalendarData,
    monthMillis: Long,
    streakDays: Long,
    previousWeekPercent: Int,
    modifier: Modifier = Modifier
) {
    // Color set index 0 is fixed here rather than taken from a parameter, so the image colors come
    // from that set; DiaryStatsSection uses the same index.
    val currentTheme = UiThemeColor.getThemeColorSets()[0]
    val currentColorSet = UiThemeColor.getDiaryColorSet(0, false)
    // The contrast color is handed to the grid, where it is the full-intensity end of each past
    // day's background blend and the border color of past days.
    val currentTheme500Color = UiThemeColor.adjustContrastColor(0, false)
    // Sums the counts of every entry in the calendar list; only the monthly card uses this total,
    // converting it into 400-character manuscript sheets.
    val totalMonthlyCount = calendarData.list.sumOf { it.count }

    // Fixed 750 by 937 dp canvas. Children of a Box draw in order, so the background image is
    // painted first and each later layer (logo, header, grid, cards) is drawn over it.
    Box(
        modifier = Modifier
            .width(750.dp)
            .height(937.dp)
            .background(Color(0xFFF5E6D3))
    ) {
        // 2. 背景
        Image(
            painter = painterResource(Res.drawable.share_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Logo pinned to the top-left corner with a 24 dp top and 20 dp start inset, at a fixed
        // 322 by 79 dp.
        Image(
            painter = painterResource(Res.drawable.share_logo),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 24.dp, start = 20.dp)
                .size(322.dp, 79.dp)// 上・左に配置
        )
        // This Box takes the size of the decoration image (300 by 120 dp), and the title Column is
        // laid over it from its top-right corner with 30 dp top and 50 dp end padding.
        Box(modifier = Modifier.align(Alignment.TopEnd)) {
            Image(
                painter = painterResource(Res.drawable.share_header_decoration),
                contentDescription = null,
                modifier = Modifier
                    .size(300.dp, 120.dp)
            )
            // 3. 中身
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 30.dp, end = 50.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    "執筆カレンダー",
                    color = Color(currentColorSet.primary),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.primaryFontFamily()
                )
                // The month is read in the system default time zone, so monthMillis should be an
                // instant that falls inside the intended month in that zone, such as its first
                // moment.
                val month = Instant.fromEpochMilliseconds(monthMillis)
                    .toLocalDateTime(TimeZone.currentSystemDefault())
                Text(
                    "${month.year}年${month.monthNumber}月",
                    color = Color(0xFFE54B3A),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.secondaryFontFamily()
                )
            }
        }

        // カレンダー本体のグリッドを呼び出し
        Box(
            modifier = Modifier
                .padding(top = 180.dp)
                .width(678.dp)
                .height(468.dp)
                .align(Alignment.TopCenter)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(currentColorSet.controlNormalBackground))
                .padding(12.dp)
        ) {
            // The contrast color is narrowed with toInt().toLong(), which keeps only the low 32
            // ARGB bits; Compose's Color(Long) reads just those bits, so the sign extension does
            // not change the color.
            DiaryCalendarGrid(
                calendarData = calendarData,
                colorSet = currentColorSet,
                currentTheme500Color = currentTheme500Color.toInt().toLong()
            )
        }

        // 6. メッセージカード（連続記録などの表示）
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 30.dp)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Streak card: a positive streakDays highlights the day count in the on-primary color,
            // while zero or a negative value falls back to the not-yet-written text with no
            // highlight.
            val messageText = if (streakDays > 0) {
                buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(currentColorSet.getOnPrimaryColor()))) { append("${streakDays}日連続") }
                    append("で\n書いています！")
                }
            } else {
                buildAnnotatedString { append("今日はまだ\n書いていません") }
            }
            // The float argument is the card text's top padding in dp, set per card. The widths
            // 200, 221 and 200 dp take 621 of the Row's 750 - 2 * 20 = 710 dp, and SpaceBetween
            // splits the remaining 89 dp into two gaps of 44.5 dp.
            DiaryMessageCard(messageText, currentColorSet, Res.drawable.message_card_streak, 63f, Modifier.width(200.dp))

            val monthlyText = buildAnnotatedString {
                append("今月は\n")
                // 原稿用紙1枚 = 400文字
                withStyle(SpanStyle(color = Color(currentColorSet.getOnPrimaryColor()))) {
                    // Sheets are rounded up: 1,001 characters gives 1001 / 400 = 2.5025, shown as
                    // 3 sheets, exactly 800 gives 2, and 0 gives 0. The division happens in Float,
                    // so very large totals lose precision before ceil.
                    append("原稿用紙${ceil(totalMonthlyCount / 400f).toInt()}枚分")
                }
                append("\n書きました！")
            }
            DiaryMessageCard(monthlyText, currentColorSet, Res.drawable.message_card_monthly, 67f, Modifier.width(221.dp))

            val weeklyText = buildAnnotatedString {
                // previousWeekPercent is printed as given; how it is computed is up to the caller.
                withStyle(SpanStyle(color = Color(currentColorSet.getOnPrimaryColor()))) { append("前週比${previousWeekPercent}%") }
                append("の\n執筆量です！")
            }
            DiaryMessageCard(weeklyText, currentColorSet, Res.drawable.message_card_weekly, 40f, Modifier.width(200.dp))
        }
    }
}

// 2. 統計グラフ画像セクション
@Composable
fun DiaryStatsSection(
    diaryList: List<NovelDiary>,
    rangeType: NovelDiaryUseCase.ShowRange,
    startDate: Long,
    endDate: Long,
    graphType: DiaryGraphType,
    modifier: Modifier = Modifier
) {
    // Same fixed color set 0 as the calendar section.
    val currentTheme = UiThemeColor.getThemeColorSets()[0]
    val currentColorSet = UiThemeColor.getDiaryColorSet(0, false)
    UiThemeColor.adjustContrastColor(0, false)
    val timeZone = TimeZone.currentSystemDefault()
    // Today is turned into its start-of-day instant in the system zone, the form the lookup below
    // expects NovelDiary.date to have.
    val todayMillis = Clock.System.now().toLocalDateTime(timeZone).date
        .atStartOfDayIn(timeZone).toEpochMilliseconds()
    // Today's entry is found by exact millisecond equality, so it matches only when its date is
    // stored as that same start-of-day value; otherwise a zero-count, zero-time entry is shown in
    // its place.
    val todayDiary = diaryList.find { it.date == todayMillis }
        ?: NovelDiary(date = todayMillis, count = 0L, time = 0L)

    // 統計の計算
    val totalCount = diaryList.sumOf { it.count }
    val totalTime = diaryList.sumOf { it.time }
    // Averages divide by the number of entries in the list, not by the days in the range, using
    // integer division: entries of 1,000, 500 and 1 characters give 1501 / 3 = 500. An empty list
    // yields 0 instead of dividing by zero.
    val avgCount = if (diaryList.isNotEmpty()) totalCount / diaryList.size else 0L
    val avgTime = if (diaryList.isNotEmpty()) totalTime / diaryList.size else 0L

    // Same fixed canvas and the same background, logo and header layering as DiaryCalendarSection.
    Box(
        modifier = Modifier
            .width(750.dp)
            .height(937.dp)
            .background(Color(0xFFF5E6D3))
    ) {
        // --- レイヤー1: 背景画像 ---
        Image(
            painter = painterResource(Res.drawable.share_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(Res.drawable.share_logo),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 24.dp, start = 20.dp)
                .size(322.dp, 79.dp)
        )
        // --- レイヤー2: ヘッダー ---
        Box(modifier = Modifier.align(Alignment.TopEnd)) {
            Image(
                painter = painterResource(Res.drawable.share_header_decoration),
                contentDescription = null,
                modifier = Modifier.size(300.dp, 120.dp)
            )
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 30.dp, end = 50.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // COUNT gives the character-count title, and every other graph type is labeled as
                // writing time.
                val title = if (graphType == DiaryGraphType.COUNT) "執筆文字数" else "執筆時間"
                Text(
                    title,
                    color = Color(currentColorSet.primary),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.primaryFontFamily()
                )

                // 日付範囲の表示
                val startLdt = Instant.fromEpochMilliseconds(startDate).toLocalDateTime(timeZone)
                // Start and end dates are both read in the system zone. The start is shown smaller
                // with a trailing tilde, the end larger in the fixed red, and the Row aligns the
                // two on their bottoms.
                val endLdt = Instant.fromEpochMilliseconds(endDate).toLocalDateTime(timeZone)
                Row (horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom){
                    Text("${startLdt.monthNumber}月${startLdt.dayOfMonth}日～",
                        color = Color(currentColorSet.primary),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.secondaryFontFamily(),
                        modifier = Modifier.padding(bottom = 4.dp))
                    Text("${endLdt.monthNumber}月${endLdt.dayOfMonth}日", color = Color(0xFFE54B3A),
                        fontSize = 28.sp, fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.secondaryFontFamily())
                }
            }
        }

        // --- レイヤー3: グラフ ---
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 180.dp)
                .padding(horizontal = 72.dp)
                .height(480.dp)
                .align(Alignment.TopCenter)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(460.dp)
                    .background(Color.Unspecified)
            )
            // The chart gets its drawing size in pixels from fixed dp values, 600 by 480 dp,
            // converted with the current density; at density 2 that is 1200 by 960 px. The
            // enclosing Box is 750 - 2 * 72 = 606 dp wide and 480 dp tall.
            val density = LocalDensity.current
            val graphWidthPx = with(density) { 600.dp.toPx() }
            val graphHeightPx = with(density) { 480.dp.toPx() }
            // COUNT selects the character-count chart and any other type the time graph. Both
            // receive the same list, range, color set and pixel size.
            if (graphType == DiaryGraphType.COUNT) {
                DiaryCountChart(diaryList, rangeType, currentColorSet, true, Modifier.fillMaxSize(), graphWidthPx, graphHeightPx)
            } else {
                DiaryTimeGraph(diaryList, rangeType, currentColorSet, true, Modifier.fillMaxSize(), graphWidthPx, graphHeightPx)
            }
        }

        // --- レイヤー4: 今日と期間中の統計 ---
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 12.dp)
                .padding(horizontal = 30.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左：今日の記録
            Box(contentAlignment = Alignment.Center) {
                // The frame image is 320 by 221 dp, and the Box centers the text Column over it,
                // with 28 dp of vertical padding inside.
                Image(painter = painterResource(Res.drawable.today_record_frame), contentDescription = null,
                    modifier = Modifier.width(320.dp).height(221.dp), contentScale = ContentScale.Fit,
                )
                Column(
                    modifier = Modifier.padding(vertical = 28.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text("今日の執筆記録",
                        color = Color(0xFFE54B3A),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.primaryFontFamily()
                    )
                    Spacer(Modifier.height(4.dp))
                    // Two identical short dividers separate the title, the character count and the
                    // time.
                    Image(painter = painterResource(Res.drawable.divider_short), contentDescription = null,
                        modifier = Modifier.width(210.dp).height(6.dp), contentScale = ContentScale.Fit)
                    Spacer(Modifier.height(8.dp))
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(
                            formatWithCommas(todayDiary.count),
                            color = Color(currentColorSet.primary),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFonts.secondaryFontFamily()
                        )
                        Spacer(Modifier.width(8.dp))
                        // The unit label sits in a bottom-aligned Row with 3 dp of bottom padding,
                        // so it rests a little above the baseline of the larger number.
                        Text("文字", color = Color(currentColorSet.primary), fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primaryFontFamily(), modifier = Modifier.padding(bottom = 3.dp))
                    }
                    Spacer(Modifier.height(4.dp))
                    Image(painter = painterResource(Res.drawable.divider_short), contentDescription = null,
                        modifier = Modifier.width(210.dp).height(6.dp), contentScale = ContentScale.Fit)
                    Spacer(Modifier.height(8.dp))
                    Row(verticalAlignment = Alignment.Bottom) {
                        Text(
                            formatDuration(todayDiary.time),
                            color = Color(currentColorSet.primary),
                            fontSize = 28.sp, fontWeight = FontWeight.Bold,
                            fontFamily = AppFonts.secondaryFontFamily()
                        )
                        Spacer(Modifier.width(8.dp))
                        Text("時間", color = Color(currentColorSet.primary), fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primaryFontFamily(), modifier = Modifier.padding(bottom = 3.dp))
                    }
                }
            }

            // 右：期間中の統計
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The right column takes whatever width the frame leaves, via weight(1f). Its
                // values use Color.Unspecified, so Text falls back to the color from its style or
                // the content color.
                Text("期間中の合計", color = Color(0xFFEEDCB8), fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primaryFontFamily())
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(formatWithCommas(totalCount), color = Color.Unspecified, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.secondaryFontFamily())
                    Spacer(Modifier.width(4.dp))
                    Text("文字", color = Color.Unspecified, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primaryFontFamily(), modifier = Modifier.padding(bottom = 2.dp))
                    // The weighted spacer pushes the time to the right edge, so the character
                    // total sits at the start of the row and the time total at its end.
                    Spacer(Modifier.weight(1f))
                    Text(formatDuration(totalTime), color = Color.Unspecified, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.secondaryFontFamily())
                    Spacer(Modifier.width(4.dp))
                    Text("時間", color = Color.Unspecified, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primaryFontFamily(), modifier = Modifier.padding(bottom = 2.dp))
                }
                Spacer(Modifier.height(8.dp))
                // The long divider is centered in the column even though the column aligns its
                // other children to Start.
                Image(painter = painterResource(Res.drawable.divider_long), contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterHorizontally).width(330.dp).height(5.dp), contentScale = ContentScale.Fit)
                Spacer(Modifier.height(10.dp))
                Text("期間中の平均", color = Color(0xFFEEDCB8), fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primaryFontFamily())
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.Bottom) {
                    // The average row repeats the layout of the total row with the same
                    // formatters, so both rows line up.
                    Text(formatWithCommas(avgCount), color = Color.Unspecified, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.secondaryFontFamily())
                    Spacer(Modifier.width(4.dp))
                    Text("文字", color = Color.Unspecified, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primaryFontFamily(), modifier = Modifier.padding(bottom = 2.dp))
                    Spacer(Modifier.weight(1f))
                    Text(formatDuration(avgTime), color = Color.Unspecified, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.secondaryFontFamily())
                    Spacer(Modifier.width(4.dp))
                    Text("時間", color = Color.Unspecified, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primaryFontFamily(), modifier = Modifier.padding(bottom = 2.dp))
                }
            }
        }
    }
}

/**
 * カレンダー用の日付セル (色計算付き)
 */
@Composable
fun DiaryDayCell(
    day: Int,
    count: Long,
    maxCount: Long,
    isToday: Boolean,
    isPast: Boolean,
    colorSet: UiThemeColor.DiaryColorSet,
    currentTheme500Color: Long,
    modifier: Modifier
) {
    // ratio is the day's share of the maximum count, and a zero maxCount gives 0 rather than a
    // division by zero. It stays within 0..1 only while 0 <= count <= maxCount.
    val ratio = if (maxCount == 0L) 0f else count.toFloat() / maxCount
    // baseColor and workedBgTargetColor hold the same value, controlNormalBackground, and
    // border500Color holds the theme primary.
    val baseColor = colorSet.controlNormalBackground
    val border500Color = colorSet.primary
    val workedBgTargetColor = colorSet.controlNormalBackground

    // 背景色の計算 (文字数の割合でRGBを補間)
    val bgColor = if (isPast) {
        // Past days blend linearly per RGB channel from the normal background to the contrast
        // color: ratio 0 gives the background, 1 the contrast color, and 0.5 the midpoint, so red
        // channels of 0.2 and 0.8 give 0.5. Alpha is forced to 1.
        val start = Color(workedBgTargetColor)
        val end = Color(currentTheme500Color)
        Color(
            red = (end.red - start.red) * ratio + start.red,
            green = (end.green - start.green) * ratio + start.green,
            blue = (end.blue - start.blue) * ratio + start.blue,
            alpha = 1f
        )
    } else {
        // Future days get a solid primary fill whatever their count.
        Color(border500Color)
    }

    // 境界線の色
    val finalBorderColor = when {
        // Order matters here: the grid marks today as past as well, so isToday must be checked
        // first for today to get the on-primary border instead of the contrast color.
        isToday -> Color(colorSet.getOnPrimaryColor())
        isPast -> Color(currentTheme500Color)
        else -> Color(border500Color)
    }

    // 文字色の計算 (閾値0.5ルールを適用)
    val textColor = if (isPast) {
        // Past-day text contrast is judged on the base background with its alpha byte masked off,
        // not on the blended bgColor. Luminance under 0.5 gives white text, and anything else
        // gives primary.
        val bgLuminance = UiThemeColor.luminance(baseColor.toInt() and 0xFFFFFF)
        if (bgLuminance < 0.5f) Color.White else Color(border500Color)
    } else {
        // Future days judge the primary fill: luminance above 0.5 gives text in the normal
        // background color, otherwise white. A luminance of exactly 0.5 gives white here but
        // primary text in the past branch.
        val bgLuminance = UiThemeColor.luminance(border500Color.toInt() and 0xFFFFFF)
        if (bgLuminance > 0.5f) Color(baseColor) else Color.White
    }

    // Modifier order matters: the 2 dp padding stays outside the clip as a gap between cells, the
    // clip rounds the fill, and the 3 dp border is drawn on the same 12 dp rounded shape.
    Box(
        modifier = modifier
            .padding(2.dp) // セル間に少しだけ隙間を作る
            .clip(RoundedCornerShape(12.dp))
            .background(bgColor)
            // ★ 3dp の太さで統一
            .border(3.dp, SolidColor(finalBorderColor), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "$day",
                color = textColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.secondaryFontFamily()
            )
            // Counts appear only on past days with a positive count, as raw digits with no
            // separators.
            if (isPast && count > 0) {
                Text(
                    text = count.toString(),
                    color = textColor,
                    fontSize = 16.sp,
                    fontFamily = AppFonts.secondaryFontFamily()
                )
            }
        }
    }
}

/**
 * 背景画像付きのメッセージカード (画像用)
 */
@Composable
fun DiaryMessageCard(
    message: AnnotatedString,
    colorSet: UiThemeColor.DiaryColorSet,
    resource: DrawableResource,
    padding: Float,
    modifier: Modifier
) {
    // The card is fixed at 190 dp tall and the caller sets its width. The image is cropped to fill
    // the card, and the text starts at the top center, pushed down by padding dp.
    Box(
        modifier = modifier
            .height(190.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Image(painter = painterResource(resource), contentDescription = null,
            modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
        )
        // colorSet.primary is the default text color, and spans in message that set their own
        // color override it.
        Text(
            text = message,
            color = Color(colorSet.primary),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = padding.dp),
            textAlign = TextAlign.Center,
            fontFamily = AppFonts.secondaryFontFamily()
        )
    }
}

/**
 * カレンダーの7列グリッド本体 (画像用)
 */
@Composable
fun DiaryCalendarGrid(
    calendarData: DiaryCalendarData,
    colorSet: UiThemeColor.DiaryColorSet,
    currentTheme500Color: Long,
    modifier: Modifier = Modifier
) {
    // The grid fills the box given by the caller: the 40 dp weekday header takes its height first,
    // and the week rows share the rest equally through weight(1f).
    Column(modifier = Modifier.fillMaxSize()) {
        // The header is Sunday-first, but the days below are placed by position rather than by
        // weekday: the day at calendarData.start takes the first column, so the header matches
        // only when start is a Sunday.
        val daysOfWeek = listOf("日", "月", "火", "水", "木", "金", "土")
        Row(modifier = Modifier.fillMaxWidth().height(40.dp)) {
            daysOfWeek.forEachIndexed { index, day ->
                val textColor = when (index) {
                    0 -> Color(colorSet.getOnPrimaryColor()) // 日曜：アクセントカラー
                    6 -> Color(0xFF2383BA)           // 土曜：青色
                    else -> Color(colorSet.primary) // 平日：テーマカラー
                }
                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = day,
                        color = textColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        fontFamily = AppFonts.secondaryFontFamily()
                    )
                }
            }
        }
        val timeZone = TimeZone.currentSystemDefault()
        // Today's start-of-day millis are computed the same way as in DiaryStatsSection and
        // compared below with each cell's start-of-day millis.
        val todayMillis = Clock.System.now().toLocalDateTime(timeZone).date
            .atStartOfDayIn(timeZone).toEpochMilliseconds()
        // Walks day by day from start to end inclusive. Each step adds one calendar day in the
        // system zone, so a day with a daylight-saving shift still moves on to the next local
        // date.
        var currentInstant = Instant.fromEpochMilliseconds(calendarData.start)
        val endInstant = Instant.fromEpochMilliseconds(calendarData.end)
        val dayData = mutableListOf<List<Pair<LocalDate, Long>>>()
        var currentWeek = mutableListOf<Pair<LocalDate, Long>>()
        var dataIdx = 0
        while (currentInstant <= endInstant) {
            val date = currentInstant.toLocalDateTime(timeZone).date
            // Counts are matched by position: the n-th list entry is taken as the n-th day from
            // start, and days beyond the list's end get 0. The list must therefore hold one entry
            // per day, in date order from start, because the entries' own dates are not checked.
            val count = if (dataIdx < calendarData.list.size) calendarData.list[dataIdx].count else 0L
            currentWeek.add(date to count)
            // Each full week of 7 is moved into dayData and a fresh list is started, so after the
            // loop currentWeek holds only the remainder of 0 to 6 days.
            if (currentWeek.size == 7) { dayData.add(currentWeek); currentWeek = mutableListOf() }
            currentInstant = currentInstant.plus(1, DateTimeUnit.DAY, timeZone); dataIdx++
        }
        // 最終週の空きを翌日以降の日付で埋める
        if (currentWeek.isNotEmpty() && currentWeek.size < 7) {
            // The last partial week is filled with the following dates at count 0. A 33-day range
            // gives 4 full weeks plus 5 days, so pad is 2 and the fifth row ends with the two days
            // after end.
            val pad = 7 - currentWeek.size
            repeat(pad) {
                val lastDate = currentWeek.last().first.plus(1, DateTimeUnit.DAY)
                currentWeek.add(lastDate to 0L)
            }
        }
        // When the range is a multiple of 7 days the remainder is empty and no extra row is added.
        // A start after end gives no rows at all.
        if (currentWeek.isNotEmpty()) dayData.add(currentWeek)

        dayData.forEach { week ->
            Row(modifier = Modifier.fillMaxWidth().weight(1f).padding(vertical = 2.dp)) {
                week.forEach { (date, count) ->
                    val dayMillis = date.atStartOfDayIn(timeZone).toEpochMilliseconds()
                    // Each cell takes an equal 1/7 of the row width and the full row height; with
                    // the 678 dp panel and its 12 dp padding, that is about 654 / 7 = 93.4 dp per
                    // cell.
                    DiaryDayCell(
                        day = date.dayOfMonth,
                        count = count,
                        maxCount = calendarData.maxCount,
                        isToday = dayMillis == todayMillis,
                        isPast = dayMillis <= todayMillis,
                        colorSet = colorSet,
                        currentTheme500Color = currentTheme500Color,
                        modifier = Modifier.weight(1f).fillMaxHeight()
                    )
                }
            }
        }
    }
}
