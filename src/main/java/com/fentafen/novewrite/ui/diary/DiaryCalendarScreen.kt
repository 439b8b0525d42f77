/*
 * Renders the writing calendar screen: a month switcher, a grid of day cells shaded by characters
 * written, three statistic lines and share controls. DiaryCalendarScreen reads calendarData from
 * the screen model's state flow. Whenever that data changes, a LaunchedEffect recomputes the
 * writing streak, the month total and a week-over-week percentage. The data then goes to
 * CalendarGrid, which splits the date range into seven-day rows of DayCell. The month buttons and
 * the share button only call back into the screen model, and the share dialog appears when the
 * state's showCalendarShareDialog flag is set.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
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
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.repository.toModel
import com.fentafen.novewrite.ui.theme.AppFonts
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import com.fentafen.novewrite.usecase.NovelDiaryUseCaseImpl
import kotlin.math.ceil
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.plus
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import novewrite2.shared.generated.resources.Res
import novewrite2.shared.generated.resources.ic_calendar_calendar
import novewrite2.shared.generated.resources.ic_calendar_chart
import novewrite2.shared.generated.resources.ic_calendar_left
import novewrite2.shared.generated.resources.ic_calendar_right
import novewrite2.shared.generated.resources.ic_calendar_writing
import novewrite2.shared.generated.resources.img_rectangle2
import novewrite2.shared.generated.resources.img_rectangle2_primary

/**
 * 執筆カレンダー画面。月切り替え・連続記録統計・週比較・共有ボタンを表示する。
 */
