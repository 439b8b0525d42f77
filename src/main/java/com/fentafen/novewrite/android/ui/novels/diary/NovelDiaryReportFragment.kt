package com.fentafen.novewrite.android.ui.novels.diary

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentNovelDiaryBinding
import com.fentafen.novewrite.android.ext.launchInLifecycle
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

    private val viewModel: NovelDiaryViewModel by lazy { getViewModel<NovelDiaryViewModel>() }
    /**
     * This view model is scoped to the activity, so its theme is shared with other screens.
     */
    private val mainViewModel : MainAppViewModel by activityViewModel()

    private lateinit var binding: FragmentNovelDiaryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_novel_diary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set before any collector below touches it.
        binding = FragmentNovelDiaryBinding.bind(view)
        Timber.tag("NovelDiaryFragment")
        binding.weekRangeButton.setOnClickListener {
            viewModel.range.value = NovelDiaryUseCase.ShowRange.WEEK
        }
        binding.monthRangeButton.setOnClickListener {
            viewModel.range.value = NovelDiaryUseCase.ShowRange.MONTH
        }
        binding.yearRangeButton.setOnClickListener {
            viewModel.range.value = NovelDiaryUseCase.ShowRange.YEAR
        }
        binding.editCountTab.setOnClickListener {
            viewModel.graphType.value = NovelDiaryViewModel.DiaryGraphType.COUNT
        }
        binding.editTimeTab.setOnClickListener {
            viewModel.graphType.value = NovelDiaryViewModel.DiaryGraphType.TIME
        }

        viewLifecycleOwner.launchInLifecycle {
            viewModel.range.collect {
                // Exactly one range button is selected at a time, which keeps the selector in step
                // with the view model.
                when (it) {
                    NovelDiaryUseCase.ShowRange.WEEK -> {
                        binding.also {
                            it.weekRangeButton.isSelected = true
                            it.monthRangeButton.isSelected = false
                            it.yearRangeButton.isSelected = false
                        }
                    }
                    NovelDiaryUseCase.ShowRange.MONTH -> {
                        binding.also {
                            it.weekRangeButton.isSelected = false
                            it.monthRangeButton.isSelected = true
                            it.yearRangeButton.isSelected = false
                        }
                    }
                    NovelDiaryUseCase.ShowRange.YEAR -> {
                        binding.also {
                            it.weekRangeButton.isSelected = false
                            it.monthRangeButton.isSelected = false
                            it.yearRangeButton.isSelected = true
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.launchInLifecycle {
            // 表示範囲の開始日と終了日
            viewModel.rangeValue.collect { range ->
                val dateFormat = SimpleDateFormat("yyyy年MM月dd日")
                binding.calendarText.text = dateFormat.format(Date(range.first)) + "～" + dateFormat.format(Date(range.second))
                // The listener is replaced on every emission so sharing always uses the range
                // currently shown in calendarText.
                binding.shareButton.setOnClickListener {
                    viewModel.shareReport(requireActivity(), range)
                }
            }
        }

        // Theme values are read once per view creation. Theme changes made later are not applied
        // until the view is built again.
        val themeColors = UiThemeColor.Companion.getThemeColorById(
            mainViewModel.theme.value.colorId, mainViewModel.theme.value.themeId)

        // State lists match the first entry that fits, and the empty set fits every state, so it
        // has to stay last. Selected tabs use the accent color and all others use the main color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val colors = intArrayOf(
            mainViewModel.getAccentColor(),
            themeColors.mainColor.toInt()
        )
        val colorStateList = ColorStateList(states, colors)

        binding.also {
            it.shareFukidasiImage.imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.secondaryBackground)
                )

            it.editCountTab.backgroundTintList = colorStateList
            it.editTimeTab.backgroundTintList = colorStateList

            it.titleBg2Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.titleBg1Image.imageTintList = ColorStateList.valueOf(themeColors.mainColor.toInt())
            it.fukidasi1Image.imageTintList = ColorStateList.valueOf(themeColors.mainColor.toInt())
            it.fukidasi2Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.fukidasi21Image.imageTintList = ColorStateList.valueOf(themeColors.mainColor.toInt())
            it.fukidasi22Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.fukidasi31Image.imageTintList = ColorStateList.valueOf(themeColors.mainColor.toInt())
            it.fukidasi32Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.line1Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.line2Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.line3Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.line21Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.line22Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.line23Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.line31Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.line32Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
            it.line33Image.imageTintList = ColorStateList.valueOf(themeColors.subColor.toInt())
        }
        binding.graphFrame.background.setTint(themeColors.backgroundColor.toInt())


        viewLifecycleOwner.launchInLifecycle {
            viewModel.graphType.collect {
                // Any type other than COUNT is shown as the time graph, and only one graph is
                // visible at a time.
                if(it == NovelDiaryViewModel.DiaryGraphType.COUNT) {
                    binding.editCountTab.isSelected = true
                    binding.editTimeTab.isSelected = false
                    binding.countGraphView.visibility = View.VISIBLE
                    binding.timeGraphView.visibility = View.GONE
                }else{
                    binding.editCountTab.isSelected = false
                    binding.editTimeTab.isSelected = true
                    binding.countGraphView.visibility = View.GONE
                    binding.timeGraphView.visibility = View.VISIBLE
                }
            }
        }


        viewLifecycleOwner.launchInLifecycle {
            viewModel.diaryList.collect {
                // Reads range.value when the diary list arrives, so the graphs are labelled with
                // the range in effect at that moment.
                binding.countGraphView.setCurrentDiaryRangeType(viewModel.range.value)
                binding.countGraphView.setCurrentDiaryList(it)

                binding.timeGraphView.setCurrentDiaryRangeType(viewModel.range.value)
                binding.timeGraphView.setCurrentDiaryList(it)

                val timeFormatter = SimpleDateFormat("hh:mm:ss")
                val todayCal = Calendar.getInstance().also {
                    it.set(Calendar.HOUR_OF_DAY, 0)
                    it.set(Calendar.MINUTE, 0)
                    it.set(Calendar.SECOND, 0)
                    it.set(Calendar.MILLISECOND, 0)
                }

                // 今日の日記を取得
                val todayData = it.filter {
                    // Matches only entries whose date equals exactly midnight today in the
                    // device's default time zone, so any other time of day stored in date is left
                    // out.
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
                // Adds grouping separators based on the default locale, so 12345 becomes "12,345"
                // in an English locale.
                binding.todayCountText.text = String.format("%,d", todayCount)
                binding.todayTimeText.text = formatDuration(todayTime)

                // 範囲の計算
                val rangeCount = it.sumOf { it.count }
                val rangeTime = it.sumOf { it.time }
                binding.rangeCountText.text = String.format("%,d", rangeCount)
                binding.rangeTimeText.text = formatDuration(rangeTime)

                // 平均値
                val averageCount = it.map { it.count }.average().toLong()
                val averageTime = it.map { it.time }.average().toLong()
                binding.avCountText.text = String.format("%,d", averageCount)
                binding.avTimeText.text = formatDuration(averageTime)
            }
        }
    }

    /**
     * Hours are not wrapped at 24. For example, 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 %
     * 60 = 5 s, so "01:02:05"; 90,000,000 ms gives "25:00:00".
     */
    fun formatDuration(duration: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(duration)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % java.util.concurrent.TimeUnit.HOURS.toMinutes(1)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1)

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
