/*
 * Renders the diary area as a two-tab bar above a content region that shows either the report
 * screen or the calendar screen, depending on the screen model's current tab. State flows one way.
 * DiaryParentScreen collects uiStateFlow and passes currentTab into DiaryTabBar, and each DiaryTab
 * turns a click into onSelect with its index, 0 or 1. Background and text colors come from
 * UiThemeColor for the given theme and dark-mode flag. editorPaperColor is shared by the selected
 * tab, the strip beneath the tabs and both child screens.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.diary.share.DiaryScreenCallback
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.ui.theme.AppFonts

@Composable
internal fun DiaryParentScreen(
    screenModel: DiaryScreenModel,
    currentThemeId: Int,
    isDarkMode: Boolean,
    editorPaperColor: Long,
) {
    // collectAsState triggers recomposition on each new emission; only currentTab is read here to
    // choose the tab and the content.
    val uiState by screenModel.uiStateFlow.collectAsState()
    val colorSet = UiThemeColor.getDiaryColorSet(currentThemeId, isDarkMode)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(colorSet.background)),
    ) {
        // Transparent in dark mode, opaque white otherwise
        val tabUnselectedColor = if (isDarkMode) 0L else 0xFFFFFFFFL
        // The callback is remembered with screenModel as its key, so one instance is reused across
        // recompositions and DiaryTabBar's own remember(onSelect) keeps its click lambdas stable.
        DiaryTabBar(
            selectedTab = uiState.currentTab,
            unselectedColor = tabUnselectedColor,
            selectedColor = editorPaperColor,
            textColor = colorSet.primary,
            onSelect = remember(screenModel) { DiaryScreenCallback(screenModel, 0) },
        )
        // This strip uses the same paper color as the selected tab, so that tab appears to join
        // the content below it.
        Box(
            Modifier
                .fillMaxWidth()
                .height(5.dp)
                .background(Color(editorPaperColor)),
        )
        // weight(1f) gives the content all the height left after the tab bar and strip; the width
        // is capped at 375dp and centered on wider screens.
        Box(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterHorizontally)
                .widthIn(max = 375.dp),
        ) {
            // Only tab values 0 and 1 map to a screen; any other currentTab value leaves this box
            // empty.
            when (uiState.currentTab) {
                0 -> DiaryReportScreen(
                    screenModel,
                    currentThemeId,
                    isDarkMode,
                    editorPaperColor,
                )
                1 -> DiaryCalendarScreen(
                    screenModel,
                    currentThemeId,
                    isDarkMode,
                    editorPaperColor,
                )
            }
        }
    }
}

@Composable
private fun DiaryTab(
    title: String,
    selected: Boolean,
    selectedBackground: Color,
    unselectedBackground: Color,
    textColor: Color,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Only the top corners are rounded so the flat bottom meets the strip. Clip comes before
    // background so the color follows the shape, and clickable comes before padding so the padded
    // area also takes taps. The tag embeds the title, giving each tab a distinct test tag.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp))
            .background(if (selected) selectedBackground else unselectedBackground)
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp)
            .testTag("diary_tab_$title"),
        contentAlignment = Alignment.Center,
    ) {
        // A selected tab always draws light gray text and ignores textColor; an unselected tab
        // uses the theme's primary color.
        Text(
            text = title,
            color = if (selected) Color.LightGray else textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primaryFontFamily(),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Colors arrive as packed ARGB Long values and are converted with Color(Long) for each tab.
 */
@Composable
internal fun DiaryTabBar(
    selectedTab: Int,
    unselectedColor: Long,
    selectedColor: Long,
    textColor: Long,
    onSelect: (Int) -> Unit,
) {
    // spacedBy(16dp), together with equal weights on both tabs, splits the remaining width evenly
    // between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                top = 20.dp,
                end = 16.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        DiaryTab(
            title = "執筆記録",
            selected = selectedTab == 0,
            selectedBackground = Color(selectedColor),
            unselectedBackground = Color(unselectedColor),
            textColor = Color(textColor),
            modifier = Modifier.weight(1f),
            onClick = remember(onSelect) { { onSelect(0) } },
        )
        DiaryTab(
            title = "執筆カレンダ～",
            selected = selectedTab == 1,
            selectedBackground = Color(selectedColor),
            unselectedBackground = Color(unselectedColor),
            textColor = Color(textColor),
            modifier = Modifier.weight(1f),
            onClick = remember(onSelect) { { onSelect(1) } },
        )
    }
}