@Composable
fun DiaryCalendarScreen(
    screenModel: DiaryScreenModel,
    uiThemeColor: Int,
    isDarkTheme: Boolean,
    todayMillis: Long,
    modifier: Modifier = Modifier,
) {
    // Each new uiState recomposes the screen, and everything below the title card is skipped while
    // calendarData is null.
    val uiState by screenModel.uiStateFlow.collectAsState()
    val calendarData = uiState.calendarData
    val colorSet = UiThemeColor.getDiaryColorSet(uiThemeColor, isDarkTheme)

    // 統計計算用の独立ステート
    val calculationScope = rememberCoroutineScope()
    // These three values are kept across recompositions by remember and start at zero, so the stat
    // lines show zero values until the effect below finishes its first run.
    var keepCount by remember { mutableStateOf(0L) }
    var monthlyChars by remember { mutableStateOf(0L) }
    var weekGrowth by remember { mutableStateOf(0) }

    // 統計計算の実行
    LaunchedEffect(calendarData) {
        // The effect restarts whenever calendarData changes, for example after a month switch, and
        // any unfinished run is cancelled. A null value leaves the previous stats as they were.
        if (calendarData == null) return@LaunchedEffect
        
        val now = Clock.System.now()
        val timeZone = TimeZone.currentSystemDefault()
        // today is the start of the current day in the system time zone, in epoch milliseconds,
        // the same form that diary dates are compared against below.
        val today = now.toLocalDateTime(timeZone).date.atStartOfDayIn(timeZone).toEpochMilliseconds()
        val currentMonthStart = calendarData.start
        val currentMonthEnd = calendarData.end
        
        // 表示中の月に今日が含まれない場合は、終端の前日を基準日にする
        val referenceDate = if (currentMonthStart <= today && today < currentMonthEnd) {
            today
        } else {
            // Here end is treated as exclusive: when today is outside [start, end), the reference
            // becomes the calendar day before the day containing end, so a browsed month compares
            // its own final week.
            val endDate = Instant.fromEpochMilliseconds(currentMonthEnd).toLocalDateTime(timeZone).date
            endDate.minus(1, DateTimeUnit.DAY).atStartOfDayIn(timeZone).toEpochMilliseconds()
        }

        // 今日までの全記録から連続日数を求める
        val repository = (screenModel.novelDiaryUseCase as NovelDiaryUseCaseImpl).repository as NovelDiaryRepositoryImpl
        // Loads every stored entry dated from epoch 0 up to today directly from the repository's
        // queries, reached by casting the use case and repository to their implementations, and
        // converts each row to a model.
        val history = repository.novelDiaryQueries.selectByDateRange(0L, today).executeAsList()
            .map { it.toModel() }
        // mergeByDate combines the entries per date, and sorting newest first lets the streak
        // count walk backward from the front.
        val all = NovelDiaryRepositoryImpl.mergeByDate(history).sortedByDescending { it.date }.toMutableList()
        // Ensures the list starts with an entry for today. When nothing was stored for today, an
        // entry carrying only today's date is inserted at the front.
        if (all.isEmpty() || all.first().date != today) {
            all.add(0, NovelDiary(date = today))
        }

        // The streak comes from calculateKeepDayCount on this newest-first list. A result of 0
        // switches the first stat line to its not-written-yet message.
        keepCount = calculateKeepDayCount(all, timeZone)
        // The month total sums the counts of whatever list the screen model loaded for the
        // displayed range.
        monthlyChars = calendarData.list.sumOf { it.count }
        
        // 基準日を含む週（日曜始まり）とその前週の範囲
        val refDateTime = Instant.fromEpochMilliseconds(referenceDate).toLocalDateTime(timeZone)
        // kotlinx DayOfWeek ordinals run from Monday=0 to Sunday=6, so adding 1 modulo 7 gives the
        // days since Sunday. For example, Sunday gives 0, Wednesday (2) gives 3 and Saturday (5)
        // gives 6.
        val daysFromSunday = (refDateTime.dayOfWeek.ordinal + 1) % 7
        val weekStart = refDateTime.date.minus(daysFromSunday, DateTimeUnit.DAY)
        val weekStartMillis = weekStart.atStartOfDayIn(timeZone).toEpochMilliseconds()
        val lastWeekStartMillis = weekStart.minus(7, DateTimeUnit.DAY).atStartOfDayIn(timeZone).toEpochMilliseconds()
        // Both queries use ShowRange.MONTH with explicit millisecond bounds. Last week ends where
        // this week starts, and this week runs from Sunday up to the reference date's midnight.
        val lastWeekData = screenModel.novelDiaryUseCase.getDiaryList(NovelDiaryUseCase.ShowRange.MONTH, lastWeekStartMillis, weekStartMillis)
        val thisWeekData = screenModel.novelDiaryUseCase.getDiaryList(NovelDiaryUseCase.ShowRange.MONTH, weekStartMillis, referenceDate)
        
        val lastTotal = lastWeekData.sumOf { it.count }
        val thisTotal = thisWeekData.sumOf { it.count }
        
        // Computes this week's total as a truncated percentage of last week's. For example, 1500
        // against 2000 gives 75, and 3000 against 2000 gives 150. With nothing written last week,
        // any writing this week shows 100 and none shows 0, which avoids dividing by zero.
        weekGrowth = if (lastTotal > 0) {
            ((thisTotal.toFloat() / lastTotal) * 100).toInt()
        } else if (thisTotal > 0) {
            100
        } else 0
    }

    // The whole screen scrolls as one column, and only the title card is shown until calendarData
    // arrives.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(colorSet.background))
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DiaryTitleCard("執筆カレンダー", colorSet)
        
        if (calendarData != null) {
            // 月選択バー
            Row(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = { screenModel.onPrevMonth() },
                    modifier = Modifier.testTag("calendar_prev_month")
                ) {
                    // todayMillis is passed to Color here, so its value is read as a color, as it
                    // is again for DayCell's maxColor.
                    Icon(painterResource(Res.drawable.ic_calendar_left), null, tint = Color(todayMillis))
                }
                // The label comes from currentMonth in the system time zone. Month ordinals are
                // 0-based, so the +1 shows ordinal 2 as 3月.
                val dateStr = Instant.fromEpochMilliseconds(calendarData.currentMonth)
                    .toLocalDateTime(TimeZone.currentSystemDefault())
                    .let { "${it.year}年${it.month.ordinal + 1}月" }
                Text(
                    text = dateStr,
                    modifier = Modifier.testTag("calendar_month_text"),
                    color = Color(colorSet.primary),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.primaryFontFamily()
                )
                IconButton(
                    onClick = { screenModel.onNextMonth() },
                    modifier = Modifier.testTag("calendar_next_month")
                ) {
                    Icon(painterResource(Res.drawable.ic_calendar_right), null, tint = Color(todayMillis))
                }
            }

            // カレンダーグリッド
            CalendarGrid(
                data = calendarData, 
                colors = colorSet, 
                todayMillis = todayMillis,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            )

            Spacer(Modifier.height(22.dp))

            // 統計コメント 1: 連続日数
            StatItem(
                Res.drawable.ic_calendar_calendar,
                buildAnnotatedString {
                    // A streak of 0 prints a fixed sentence with no highlighted span.
                    if (keepCount > 0) {
                        withStyle(SpanStyle(color = Color(colorSet.getOnPrimaryColor()))) {
                            append("${keepCount}日連続")
                        }
                        append("で書いています！")
                    } else {
                        append("今日はまだ書いていません")
                    }
                },
                colorSet,
                Modifier.padding(horizontal = 20.dp).testTag("calendar_keep_count")
            )

            Spacer(Modifier.height(22.dp))

            // 統計コメント 2: 原稿用紙換算
            StatItem(
                Res.drawable.ic_calendar_writing,
                buildAnnotatedString {
                    append("今月は")
                    withStyle(SpanStyle(color = Color(colorSet.getOnPrimaryColor()))) {
                        // One manuscript page is 400 characters, rounded up: 0 characters give 0
                        // pages, 401 give 2 and 800 give 2.
                        append("原稿用紙${ceil(monthlyChars / 400f).toInt()}枚分")
                    }
                    append("書きました！")
                },
                colorSet,
                Modifier.padding(horizontal = 20.dp).testTag("calendar_manuscript_pages")
            )

            Spacer(Modifier.height(22.dp))

            // 統計コメント 3: 週比較
            StatItem(
                Res.drawable.ic_calendar_chart,
                buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(colorSet.getOnPrimaryColor()))) {
                        // weekGrowth is printed as computed, so 100 means the same amount as last
                        // week, not an increase of 100%.
                        append("前週比${weekGrowth}%")
                    }
                    append("の執筆量です！")
                },
                colorSet,
                Modifier.padding(horizontal = 20.dp).testTag("calendar_week_comparison")
            )

            Spacer(Modifier.height(24.dp))

            DiarySharePrompt(colorSet, isDarkTheme, Modifier.padding(horizontal = 24.dp))

            Spacer(Modifier.height(10.dp))

            // This only asks the screen model to share; the dialog below appears once the model
            // sets showCalendarShareDialog.
            DiaryShareButton({ screenModel.onShareCalendar() }, colorSet, todayMillis)
            Spacer(Modifier.height(32.dp))
        }
    }

    // The dialog is placed outside the scrolling Column and is drawn only while calendarData is
    // non-null.
    if (uiState.showCalendarShareDialog && calendarData != null) {
        // The share action hands the same calendarData, keepCount and weekGrowth that the stat
        // lines show to the model, and dismissing the dialog clears the model's share state.
        NovelShareCalendarDialog(
            colorSet = colorSet,
            primaryColor = todayMillis,
            calendarData = calendarData,
            backgroundColor = calendarData.currentMonth,
            accentColor = keepCount,
            index = weekGrowth,
            onDismiss = { screenModel.clearCalendarShareState() },
            onShare = { screenModel.onShareCalendarImage(calendarData, keepCount, weekGrowth) }
        )
    }
}

