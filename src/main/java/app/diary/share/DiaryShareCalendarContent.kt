/*
 * Draws a share card for the diary calendar. An outer padded box holds a rounded panel, and a
 * close button sits over that panel's top-end corner. Inside the panel, a row gives the calendar
 * preview 1.5 shares of the width and a side column 1 share; the column stacks the logo with its
 * caption, a spacer and the share button. The Long colours and monthOffset are passed straight to
 * NovelShareCalendarLambda and ShareButton. The onShare and onClose callbacks run only when their
 * buttons are tapped, and each test tag marks a node for UI tests.
 */
package app.diary.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.ui.diary.DiaryCalendarData
import com.fentafen.novewrite.ui.diary.NovelShareCalendarLambda
import com.fentafen.novewrite.ui.diary.ShareButton
import com.fentafen.novewrite.ui.theme.AppFonts

import novewrite2.shared.generated.resources.Res
import novewrite2.shared.generated.resources.logo

import org.jetbrains.compose.resources.painterResource

@Composable
fun DiaryShareCalendarContent(
    colorSet: UiThemeColor.DiaryColorSet,
    calendarData: DiaryCalendarData,
    headerColor: Long,
    textColor: Long,
    buttonColor: Long,
    monthOffset: Int,
    onShare: () -> Unit,
    onClose: () -> Unit
) {
    // The outer box is not clipped, so the close button aligned to TopEnd can overlap the card's
    // corner. A Box draws its children in order, so the close button, which comes last, draws
    // above the card.
    Box(Modifier.fillMaxWidth().padding(15.dp).testTag("share_dialog_calendar"), Alignment.TopStart) {
        // The clip comes before the background so the fill follows the 16dp corners. The padding
        // comes after the background so the content sits inside the filled area.
        Box(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFFF5EFE7))
                .padding(15.dp),
            Alignment.TopStart
        ) {
            // spacedBy puts a fixed 12dp gap between the calendar and the side column, and this
            // gap is taken out before the weights divide the width.
            Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(12.dp)) {
                // Weights 1.5 and 1 split what is left of the row after the gap in a 60/40 ratio.
                // For example, a 312dp row leaves 300dp, which splits into 180dp and 120dp.
                // aspectRatio then sets the calendar height from its width: 180 / 0.8004269 ≈
                // 224.9dp. The clip rounds the calendar's own corners.
                BoxWithConstraints(
                    Modifier
                        .weight(1.5f)
                        .aspectRatio(0.8004269f)
                        .clip(RoundedCornerShape(8.dp))
                ) {
                    // The colours are passed on as raw Long values, and monthOffset is passed as
                    // currentTab.
                    NovelShareCalendarLambda(
                        calendarData = calendarData,
                        bgColor      = headerColor,
                        textColor    = textColor,
                        currentTab   = monthOffset
                    )
                }

                // This column takes the single remaining weight share and centres its children
                // horizontally.
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The caption is declared after the logo, so it is drawn over the logo image,
                    // and both are centred in this box.
                    Box(contentAlignment = Alignment.Center) {
                        // FillWidth scales the logo to the 140dp width and keeps its proportions,
                        // and the image clips anything beyond its 48dp height. A null
                        // contentDescription leaves the logo out of accessibility.
                        Image(
                            painter = painterResource(Res.drawable.logo),
                            contentDescription = null,
                            modifier = Modifier.size(140.dp, 48.dp),
                            contentScale = ContentScale.FillWidth
                        )
                        Text(
                            "この画像を\nシェアしよう！",
                            color = Color(0xFF8B7355),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFonts.primaryFontFamily()
                        )
                    }
                    // The spacer puts 16dp between the logo block and the share button.
                    Spacer(Modifier.height(16.dp))
                    // The share button gets the same colour set as the rest of the dialog plus its
                    // own background colour, and it fires onShare.
                    ShareButton(
                        onClick  = onShare,
                        colorSet = colorSet,
                        backgroundColor = buttonColor,
                        modifier = Modifier.testTag("share_execute_calendar")
                    )
                }
            }
        }
        // "閉じる" is the content description that accessibility services read for this icon. The
        // white tint draws over whatever lies beneath the corner.
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.TopEnd).testTag("share_close_calendar")
        ) { Icon(Icons.Default.Close, "閉じる", tint = Color.White) }
    }
}
