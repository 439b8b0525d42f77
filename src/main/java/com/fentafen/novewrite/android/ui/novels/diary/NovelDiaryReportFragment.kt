/*
 * Drives a writing-diary report screen. The range and graph-type buttons write into the view
 * model's flows, and collectors tied to the view lifecycle reflect those flows back into button
 * selection, the date caption, the share action, the visible graph and the summary figures. Theme
 * colors are read once when the view is created, so a later theme change does not retint this view
 * until it is recreated. Each diary-list emission goes to both graph views and also produces
 * today's, the range's and the average character counts and edit times, with times formatted by
 * formatDuration.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentNovelDiaryBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.ui.diary.DiaryGraphType
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class NovelDiaryReportFragment : ThemeFragment() {

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * Resolved through Koin the first time it is used, so it is scoped to this fragment.
     * mainViewModel is shared with the activity and supplies the theme and accent color.
     */
    private val viewModel: NovelDiaryViewModel by lazy { getViewModel<NovelDiaryViewModel>() }
    private val mainViewModel : MainAppViewModel by activityViewModel()

    /**
     * Set in onViewCreated; the click listeners and collectors below read it, so none of them may
     * run before that assignment.
     */
    private lateinit var binding: FragmentNovelDiaryBinding

    /**
     * Inflates the layout directly; the binding is attached later with bind(view) instead of being
     * created here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_novel_diary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentNovelDiaryBinding.bind(view)
        Timber.tag("NovelDiaryFragment")
        binding.btnDiaryRangeWeek.setOnClickListener {
            viewModel.range.value = NovelDiaryUseCase.ShowRange.WEEK
        }
        binding.btnDiaryRangeMonth.setOnClickListener {
            viewModel.range.value = NovelDiaryUseCase.ShowRange.MONTH
        }
        binding.btnDiaryRangeYear.setOnClickListener {
            viewModel.range.value = NovelDiaryUseCase.ShowRange.YEAR
        }
        binding.btnTabEditCount.setOnClickListener {
            viewModel.graphType.value = DiaryGraphType.COUNT
        }
        binding.btnTabEditTime.setOnClickListener {
            viewModel.graphType.value = DiaryGraphType.TIME
        }

        // collect suspends while it collects, so each flow gets its own launch on the view
        // lifecycle owner rather than sharing one coroutine.
        viewLifecycleOwner.launchRepeating {
            viewModel.range.collect {
                // Exactly one range button is left selected, and its selected state picks the
                // drawable state for that button.
                when (it) {
                    NovelDiaryUseCase.ShowRange.WEEK -> {
                        binding.also {
                            it.btnDiaryRangeWeek.isSelected = true
                            it.btnDiaryRangeMonth.isSelected = false
                            it.btnDiaryRangeYear.isSelected = false
                        }
                    }
                    NovelDiaryUseCase.ShowRange.MONTH -> {
                        binding.also {
                            it.btnDiaryRangeWeek.isSelected = false
                            it.btnDiaryRangeMonth.isSelected = true
                            it.btnDiaryRangeYear.isSelected = false
                        }
                    }
                    NovelDiaryUseCase.ShowRange.YEAR -> {
                        binding.also {
                            it.btnDiaryRangeWeek.isSelected = false
                            it.btnDiaryRangeMonth.isSelected = false
                            it.btnDiaryRangeYear.isSelected = true
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.launchRepeating {
            // 表示範囲の開始日と終了日
            viewModel.rangeValue.collect { range ->
                val dateFormat = SimpleDateFormat("yyyy年MM月dd日")
                // first and second are epoch milliseconds for the start and end of the shown
                // range, formatted as a year-month-day pair joined by a wave dash.
                binding.tvCalendar.text = dateFormat.format(Date(range.first)) + "～" + dateFormat.format(Date(range.second))
                // The listener is replaced on every range emission, so sharing always sends the
                // latest start/end pair rather than the one seen at setup.
                binding.btnShare.setOnClickListener {
                    viewModel.shareReport(requireActivity(), range)
                }
            }
        }

        // Uses the theme flow's current value only once; it is not collected.
        val themeColors = UiThemeColor.getDiaryColorSet(
            mainViewModel.uiThemeFlow.value.themeIndex, mainViewModel.uiThemeFlow.value.isDark)

        // ColorStateList takes the first entry whose states match. The empty array matches any
        // state, so a selected tab gets the accent color and every other tab gets the theme
        // primary. Putting the empty entry first would hide the selected color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val colors = intArrayOf(
            mainViewModel.getAccentColor(),
            themeColors.primary.toInt()
        )
        val colorStateList = ColorStateList(states, colors)

        binding.also {
            it.shareFukidasi.imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.secondaryBackground)
                )

            it.btnTabEditCount.backgroundTintList = colorStateList
            it.btnTabEditTime.backgroundTintList = colorStateList

            it.ivTitleBg2.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivTitleBg1.imageTintList = ColorStateList.valueOf(themeColors.primary.toInt())
            it.ivFukidasi1.imageTintList = ColorStateList.valueOf(themeColors.primary.toInt())
            it.ivFukidasi2.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivFukidasi21.imageTintList = ColorStateList.valueOf(themeColors.primary.toInt())
            it.ivFukidasi22.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivFukidasi31.imageTintList = ColorStateList.valueOf(themeColors.primary.toInt())
            it.ivFukidasi32.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivLine1.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivLine2.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivLine3.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivLine21.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivLine22.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivLine23.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivLine31.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivLine32.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
            it.ivLine33.imageTintList = ColorStateList.valueOf(themeColors.accent.toInt())
        }
        // The safe call skips tinting when the graph frame has no background drawable.
        binding.flGraph.background?.setTint(themeColors.background.toInt())


        viewLifecycleOwner.launchRepeating {
            viewModel.graphType.collect {
                // Any graph type other than COUNT falls into the else branch and shows the time
                // graph.
                if(it == DiaryGraphType.COUNT) {
                    binding.btnTabEditCount.isSelected = true
                    binding.btnTabEditTime.isSelected = false
                    binding.flGraphCount.visibility = View.VISIBLE
                    binding.flGraphTime.visibility = View.GONE
                }else{
                    binding.btnTabEditCount.isSelected = false
                    binding.btnTabEditTime.isSelected = true
                    binding.flGraphCount.visibility = View.GONE
                    binding.flGraphTime.visibility = View.VISIBLE
                }
            }
        }


        viewLifecycleOwner.launchRepeating {
            viewModel.diaryList.collect {
                // The range is read at the moment a list arrives. If the range changes without a
                // new list, the graphs keep the earlier range type.
                binding.flGraphCount.currentDiaryRangeType = viewModel.range.value
                binding.flGraphCount.currentDiaryList = it

                binding.flGraphTime.currentDiaryRangeType = viewModel.range.value
                binding.flGraphTime.currentDiaryList = it

                val timeFormatter = SimpleDateFormat("hh:mm:ss")
                // Local midnight of today in milliseconds. The filter below needs an exact match,
                // so only entries whose date is stored as that exact midnight value count as
                // today.
                val todayCal = Calendar.getInstance().also {
                    it.set(Calendar.HOUR_OF_DAY, 0)
                    it.set(Calendar.MINUTE, 0)
                    it.set(Calendar.SECOND, 0)
                    it.set(Calendar.MILLISECOND, 0)
                }

                // 今日の日記を取得
                val todayData = it.filter {
                    it.date == todayCal.timeInMillis
                }
                // 今日の編集文字数
                val todayCount = todayData.sumOf {
                    it.count
                }
                // 今日の編集時間
                val todayTime = todayData.sumOf {
                    it.time
                }
                // "%,d" groups digits with the default locale's separator; for example 12345
                // becomes "12,345".
                binding.tvTodayCount.text = String.format("%,d", todayCount)
                binding.tvTodayTime.text = formatDuration(todayTime)

                // 範囲の計算
                val rangeCount = it.sumOf { it.count }
                val rangeTime = it.sumOf { it.time }
                binding.tvRangeCount.text = String.format("%,d", rangeCount)
                binding.tvRangeTime.text = formatDuration(rangeTime)

                // 平均値
                val averageCount = it.map { it.count }.average().toLong()
                val averageTime = it.map { it.time }.average().toLong()
                binding.tvAvCount.text = String.format("%,d", averageCount)
                binding.tvAvTime.text = formatDuration(averageTime)
            }
        }
    }

    /**
     * Turns milliseconds into "HH:MM:SS". Hours are not wrapped: 90,061,000 ms is 90,061 s, which
     * is 25 h, 1 min and 1 s, so it becomes "25:01:01".
     */
    fun formatDuration(duration: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(duration)
        // Taking the remainder by 60 keeps minutes in 0..59 once whole hours have been counted.
        // The seconds line does the same for seconds within a minute.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % java.util.concurrent.TimeUnit.HOURS.toMinutes(1)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1)

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
