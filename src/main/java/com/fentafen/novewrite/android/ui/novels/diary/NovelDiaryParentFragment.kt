/*
 * Shows a two-tab screen, diary report and calendar, inside a child fragment container. It colors
 * the root and tabs once from the current theme when the view is built. Tab clicks only report an
 * index to NovelDiaryViewModel. A collector on selectedTab then sets each tab's selected state and
 * swaps the child fragment, so the view model's state drives the screen.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentNovelDiaryParentBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.model.UiThemeColor
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NovelDiaryParentFragment : ThemeFragment() {
    private lateinit var binding: FragmentNovelDiaryParentBinding
    private val mainViewModel: MainAppViewModel by activityViewModel()
    private val viewModel: NovelDiaryViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNovelDiaryParentBinding.inflate(inflater, container, false)

        // Reads uiThemeFlow.value once, so theme changes after the view is created are not applied
        // until the view is rebuilt.
        val colors = UiThemeColor.getDiaryColorSet(
            mainViewModel.uiThemeFlow.value.themeIndex,
            mainViewModel.uiThemeFlow.value.isDark
        )
        binding.root.setBackgroundColor(colors.background.toInt())

        // Selected tab uses the accent color, unselected tabs the diary surface color
        val tabColorList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(mainViewModel.getAccentColor(), colors.controlNormalBackground.toInt())
        )
        binding.tvDiary.backgroundTintList = tabColorList
        binding.tvCalendar.backgroundTintList = tabColorList
        // Reuses the selected-tab accent color for the divider line.
        val borderColor = mainViewModel.getAccentColor()
        binding.border.setBackgroundColor(borderColor)

        // Index 0 means the diary report and 1 means the calendar; the collector below relies on
        // these numbers.
        binding.tvDiary.setOnClickListener { viewModel.selectTab(0) }
        binding.tvCalendar.setOnClickListener { viewModel.selectTab(1) }

        viewLifecycleOwner.launchRepeating {
            // Any value other than 0 falls into the else branch, so an unexpected index shows the
            // calendar.
            viewModel.selectedTab.collect { selectedTab ->
                if (selectedTab == 0) {
                    binding.tvDiary.isSelected = true
                    binding.tvCalendar.isSelected = false
                    // Each emission replaces the container with a new fragment instance, so
                    // switching tabs does not keep the previous child's state.
                    childFragmentManager.commit {
                        replace(R.id.child_fragment_container, NovelDiaryReportFragment())
                    }
                } else {
                    binding.tvDiary.isSelected = false
                    binding.tvCalendar.isSelected = true
                    childFragmentManager.commit {
                        replace(R.id.child_fragment_container, NovelDiaryCalendarFragment())
                    }
                }
            }
        }

        return binding.root
    }

    companion object {
        /**
         * Equals the diary tab index 0.
         */
        const val initialTab: Int = 0
    }
}
