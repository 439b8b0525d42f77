/*
 * Wraps the shared calendar and report views in full-screen dialogs and supplies the share button
 * those views can use. Both dialogs pass the caller's onDismiss and onShare callbacks straight
 * through, so closing and sharing are handled entirely by the caller. The dialog's own state is
 * limited to the window settings. The button draws a two-layer shape whose lower layer shows as a
 * shadow strip.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.Image
import org.jetbrains.compose.resources.painterResource

import app.diary.share.DiaryShareCalendarContent
import app.diary.share.ShareDialogContent

import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.ui.theme.AppFonts
import com.fentafen.novewrite.usecase.NovelDiaryUseCase

import novewrite2.shared.generated.resources.Res
import novewrite2.shared.generated.resources.ic_share

// --- 共有ダイアログ系 ---

/**
 * カレンダー共有ダイアログ
 */
@Composable
fun NovelShareCalendarDialog(
    colorSet: UiThemeColor.DiaryColorSet,
    primaryColor: Long,
    calendarData: DiaryCalendarData,
    backgroundColor: Long,
    accentColor: Long,
    index: Int,
    onDismiss: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier = Modifier
) {
 // usePlatformDefaultWidth = false lets the content set its own width, and decorFitsSystemWindows
 // = false lets it extend under the system bars. A back press only calls onDismiss, so the caller
 // must remove this dialog from composition for it to close.
 Dialog(
  onDismissRequest = onDismiss,
  properties = DialogProperties(
   dismissOnBackPress = true,   // 戻るボタンで閉じる
   dismissOnClickOutside = false, // dialog外クリックで閉じない
   usePlatformDefaultWidth = false,
   decorFitsSystemWindows = false
  )
 ) {
  // Parameter names change on the way in: backgroundColor becomes the header color, accentColor
  // the text color, primaryColor the button color, and index the month offset from the current
  // month.
  DiaryShareCalendarContent(
   colorSet = colorSet,
   calendarData = calendarData,
   headerColor = backgroundColor,
   textColor = accentColor,
   monthOffset = index,
   buttonColor = primaryColor,
   onClose = onDismiss,
   onShare = onShare
  )
 }
}

/**
 * Uses the same dialog settings as the calendar share dialog. startDate and endDate bound the
 * reported range.
 */
@Composable
fun NovelShareReportDialog(
    colors: UiThemeColor.DiaryColorSet,
    backgroundColor: Long,
    diaryList: List<NovelDiary>,
    rangeType: NovelDiaryUseCase.ShowRange,
    startDate: Long,
    endDate: Long,
    graphType: DiaryGraphType,
    onDismiss: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier = Modifier
) {
 // Window settings match the calendar dialog: back press calls onDismiss, outside taps are
 // ignored, and the content may extend edge to edge.
 Dialog(
  onDismissRequest = onDismiss,
  properties = DialogProperties(
   dismissOnBackPress = true,   // 戻るボタンで閉じる
   dismissOnClickOutside = false, // dialog外クリックで閉じない
   usePlatformDefaultWidth = false,
   decorFitsSystemWindows = false
  )
 ) {
  // startDate, endDate, the range type and the graph type are passed through unchanged, so the
  // shared content works out which diaries fall inside the period.
  ShareDialogContent(
   colorSet = colors,
   onCloseClick = onDismiss,
   items = diaryList,
   range = rangeType,
   startDate = startDate,
   endDate = endDate,
   selectedGraphType = graphType,
   onShareClickAction = onShare,
   backgroundColor = backgroundColor,
  )
 }
}

/**
 * The outer box is 60 dp tall and the inner row is 56 dp, placed at the top, so a 4 dp strip of
 * the primary color shows under the row as its shadow.
 */
@Composable
fun ShareButton(
    onClick: () -> Unit,
    colorSet: UiThemeColor.DiaryColorSet,
    backgroundColor: Long,
    modifier: Modifier
) {
    // Reused as dp for the corner radius, the outer horizontal inset and the row's horizontal
    // padding, so changing it changes all three together.
    val cornerRadius = 8f
 // Modifier order matters: widthIn caps the total width, including the 8 dp side insets, at 220
 // dp, and clickable comes after the padding, so taps in the inset do nothing.
 Box(modifier = modifier
  .widthIn(max = 220.dp)
  .padding(horizontal = cornerRadius.dp)
  .height(60.dp)
  .clickable(onClick = onClick)) {
  // 陰影
  Box(
   modifier = Modifier
    .fillMaxSize()
    .background(
     Color(colorSet.primary),
     RoundedCornerShape(cornerRadius.dp)
    )
  )
  // ボタン本体
  Row(
   modifier = Modifier
    .fillMaxWidth()
    .height(56.dp)
    .background(
     Color(backgroundColor),
     RoundedCornerShape(cornerRadius.dp)
    )
    .padding(horizontal = cornerRadius.dp, vertical = 16.dp),
   horizontalArrangement = Arrangement.Center,
   verticalAlignment = Alignment.CenterVertically
  ) {
  // The row's 16 dp vertical padding leaves 24 dp of content height, which is enough room for this
  // 20 dp icon. Its description is null because the label beside it already names the action.
  Image(
      painter = painterResource(Res.drawable.ic_share),
      contentDescription = null,
      modifier = Modifier.size(20.dp)
  )
  Spacer(modifier = Modifier.width(2.dp))
   Text(
    text = "共有する",
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = AppFonts.primaryFontFamily()
   )
  }
 }
}
