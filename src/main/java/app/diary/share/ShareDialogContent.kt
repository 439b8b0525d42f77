/*
 * Renders the share dialog for a diary report. An outer box capped at 500dp holds a rounded card
 * in the theme background colour, and a close button is overlaid on its top-end corner. Inside the
 * card, a row splits its width 1.5 to 1 between the report preview and a control column with the
 * logo, a caption and the share button. The content keeps no state of its own: sharing and closing
 * go straight to the caller's callbacks, and test tags mark the container and both buttons for UI
 * tests.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.ui.diary.DiaryGraphType
import com.fentafen.novewrite.ui.diary.NovelShareReportLambda
import com.fentafen.novewrite.ui.diary.ShareButton
import com.fentafen.novewrite.ui.theme.AppFonts
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import novewrite2.shared.generated.resources.Drawable0_commonMainKt
import novewrite2.shared.generated.resources.Res
import novewrite2.shared.generated.resources.share_logo
import org.jetbrains.compose.resources.painterResource

@Composable
fun ShareDialogContent(
    colorSet: UiThemeColor.DiaryColorSet,
    items: List<NovelDiary>,
    range: NovelDiaryUseCase.ShowRange,
    startDate: Long,
    endDate: Long,
    selectedGraphType: DiaryGraphType,
    onShareClickAction: () -> Unit,
    backgroundColor: Long,
    onCloseClick: () -> Unit
) {
    // heightIn(max) comes before fillMaxSize, so the box fills the space it is given but never
    // grows taller than 500dp. The close button is a sibling of the card rather than a child, so
    // the card's clip does not cut it off.
    Box(
        modifier = Modifier
            .heightIn(max = 500.dp)
            .fillMaxSize()
            .padding(15.dp)
            .then(Modifier.testTag("share_dialog_report"))
    ) {
        // Clipping comes before background, so the colour is painted inside the rounded corners.
        // The padding that follows insets the content while the colour still fills the padded
        // margin.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16.dp))
                .background(Color(colorSet.background))
                .padding(15.dp)
        ) {
            // 内部コンテンツ
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 1. 画像エリア
                BoxWithConstraints(
                    modifier = Modifier
                        .weight(1.5f)
                        .aspectRatio(0.8004269f)
                        .clip(RoundedCornerShape(8.dp))
                ) {
                    // The preview's width comes from the row weights and its height from the
                    // aspect ratio. For example, a 312dp row minus 12dp spacing leaves 300dp, so
                    // the preview gets 180dp of width and about 224.9dp of height.
                    NovelShareReportLambda(items, range, startDate, endDate, selectedGraphType)

                }

                // 2. 操作コントローラーエリア
                Column(
                    modifier = Modifier.heightIn(min = 230.dp).weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A Box stacks its children, so the caption is drawn centred on top of the
                    // logo image rather than below it.
                    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                        val logoRes = Res.drawable.share_logo
                        val logoPainter = painterResource(logoRes)
                        // ContentScale.Fit scales the logo to fit inside the fixed 140 by 48dp box
                        // without distorting its proportions.
                        Image(
                            painter = logoPainter,
                            contentDescription = null,
                            modifier = Modifier.size(140.dp, 48.dp),
                            contentScale = ContentScale.Fit
                        )
                        Text(
                            text = "この画像を\nシェアしよう！",
                            color = Color(0xFF8B7355),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFonts.primaryFontFamily()
                        )
                    }
                    // Separates the logo and caption block from the share button in the column,
                    // which is centred vertically and at least 230dp tall.
                    Spacer(modifier = Modifier.height(16.dp))
                    // The click goes straight to the caller's callback. The background colour is
                    // passed on as the same Long the dialog received.
                    ShareButton(
                        onClick = onShareClickAction,
                        colorSet = colorSet,
                        backgroundColor = backgroundColor,
                        modifier = Modifier.testTag("share_execute_report")
                    )
                }
            }
        }

        // 閉じるボタン
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .then(Modifier.testTag("share_close_report"))
        ) {
            // The icon resource comes from the generated resource accessor, and the text "閉じる" is
            // its content description for accessibility.
            Image(painterResource(Drawable0_commonMainKt.closeIcon.value), "閉じる", Modifier.size(36.dp))
        }
    }
}