// 統計コメント表示用の共通カード行
@Composable
fun StatItem(icon: DrawableResource, text: AnnotatedString, colors: UiThemeColor.DiaryColorSet, modifier: Modifier) {
    // The icon keeps its intrinsic size and the banner Box takes all remaining width through
    // weight(1f).
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(icon), null)
        Box(Modifier.weight(1f)) {
            // Both banner images are stacked in one Box. The primary-tinted one is painted after
            // the accent-tinted one and shifted 2dp from the start and top, so parts of the accent
            // layer stay visible beside it.
            Image(
                painterResource(Res.drawable.img_rectangle2),
                null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(Color(colors.accent))
            )
            Image(
                painterResource(Res.drawable.img_rectangle2_primary),
                null,
                modifier = Modifier.fillMaxWidth().padding(start = 2.dp, top = 2.dp),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(Color(colors.primary))
            )
            Box(
                Modifier.fillMaxWidth().align(Alignment.Center).padding(horizontal = 13.dp).padding(top = 1.dp),
                contentAlignment = Alignment.Center
            ) {
                // The text is limited to one centred line over the banners, so a long message is
                // cut rather than wrapped.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(colors.primary),
                    fontSize = 14.sp,
                    fontFamily = AppFonts.secondaryFontFamily(),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
}

// カレンダーの見出し（日曜〜土曜）・各週のセル（日付＋文字数）を描画。
@Composable
fun CalendarGrid(
    data: DiaryCalendarData,
    colors: UiThemeColor.DiaryColorSet,
    todayMillis: Long,
    modifier: Modifier = Modifier
) {
    // The grid background and DayCell's base color are the same value, so a day with no writing
    // blends into the grid.
    val savedColor = colors.controlNormalBackground

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(savedColor))
            .padding(7.dp)
            .testTag("calendar_grid")
    ) {
        // The headings are fixed in Sunday-first order, matching the week rows built below.
        val weekDays = listOf("日", "月", "火", "水", "木", "金", "土")
        Row(modifier = Modifier.fillMaxWidth()) {
            weekDays.forEachIndexed { index, day ->
                val textColor = when (index) {
                    // Sunday is drawn in the onPrimary color, Saturday in a fixed blue and all
                    // other days in primary.
                    0 -> Color(colors.getOnPrimaryColor())
                    6 -> Color(0xFF2382BA)
                    else -> Color(colors.primary)
                }
                Text(
                    text = day,
                    modifier = Modifier.weight(1f).padding(vertical = 10.dp),
                    color = textColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.secondaryFontFamily(),
                    textAlign = TextAlign.Center
                )
            }
        }

        val timeZone = TimeZone.currentSystemDefault()
        // todayStart is taken from the clock at composition time, separately from the value
        // computed in the effect.
        val todayStart = Clock.System.now().toLocalDateTime(timeZone).date.atStartOfDayIn(timeZone).toEpochMilliseconds()
        val weeks = mutableListOf<List<Pair<LocalDate, Long>>>()
        var currentWeek = mutableListOf<Pair<LocalDate, Long>>()
        // Rows begin with the day at data.start, and no blank cells are added before it. Cells
        // therefore sit under the matching weekday heading only when start falls on a Sunday.
        val currentDay = Instant.fromEpochMilliseconds(data.start)
        val endDay = Instant.fromEpochMilliseconds(data.end)
        var dayCounter = currentDay
        var listIndex = 0

        // The loop includes the day at end itself. Each step adds one calendar day in the time
        // zone, so days with a shifted clock still advance by exactly one date.
        while (dayCounter <= endDay) {
            val localDate = dayCounter.toLocalDateTime(timeZone).date
            // The list is read by position, so its nth entry is taken as the count for the nth day
            // from start, and days past the list's size get 0.
            val countData = if (listIndex < data.list.size) data.list[listIndex].count else 0L
            currentWeek.add(Pair(localDate, countData))
            // A completed row is stored every seventh day, and a fresh list is started for the
            // next row.
            if (currentWeek.size == 7) {
                weeks.add(currentWeek)
                currentWeek = mutableListOf()
            }
            dayCounter = dayCounter.plus(1, DateTimeUnit.DAY, timeZone)
            listIndex++
        }
        // A final partial week is filled with the following dates and zero counts to keep seven
        // equal-width cells. For example, 3 leftover days get 4 padding days.
        if (currentWeek.isNotEmpty()) {
            while (currentWeek.size < 7) {
                val lastDate = currentWeek.last().first
                val nextDate = lastDate.plus(1, DateTimeUnit.DAY)
                currentWeek.add(Pair(nextDate, 0L))
            }
            weeks.add(currentWeek)
        }

        weeks.forEach { week ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)
            ) {
                week.forEach { (date, count) ->
                    val isToday = date.atStartOfDayIn(timeZone).toEpochMilliseconds() == todayStart
                    val isPastOrToday = date.atStartOfDayIn(timeZone).toEpochMilliseconds() <= todayStart
                    
                    // Every cell shares the month's maxCount and receives todayMillis as its
                    // maxColor.
                    DayCell(
                        day = date.dayOfMonth,
                        count = count,
                        maxCount = data.maxCount,
                        isToday = isToday,
                        isPastOrToday = isPastOrToday,
                        colors = colors,
                        maxColor = todayMillis,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

// カレンダーの1日分の日付セル。
@Composable
fun DayCell(
    day: Int,
    count: Long,
    maxCount: Long,
    isToday: Boolean,
    isPastOrToday: Boolean,
    colors: UiThemeColor.DiaryColorSet,
    maxColor: Long,
    modifier: Modifier = Modifier
) {
    // The ratio is a day's share of the month's largest count: 300 against a maxCount of 1200
    // gives 0.25. When maxCount is 0, the ratio is 0 for every day.
    val ratio = if (maxCount == 0L) 0f else count.toFloat() / maxCount.toFloat()
    
    val savedColor = colors.controlNormalBackground
    // For past days and today, each RGB channel moves linearly from the base background toward
    // maxColor by ratio, so 0.25 lands a quarter of the way. Future days are filled with primary
    // whatever their count.
    val dynamicColor = if (isPastOrToday) {
        // 文字数の比率に応じて背景色から maxColor へ線形に補間する
        val fromColor = Color(savedColor)
        val toColor = Color(maxColor)
        Color(
            red = (toColor.red - fromColor.red) * ratio + fromColor.red,
            green = (toColor.green - fromColor.green) * ratio + fromColor.green,
            blue = (toColor.blue - fromColor.blue) * ratio + fromColor.blue,
            alpha = 1f,
            colorSpace = ColorSpaces.Srgb
        )
    } else {
        Color(colors.primary)
    }
    
    // Today's border takes precedence, then the border for other past days, then the one for
    // future days.
    val borderColor = when {
        isToday -> Color(colors.getOnPrimaryColor())
        isPastOrToday -> Color(maxColor)
        else -> Color(colors.primary)
    }

    val contentTextColor = if (isPastOrToday) {
        // For past days, the text color follows the luminance of the base background, not the
        // blended fill. Masking with 0xFFFFFF keeps only the RGB bits before the luminance is
        // taken. Future days get the base color on a light primary fill and white otherwise.
        if (UiThemeColor.luminance(savedColor.toInt() and 0xFFFFFF) < 0.5f) Color.White else Color(colors.primary)
    } else {
        if (UiThemeColor.luminance(colors.primary.toInt() and 0xFFFFFF) > 0.5f) Color(savedColor) else Color.White
    }

    // aspectRatio(1f) makes each weighted cell square, and the 2dp padding before clipping leaves
    // a gap between neighbouring cells.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .padding(2.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(dynamicColor)
            .border(2.dp, borderColor, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(day.toString(), color = contentTextColor, fontSize = 10.sp, fontFamily = AppFonts.secondaryFontFamily())
            // The count appears only for past days and today that have writing; future days and
            // zero-count days show just the day number.
            if (isPastOrToday && count > 0) {
                Text(count.toString(), color = contentTextColor, fontSize = 8.sp, fontFamily = AppFonts.secondaryFontFamily())
            }
        }
    }
}
