/*
 * Shows a month of writing-diary data with three summary lines under it, using a view model shared
 * through the parent fragment. Icon tints come from the theme's diary color set and are set once
 * when the view is created. Two flows are collected: calendarFlow fills the monthly view and then
 * rebuilds the summary texts, and monthFlow updates the header label. The month buttons and the
 * picker call updateMonth, and the new month comes back through those flows. setFukidashiText
 * reads the diary back from the monthly view, so it runs only after that view has received a
 * value.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentNovelDiaryCalendarBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.usecase.NovelDiaryUseCase

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.ceil

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NovelDiaryCalendarFragment: ThemeFragment() {

    /**
     * Bound in onViewCreated from the view inflated in onCreateView, so it must not be read before
     * onViewCreated has run.
     */
    private lateinit var binding: FragmentNovelDiaryCalendarBinding

    private val novelDiaryViewModel: NovelDiaryViewModel by lazy {
        // Resolved with the parent fragment as owner, so this fragment and any other fragment that
        // asks with the same owner get one instance with the same month and calendar state.
        getViewModel<NovelDiaryViewModel>(ownerProducer = { requireParentFragment() })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates the layout; the binding is attached to this view afterwards with bind.
        return inflater.inflate(R.layout.fragment_novel_diary_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentNovelDiaryCalendarBinding.bind(view)

        // Read once from the current theme value, so these tints and the monthly view's colors
        // keep the theme that was active at view creation.
        val diaryColorSet = UiThemeColor.getDiaryColorSet(
            mainAppViewModel.uiThemeFlow.value.themeIndex,
            mainAppViewModel.uiThemeFlow.value.isDark
        )

        // アイコン
        binding.imageViewBack.imageTintList = ColorStateList.valueOf(mainAppViewModel.getThemeColor())
        binding.imageViewForward.imageTintList = ColorStateList.valueOf(mainAppViewModel.getThemeColor())

        // Chart, target-day and bubble icons use the fixed secondaryBackground color resource
        // instead of the diary color set.
        binding.imageViewChart.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.secondaryBackground))
        binding.imageViewAccent.imageTintList = ColorStateList.valueOf(diaryColorSet.primary.toInt())
        binding.imageViewBase.imageTintList = ColorStateList.valueOf(diaryColorSet.accent.toInt())
        binding.imageViewTargetDay.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.secondaryBackground))
        binding.imageViewFukidashi.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.secondaryBackground))
        binding.imageViewBadge.imageTintList = ColorStateList.valueOf(diaryColorSet.accent.toInt())
        binding.imageViewGraph.imageTintList = ColorStateList.valueOf(diaryColorSet.accent.toInt())
        binding.imageViewComment.imageTintList = ColorStateList.valueOf(diaryColorSet.accent.toInt())

        viewLifecycleOwner.launchRepeating {
            novelDiaryViewModel.calendarFlow.collect {
                binding.fragmentCalendarMonthlyView.currentDiaryColorSet = diaryColorSet
                binding.fragmentCalendarMonthlyView.currentDiary = it
                // setFukidashiText reads currentDiary from the monthly view, so it is called after
                // that assignment; if the value is null it returns and leaves the texts unchanged.
                setFukidashiText(UiThemeColor.getDiaryColorSet(
                    mainAppViewModel.uiThemeFlow.value.themeIndex,
                    mainAppViewModel.uiThemeFlow.value.isDark
                ))
            }
        }

        viewLifecycleOwner.launchRepeating {
            novelDiaryViewModel.monthFlow.collect {
                // Year and zero-padded month in the default locale, so month 3 shows as 03.
                binding.textViewTargetMonth.text = SimpleDateFormat("yyyy年MM月").format(Date(it.timeInMillis))
            }
        }

        // ボタンイベント
        binding.buttonTargetMonth.setOnClickListener {
            // The shown month travels to the picker as epoch millis under "timestamp".
            // No date-picker screen is in this build: the platform's picker chooses the month.
            val shown = novelDiaryViewModel.monthFlow.value
            // The picker opens on day 1 of the shown year and month; the chosen day is ignored,
            // and updateMonth gets the 1st of the chosen month with the current time of day.
            android.app.DatePickerDialog(requireContext(), { _, y, m, _ ->
                novelDiaryViewModel.updateMonth(Calendar.getInstance().apply { set(y, m, 1) })
            }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), 1).show()

        }

        // 前の月へ戻るボタン
        binding.imageViewBack.setOnClickListener {
            // Runs in GlobalScope, so the coroutine is not tied to this view's lifecycle.
            GlobalScope.launch {
                val month = Calendar.getInstance()
                // The day is set to 1 before year and month are changed. If today's 31 were kept,
                // a 30-day target month would normalize into the next month before add, and the
                // step would land one month off.
                month.set(Calendar.DAY_OF_MONTH, 1)
                // Only year and month come from monthFlow; the day is the 1st and the time in the
                // calendar passed to updateMonth is taken from the current moment.
                month.set(Calendar.YEAR, novelDiaryViewModel.monthFlow.value.get(Calendar.YEAR))
                month.set(Calendar.MONTH, novelDiaryViewModel.monthFlow.value.get(Calendar.MONTH))
                // add carries into the year, so January steps back to December of the previous
                // year.
                month.add(Calendar.MONTH, -1)
                novelDiaryViewModel.updateMonth(month)
            }
        }

        // 次の月へ進むボタン
        binding.imageViewForward.setOnClickListener {
            GlobalScope.launch {
                val month = Calendar.getInstance()
                month.set(Calendar.DAY_OF_MONTH, 1)
                month.set(Calendar.YEAR, novelDiaryViewModel.monthFlow.value.get(Calendar.YEAR))
                month.set(Calendar.MONTH, novelDiaryViewModel.monthFlow.value.get(Calendar.MONTH))
                // Mirrors the back button; December steps forward to January of the next year.
                month.add(Calendar.MONTH, 1)
                novelDiaryViewModel.updateMonth(month)
            }

        }
    }

    /**
     * Picks a reference day, sums the shown month's counts, loads last week's and this week's
     * entries, gets the consecutive-day count, and writes three highlighted lines.
     */
    private suspend fun setFukidashiText(diaryColorSet: UiThemeColor.DiaryColorSet) {
        val currentDiary = binding.fragmentCalendarMonthlyView.currentDiary ?: return
        val now = Calendar.getInstance()
        // Truncated to midnight so the period test and the reference day compare whole days.
        now.set(Calendar.HOUR_OF_DAY, 0)
        now.set(Calendar.MINUTE, 0)
        now.set(Calendar.SECOND, 0)
        now.set(Calendar.MILLISECOND, 0)

        val start = currentDiary.start
        val end = currentDiary.end

        // 今日が表示中の期間外なら期間の最終日を基準にする
        val calendar = if (start <= now.timeInMillis && now.timeInMillis < end) {
            now
        } else {
            val lastDate = Calendar.getInstance()
            lastDate.timeInMillis = end
            lastDate.add(Calendar.DATE, -1)
            lastDate.set(Calendar.HOUR_OF_DAY, 0)
            lastDate.set(Calendar.MINUTE, 0)
            lastDate.set(Calendar.SECOND, 0)
            lastDate.set(Calendar.MILLISECOND, 0)

            lastDate
        }

        // With Sunday as the first day of the week, setting DAY_OF_WEEK to Sunday moves to the
        // Sunday on or before the reference day; a Wednesday reference goes back three days.
        val weekStart = calendar.clone() as Calendar
        weekStart.firstDayOfWeek = Calendar.SUNDAY
        weekStart.set(Calendar.DAY_OF_WEEK, 1) // 日曜日

        // 現在月の執筆量
        val thisMonthWordCount = currentDiary.list.sumOf { entry ->
            entry.count
        }

        val lastWeekStart = Calendar.getInstance()
        lastWeekStart.timeInMillis = weekStart.timeInMillis
        // Subtracting one WEEK_OF_MONTH moves back seven days, even across a month boundary, so
        // last week is the range from that Sunday up to weekStart, with weekStart excluded.
        lastWeekStart.add(Calendar.WEEK_OF_MONTH, -1)

        val lastWeekEnd = Calendar.getInstance()
        lastWeekEnd.timeInMillis = weekStart.timeInMillis

        // 前週の執筆量
        val lastWeekWordCount = novelDiaryViewModel.loadDiaries(
            start = lastWeekStart.timeInMillis,
            end = lastWeekEnd.timeInMillis,
            range = NovelDiaryUseCase.ShowRange.MONTH
        ).sumOf { entry ->
            entry.count
        }

        val thisWeekStart = weekStart.timeInMillis
        val thisWeekEnd = Calendar.getInstance()
        thisWeekEnd.timeInMillis = weekStart.timeInMillis
        // This week spans weekStart up to seven days later, with the end excluded, matching the
        // half-open range used for last week.
        thisWeekEnd.add(Calendar.WEEK_OF_MONTH, 1)
        // 今週の執筆量
        val thisWeekWordCount = novelDiaryViewModel.loadDiaries(
            start = thisWeekStart,
            end = thisWeekEnd.timeInMillis,
            range = NovelDiaryUseCase.ShowRange.MONTH
        ).sumOf { entry ->
            entry.count
        }

        // 強調色
        val highlightColor = diaryColorSet.getOnPrimaryColor().toInt()
        // 最近の連続日数
        val continuouslyDays = novelDiaryViewModel.countConsecutiveDays(calendar.timeInMillis)
        // Only the "N日連続" prefix gets the highlight color; the rest of the sentence uses the
        // primary color.
        val consecutiveDaysText = {
            val prefix = "${continuouslyDays}日連続"
            val spannableSpecificFormat = SpannableStringBuilder(prefix + "で書いています！")
            spannableSpecificFormat.setSpan(ForegroundColorSpan(highlightColor), 0, prefix.length, 0)
            binding.textViewContinuouslyDay.text = spannableSpecificFormat.subSequence(
                0,
                spannableSpecificFormat.length
            )
            binding.textViewContinuouslyDay.setTextColor(diaryColorSet.primary.toInt())
        }

        // The count is requested for the reference day, so it matches the period in view and not
        // always today.
        consecutiveDaysText()

        // 今月書いたページ数
        val pagesText = {
            val pages = ceil(thisMonthWordCount / 400f).toInt()
            val prefix = "原稿用紙${pages}枚分"
            val spannableSpecificFormat = SpannableStringBuilder("今月は" + prefix + "書きました！")
            spannableSpecificFormat.setSpan(ForegroundColorSpan(highlightColor), 3, prefix.length + 3, 0)

            binding.textViewPagesOfWriteInMonth.text = spannableSpecificFormat.subSequence(
                0,
                spannableSpecificFormat.length
            )
            binding.textViewPagesOfWriteInMonth.setTextColor(diaryColorSet.primary.toInt())

        }

        // Month total divided by 400 and rounded up: 0 gives 0 sheets, 400 gives 1, 401 gives 2.
        // The span starts at 3, the length of 今月は, so only the 原稿用紙N枚分 part is highlighted.
        pagesText()

        // 前週比
        val thisWeekWordCountText = {
            val value = if (lastWeekWordCount > 0) ((thisWeekWordCount.toFloat() / lastWeekWordCount.toFloat()) * 100f).toInt() else if (thisWeekWordCount > 0) 100 else 0
            val label = "前週比"
            val prefix = "$label$value%"
            val spannableSpecificFormat = SpannableStringBuilder(prefix + "の執筆量です！")
            spannableSpecificFormat.setSpan(ForegroundColorSpan(highlightColor), 0, prefix.length, 0)

            binding.textViewComparedToTheWeek.text = spannableSpecificFormat.subSequence(
                0,
                spannableSpecificFormat.length
            )
            binding.textViewComparedToTheWeek.setTextColor(diaryColorSet.primary.toInt())

        }

        // The ratio is this week over last week times 100, truncated: 300 against 400 gives 75%.
        // With no words last week it shows 100% if anything was written this week and 0% if not,
        // avoiding division by zero.
        thisWeekWordCountText()
    }
}
