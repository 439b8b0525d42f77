/*
 * Renders a bar chart of diary entries onto a Compose DrawScope: a padded plot area with a value
 * axis on its right, an optional notched background, four grid lines with tick labels, evenly
 * spread bars and date labels under them. The kind fixed at construction picks what is plotted:
 * count against an axis rounded to thousands, or time in milliseconds against a minute or hour
 * axis. Both branches share the same layout, bar spacing and date-label steps; only the axis
 * maximum and the tick text differ. A given width or height overrides the scope's own size.
 */
package app.diary.share

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.ui.diary.AxisLabelType
import com.fentafen.novewrite.ui.diary.formatWithCommas
import com.fentafen.novewrite.usecase.NovelDiaryUseCase

import kotlin.math.max

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

/**
 * Draws the diary bar chart into a DrawScope. Kind 0 charts count on a thousands axis, and any
 * other kind charts time on a minute or hour axis. An argument that is not a
 * DrawScope throws ClassCastException.
 */
class DiaryGraphCanvas(
    val width: Float?,
    val height: Float?,
    val noFill: Boolean,
    val colors: UiThemeColor.DiaryColorSet,
    val diaries: List<NovelDiary>,
    val gridColor: Color,
    val textMeasurer: TextMeasurer,
    val labelStyle: TextStyle,
    val barColor: Color,
    val range: NovelDiaryUseCase.ShowRange,
    val dateStyle: TextStyle,
    val kind: Int,
) : Function1<Any, Unit> {
    /**
     * Takes the DrawScope as its only argument and recomputes the whole layout from the current
     * size on each call, so one instance can draw at any size.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val drawScope = p1 as DrawScope
            // A DrawScope is also a Density, so the dp conversions below use the scope's screen
            // density.
            val density = drawScope
                // A null width or height falls back to the scope's size.
                val canvasWidth = width ?: drawScope.size.width
                val canvasHeight = height ?: drawScope.size.height

                // 1. レイアウト計算
                val leftPadding = with(density) { 20.dp.toPx() }
                val axisWidth = with(density) { 50.dp.toPx() }
                val topPadding = with(density) { 20.dp.toPx() }
                val bottomPadding = with(density) { 20.dp.toPx() }

                // The axis label column sits right of the plot, so the bars get the canvas width
                // minus the left padding and the 50dp axis column; for example, a 400px canvas at
                // density 1 leaves 330px.
                val graphInnerWidth = canvasWidth - leftPadding - axisWidth
                val graphInnerHeight = canvasHeight - topPadding - bottomPadding

                // chartBottom is the baseline that every bar and grid line is measured up from;
                // the bottom padding below it holds the date labels.
                val chartBottom = topPadding + graphInnerHeight
                val chartRightStart = leftPadding + graphInnerWidth

                // 2. 背景のカットフレーム（ノッチデザイン）
                if (!noFill) {
                    val cutSize = with(density) { 8.dp.toPx() }

                    // Traces the background with its top-right corner cut diagonally by cutSize,
                    // and stops at chartBottom so the date-label strip below stays unfilled.
                    val path = Path().apply {
                        moveTo(0f, 0f)
                        lineTo(canvasWidth - cutSize, 0f)
                        lineTo(canvasWidth, cutSize)
                        lineTo(canvasWidth, topPadding + graphInnerHeight)
                        lineTo(0f, topPadding + graphInnerHeight)
                        close()
                    }
                    drawScope.drawPath(path, color = Color(colors.controlNormalBackground), style = Fill)
                }

                // 3. 枠線とY軸ラベルの描画
                val dataMax = diaries.maxOfOrNull { it.count } ?: 1L
                // Rounds up to the next whole thousand strictly above the largest count, so the
                // tallest bar stays below the top line: 2,500 gives 3,000, and 3,000 gives 4,000.
                // An empty list falls back to 1, which gives 1,000.
                val yAxisMax = (dataMax / 1000 + 1) * 1000
                val yAxisSteps = 4

                // Starts at 1, so no grid line or label is drawn at the zero baseline; i = 4 lands
                // on the top edge of the plot.
                for (i in 1..yAxisSteps) {
                    val yRatio = i.toFloat() / yAxisSteps
                    val y = chartBottom - (yRatio * graphInnerHeight)

                    drawScope.drawLine(
                        color = gridColor.copy(alpha = 0.3f),
                        start = Offset(leftPadding, y),
                        end = Offset(chartRightStart, y),
                        strokeWidth = with(density) { 1.dp.toPx() }
                    )

                    // Uses integer division on Long values: a 3,000 axis gives ticks of 750,
                    // 1,500, 2,250 and 3,000.
                    val tickValue = (yAxisMax * i) / yAxisSteps
                    val tickText = formatWithCommas(tickValue)
                    val measuredTick = textMeasurer.measure(tickText, labelStyle)

                    // Labels sit 12dp right of the plot and are centred vertically on their grid
                    // line.
                    drawScope.drawText(
                        textMeasurer = textMeasurer,
                        text = tickText,
                        topLeft = Offset(
                            x = chartRightStart + with(density) { 12.dp.toPx() },
                            y = y - (measuredTick.size.height / 2f)
                        ),
                        style = labelStyle,
                        size = measuredTick.size.toSize()
                    )
                }

                // 4. バーグラフの描画 (X軸の描画とリンク)
                val barCount = diaries.size

                // 本数が多いときは細いバーにする
                val barWidth: Float = run {
                    val minBarWidth = with(density) { 4.dp.toPx() }
                    // More than 12 bars use a 6dp width, otherwise 12dp; both sizes exceed the 4dp
                    // minimum.
                    if (barCount > 12) {
                        max(minBarWidth, with(density) { 6.dp.toPx() })
                    } else {
                        max(minBarWidth, with(density) { 12.dp.toPx() })
                    }
                }
                // The width the bars leave over is split across the barCount - 1 gaps, so the
                // first bar starts at leftPadding and the last one ends at chartRightStart: 5 bars
                // of 12px in 300px leave 240px, which gives 60px gaps. A single bar gets no gap
                // and sits at the left edge.
                val availableSpaceForGaps = graphInnerWidth - (barCount * barWidth)
                val dynamicGap = if (barCount > 1) availableSpaceForGaps / (barCount - 1) else 0f

                diaries.forEachIndexed { index, diary ->
                    val barHeightRatio = diary.count.toFloat() / yAxisMax
                    val barHeight = barHeightRatio * graphInnerHeight
                    val startX = leftPadding + (index * (barWidth + dynamicGap))
                    val topY = chartBottom - barHeight

                    drawScope.drawRect(
                        color = barColor,
                        topLeft = Offset(startX, topY),
                        size = Size(barWidth, barHeight)
                    )

                    // Labels follow the device's current time zone, so the same date can
                    // fall on a different day elsewhere.
                    val timeZone = TimeZone.currentSystemDefault()
                    // Reads diary.date as epoch milliseconds and converts it to a local date-time
                    // so the day and month can be taken from it.
                    val localDateTime = Instant.fromEpochMilliseconds(diary.date).toLocalDateTime(timeZone)
                    val javaDateTime = localDateTime.toJavaLocalDateTime()

                    // Any range other than YEAR labels a bar with its day of month, such as 5日;
                    // YEAR labels it with the month number, such as 3月.
                    val currentLabelText = if (range !== NovelDiaryUseCase.ShowRange.YEAR) {
                        "${javaDateTime.dayOfMonth}日"
                    } else {
                        "${javaDateTime.monthValue}月"
                    }
                    val measuredDate = textMeasurer.measure(currentLabelText, dateStyle)

                    // With up to 12 bars, every bar gets a label; with more, only indices 0, 7, 14
                    // and so on do, giving one label per seven bars.
                    if (barCount <= 12 || index % 7 == 0) {
                        // Centres the label on the bar; a label wider than the bar gets a negative
                        // offset and overhangs equally on both sides.
                        val centerX = startX + (barWidth - measuredDate.size.width) / 2
                        // Labels start 5dp below the baseline, inside the bottom padding.
                        val textY = chartBottom + with(density) { 5.dp.toPx() }

                        drawScope.drawText(
                            textMeasurer = textMeasurer,
                            text = currentLabelText,
                            topLeft = Offset(centerX, textY),
                            style = dateStyle,
                            size = measuredDate.size.toSize()
                        )
                    }
                }

            }
            else -> {
                // Uses the same layout, background and bar spacing as the count branch; only the
                // plotted field and the axis units differ.
                val drawScope = p1 as DrawScope
            val density = drawScope
                val canvasWidth = width ?: drawScope.size.width
                val canvasHeight = height ?: drawScope.size.height

                // 1. レイアウト計算
                val leftPadding = with(density) { 20.dp.toPx() }
                val axisWidth = with(density) { 50.dp.toPx() }
                val topPadding = with(density) { 20.dp.toPx() }
                val bottomPadding = with(density) { 20.dp.toPx() }

                val graphInnerWidth = canvasWidth - leftPadding - axisWidth
                val graphInnerHeight = canvasHeight - topPadding - bottomPadding

                val chartBottom = topPadding + graphInnerHeight
                val chartRightStart = leftPadding + graphInnerWidth

                // 2. 背景のカットフレーム（ノッチデザイン）
                if (!noFill) {
                    val cutSize = with(density) { 8.dp.toPx() }

                    val path = Path().apply {
                        moveTo(0f, 0f)
                        lineTo(canvasWidth - cutSize, 0f)
                        lineTo(canvasWidth, cutSize)
                        lineTo(canvasWidth, topPadding + graphInnerHeight)
                        lineTo(0f, topPadding + graphInnerHeight)
                        close()
                    }
                    drawScope.drawPath(path, color = Color(colors.controlNormalBackground), style = Fill)
                }

                // 3. 枠線とY軸ラベルの描画
                val dataMax = diaries.maxOfOrNull { it.time } ?: 1L

                // Below one hour (3,600,000 ms) the axis counts in minutes; one hour or more
                // switches it to hours.
                val axisType = if (dataMax < 1000L * 60 * 60) {
                    AxisLabelType.MINUTE
                } else {
                    AxisLabelType.HOUR
                }

                val yAxisMax = when (axisType) {
                    // Rounds up to the next whole hour strictly above the maximum: 90 minutes
                    // (5,400,000 ms) gives 2 hours (7,200,000 ms).
                    AxisLabelType.HOUR -> { val unit = 1000L * 60 * 60; (dataMax / unit + 1) * unit }
                    // Rounds up to the next multiple of 10 minutes above the maximum: 25 minutes
                    // gives 30 minutes (1,800,000 ms). An empty list falls back to 1 ms, which
                    // gives 10 minutes.
                    AxisLabelType.MINUTE -> { val unit = 1000L * 60; (dataMax / unit / 10 + 1) * 10 * unit }
                }
                val yAxisSteps = 4

                for (i in 1..yAxisSteps) {
                    val yRatio = i.toFloat() / yAxisSteps
                    val y = chartBottom - (yRatio * graphInnerHeight)

                    drawScope.drawLine(
                        color = gridColor.copy(alpha = 0.3f),
                        start = Offset(leftPadding, y),
                        end = Offset(chartRightStart, y),
                        strokeWidth = with(density) { 1.dp.toPx() }
                    )

                    // Splits the axis into quarters; integer division drops fractional minutes, so
                    // a 30-minute axis reads 7分, 15分, 22分 and 30分.
                    val tickMs = (yAxisMax * i) / yAxisSteps
                    val tickText = when (axisType) {
                        // Hour ticks that are not whole hours are shown in minutes instead: a
                        // 2-hour axis reads 30分, 1時間, 90分 and 2時間.
                        AxisLabelType.HOUR -> if (tickMs % (1000L * 60 * 60) == 0L) "${tickMs / (1000L * 60 * 60)}時間" else "${tickMs / (1000L * 60)}分"
                        AxisLabelType.MINUTE -> "${tickMs / (1000L * 60)}分"
                    }

                    val measuredTick = textMeasurer.measure(tickText, labelStyle)
                    drawScope.drawText(
                        textMeasurer = textMeasurer,
                        text = tickText,
                        topLeft = Offset(
                            x = chartRightStart + with(density) { 12.dp.toPx() },
                            y = y - (measuredTick.size.height / 2f)
                        ),
                        style = labelStyle,
                        size = measuredTick.size.toSize()
                    )
                }

                // 4. バーグラフの描画 (X軸の描画とリンク)
                val barCount = diaries.size

                // 本数が多いときは細いバーにする
                val barWidth: Float = run {
                    val minBarWidth = with(density) { 4.dp.toPx() }
                    if (barCount > 12) {
                        max(minBarWidth, with(density) { 6.dp.toPx() })
                    } else {
                        max(minBarWidth, with(density) { 12.dp.toPx() })
                    }
                }
                val availableSpaceForGaps = graphInnerWidth - (barCount * barWidth)
                val dynamicGap = if (barCount > 1) availableSpaceForGaps / (barCount - 1) else 0f

                // Bars and date labels follow the count branch step for step, with time in place
                // of count.
                diaries.forEachIndexed { index, diary ->
                    val barHeightRatio = diary.time.toFloat() / yAxisMax
                    val barHeight = barHeightRatio * graphInnerHeight
                    val startX = leftPadding + (index * (barWidth + dynamicGap))
                    val topY = chartBottom - barHeight

                    drawScope.drawRect(
                        color = barColor,
                        topLeft = Offset(startX, topY),
                        size = Size(barWidth, barHeight)
                    )

                    val timeZone = TimeZone.currentSystemDefault()
                    val localDateTime = Instant.fromEpochMilliseconds(diary.date).toLocalDateTime(timeZone)
                    val javaDateTime = localDateTime.toJavaLocalDateTime()

                    val currentLabelText = if (range !== NovelDiaryUseCase.ShowRange.YEAR) {
                        "${javaDateTime.dayOfMonth}日"
                    } else {
                        "${javaDateTime.monthValue}月"
                    }
                    val measuredDate = textMeasurer.measure(currentLabelText, dateStyle)

                    if (barCount <= 12 || index % 7 == 0) {
                        val centerX = startX + (barWidth - measuredDate.size.width) / 2
                        val textY = chartBottom + with(density) { 5.dp.toPx() }

                        drawScope.drawText(
                            textMeasurer = textMeasurer,
                            text = currentLabelText,
                            topLeft = Offset(centerX, textY),
                            style = dateStyle,
                            size = measuredDate.size.toSize()
                        )
                    }
                }

            }
        }
    }
}
