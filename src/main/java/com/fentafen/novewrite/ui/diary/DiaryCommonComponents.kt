/*
 * Shared building blocks for the diary screens: two formatters that turn a count or a millisecond
 * duration into display text, and three composables for the share button, the title card and the
 * share prompt. Every composable colors its drawable resources from the primary and accent values
 * of a UiThemeColor.DiaryColorSet, through tints or backgrounds, so one color set recolors them
 * all. Each builds its look by stacking children in a Box, where later children draw over earlier
 * ones, and lines them up with fixed dp sizes and offsets. None keeps state; callers pass in
 * colors, text and the click handler.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.ui.theme.AppFonts

import novewrite2.shared.generated.resources.Res
import novewrite2.shared.generated.resources.diary_share_icon
import novewrite2.shared.generated.resources.diary_share_illustration
import novewrite2.shared.generated.resources.diary_speech_bubble
import novewrite2.shared.generated.resources.diary_title_frame
import novewrite2.shared.generated.resources.diary_title_frame_shadow
import novewrite2.shared.generated.resources.diary_title_ornament

import org.jetbrains.compose.resources.painterResource

/**
 * Groups digits in threes with commas, e.g. 1234567 becomes 1,234,567; a negative value formats
 * its absolute value and gets a leading minus sign.
 */
internal fun formatWithCommas(n: Long): String {
    if (n < 0L) return "-${formatWithCommas(-n)}"
    val s = n.toString()
    // 末尾の桁から先頭へ挿入し、3桁ごとにカンマを入れる
    return buildString {
        var digits = 0
        for (ci in s.length - 1 downTo 0) {
            // Digits are prepended from the last one backwards, so a comma goes in before the 4th,
            // 7th, ... digit from the end: 1234 gives 1,234, while 123 gets no comma.
            if (digits > 0 && digits % 3 == 0) insert(0, ',')
            insert(0, s[ci])
            digits++
        }
    }
}

/**
 * Formats a span of milliseconds as HH:MM:SS. Hours are not wrapped at 24, so they can grow past
 * two digits, e.g. 3_723_000 gives 01:02:03 and 360_000_000 gives 100:00:00.
 */
internal fun formatDuration(epochMillis: Long): String {
    fun pad2(value: Long) = value.toString().padStart(2, '0')

    val hours = epochMillis / 3_600_000L
    // Minutes and seconds are taken modulo 60 because the larger units already hold the rest.
    val minutes = (epochMillis / 60_000L) % 60L
    val seconds = (epochMillis / 1_000L) % 60L
    return "${pad2(hours)}:${pad2(minutes)}:${pad2(seconds)}"
}

/**
 * 執筆記録を画像にするボタン
 */
@Composable
internal fun DiaryShareButton(
    onClick: () -> Unit,
    selectedDiaryColor: UiThemeColor.DiaryColorSet,
    titleColor: Long,
    modifier: Modifier = Modifier
) {
    // The outer Box is 60dp tall, but the Row inside is 56dp and sits at TopStart, so a 4dp band
    // of the primary-colored layer shows below it. clickable comes after padding, so taps in the
    // 20dp side padding do not reach onClick.
    Box(
        modifier = modifier
            .widthIn(max = 330.dp)
            .padding(horizontal = 20.dp)
            .height(60.dp)
            .clickable { onClick() }
            .testTag("diary_share_button"),
        contentAlignment = Alignment.TopStart
    ) {
        Box(modifier = Modifier.fillMaxSize().background(Color(selectedDiaryColor.primary), shape = RoundedCornerShape(8.dp)))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color(titleColor), RoundedCornerShape(8.dp))
                .padding(horizontal = 32.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(Res.drawable.diary_share_icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(16.dp))

            Text(
                text = "執筆記録を画像にする",
                color = Color.LightGray,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.primaryFontFamily()
            )
        }
    }
}


/**
 * The accent frame, its primary-tinted shadow, the ornament and the title are stacked in that
 * order, so the text draws on top. The 68dp ornament is taller than the 55dp frames, so it sets
 * the Box height and the frames are centered within it.
 */
@Composable
internal fun DiaryTitleCard(
    titleName: String,
    selectedDiaryColor: UiThemeColor.DiaryColorSet,
    modifier: Modifier = Modifier,
    paddingTop: Dp = 25.dp,
    titlePaddingOffsetX: Dp = (-2.5).dp
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = paddingTop)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {

        Image(
            painter = painterResource(Res.drawable.diary_title_frame),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(Color(selectedDiaryColor.accent))
        )

        // offset moves only where this is drawn, not its layout, so the 4dp shift does not change
        // the Box size.
        Image(
            painter = painterResource(Res.drawable.diary_title_frame_shadow),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
                .offset(x = 4.dp, y = 4.dp),
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(Color(selectedDiaryColor.primary))
        )

        // Pinned to the top-right corner and pushed 3dp right, past the content edge into the
        // horizontal padding.
        Image(
            painter = painterResource(Res.drawable.diary_title_ornament),
            contentDescription = null,
            modifier = Modifier
                .height(68.dp)
                .align(Alignment.TopEnd)
                .offset(x = 3.dp, y = 5.dp),
            contentScale = ContentScale.Crop
        )

        // Centered in the Box and then moved by titlePaddingOffsetX (default -2.5dp) and 2dp down,
        // relative to the frame.
        Text(
            text = titleName,
            modifier = Modifier.offset(x = titlePaddingOffsetX, y = 2.dp),
            color = Color(selectedDiaryColor.primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primaryFontFamily()
        )
    }
}


@Composable
internal fun DiarySharePrompt(
    selectedDiaryColor: UiThemeColor.DiaryColorSet,
    isGrayScale: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The bubble has a fixed width of 250dp and is tinted black in gray-scale mode,
            // otherwise white.
            Image(
                painter = painterResource(Res.drawable.diary_speech_bubble),
                contentDescription = null,
                modifier = Modifier.width(250.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(if (isGrayScale) Color.Black else Color.White)
            )
            // The second line starts with four ideographic spaces to indent it, and the 38dp end
            // padding moves the centered text left inside the bubble.
            Text(
                text = "あなたの執筆記録を\n\u3000\u3000\u3000\u3000シェアするにゃ！",
                modifier = Modifier.padding(end = 38.dp),
                color = Color(selectedDiaryColor.primary),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.primaryFontFamily(),
                textAlign = TextAlign.Center
            )
        }
        // fillMaxWidth takes whatever width the Row has left after the 250dp bubble;
        // requiredHeight keeps this at 70dp even if the Row offers less height.
        Image(
            painter = painterResource(Res.drawable.diary_share_illustration),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(70.dp)
                .padding(start = 4.dp),
            contentScale = ContentScale.FillHeight
        )
    }
}
