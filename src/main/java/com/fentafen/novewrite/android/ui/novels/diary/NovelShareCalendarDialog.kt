/*
 * Builds a shareable image of a month's writing calendar and hands it to other apps. onCreateView
 * launches createBitmap on the lifecycle scope. createBitmap inflates a card layout off-screen,
 * fills it with diary data loaded through the activity's view model, and draws it at a fixed size
 * into the bitmap field shown in the preview. Each share button calls createShareIntent, which
 * writes that bitmap to a cache JPEG and attaches a FileProvider URI. Buttons for three specific
 * app packages are greyed out and disabled when no activity in that package accepts the share
 * intent.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.fentafen.novewrite.usecase.NovelDiaryUseCaseImpl
import com.fentafen.novewrite.android.databinding.DialogNovelShareBinding
import com.fentafen.novewrite.android.databinding.ViewNovelDiaryCalendarShareItemBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ext.toHtml
import com.fentafen.novewrite.android.uimodel.NovelDiaryCalendar
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil
import kotlin.math.min

/**
 * Reads three Long arguments in milliseconds: target, start and end. getLong returns 0 for any key
 * the caller did not put.
 */
class NovelShareCalendarDialog() : DialogFragment() {

    /**
     * Resolved against the host activity rather than the fragment, so the dialog works on the
     * activity's view model instance. Being lazy, it is first touched inside createBitmap, after
     * the fragment is attached.
     */
    private val viewModel: NovelDiaryViewModel by lazy {
        requireActivity().getViewModel<NovelDiaryViewModel>()
    }

    /**
     * Assigned in onCreateView. The preview coroutine and every click listener read it from there.
     */
    lateinit var binding: DialogNovelShareBinding

    // Renders the calendar share card off-screen and captures it as a bitmap
    private suspend fun createBitmap(): Bitmap {
        val captureViewBinding = ViewNovelDiaryCalendarShareItemBinding.inflate(LayoutInflater.from(context))
        val captureView = captureViewBinding.root
        // Always uses the first theme set and diary color set 0 with night mode off, so the card
        // looks the same whatever theme the app currently shows.
        val theme = UiThemeColor.getThemeColorSets()[0]
        val diaryColorSet = UiThemeColor.getDiaryColorSet(0, false)
        val background = diaryColorSet.background
        captureViewBinding.calendarView.applyStyle(
            primary = theme.primaryColor.toInt(),
            button = background.toInt(),
            primaryDark = Color.TRANSPARENT,
            nightMode = false,
            diaryMode = 0
        )
        // Loads the entries for the start..end range. The same list backs the calendar and the
        // page total below.
        val diaryFlowList = viewModel.loadDiaries(
            requireArguments().getLong(ARG_START),
            requireArguments().getLong(ARG_END),
            NovelDiaryUseCase.ShowRange.MONTH,
        )
        val dateHasDiary = (viewModel.useCase as NovelDiaryUseCaseImpl).getMaxWords()
        captureViewBinding.calendarView.currentDiary = NovelDiaryCalendar(
            diaryFlowList,
            dateHasDiary,
            requireArguments().getLong(ARG_START),
            requireArguments().getLong(ARG_END),
        )
        // Today at midnight. It is used only to test whether the target month is the current
        // month.
        val start =
            Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val target =
            Calendar.getInstance().apply { timeInMillis = requireArguments().getLong(ARG_TARGET); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // In the current month the card centres on today. For any other month it uses the day
        // before end, assuming end is an exclusive bound. Example: end = 1 April 00:00 gives 31
        // March.
        val date = if (start[Calendar.MONTH] == target[Calendar.MONTH] && start[Calendar.YEAR] == target[Calendar.YEAR]) {
            start
        } else {
            Calendar.getInstance().apply { timeInMillis = requireArguments().getLong(ARG_END); add(Calendar.DATE, -1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        }
        // With Sunday as the first day of the week, setting DAY_OF_WEEK to Sunday moves the date
        // back to the Sunday that opens its week. Example: Wednesday the 15th becomes Sunday the
        // 12th.
        val weekStart = (date.clone() as Calendar).apply { firstDayOfWeek = Calendar.SUNDAY; set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }
        val diary = captureViewBinding.calendarView.currentDiary!!
        val page = diary.list.sumOf { it.count }
        // The previous week runs from seven days before weekStart up to weekStart. The current
        // week runs from weekStart to seven days after it, so the two ranges meet at weekStart.
        val beforeStart = Calendar.getInstance().apply { timeInMillis = weekStart.timeInMillis; add(Calendar.DATE, -7) }.timeInMillis
        val beforeEnd = Calendar.getInstance().apply { timeInMillis = weekStart.timeInMillis }.timeInMillis
        val beforeWeekEntries = viewModel.loadDiaries(
            beforeStart,
            beforeEnd,
            NovelDiaryUseCase.ShowRange.MONTH,
        )
        val beforePage = beforeWeekEntries.sumOf { it.count }
        val nextEnd = Calendar.getInstance().apply { timeInMillis = weekStart.timeInMillis; add(Calendar.DATE, 7) }.timeInMillis
        val nextWeekEntries = viewModel.loadDiaries(
            weekStart.timeInMillis,
            nextEnd,
            NovelDiaryUseCase.ShowRange.MONTH,
        )
        val nextPage = nextWeekEntries.sumOf { it.count }
        val dateFormat = SimpleDateFormat("yyyy年MM月")
        val month = dateFormat.format(Date(requireArguments().getLong(ARG_TARGET)))
        captureViewBinding.tvFirst.text = month
        // This-week total as a percentage of last week. For example, 750 against 500 gives 150.
        // With no entries last week it shows 100 if this week has any entries, and 0 otherwise,
        // which avoids dividing by zero.
        val percentage = if (beforePage > 0) nextPage.toFloat() / beforePage * 100 else if (nextPage > 0) 100f else 0f
        captureViewBinding.tvSecond.text =
            HtmlCompat.fromHtml("<font color='${diaryColorSet.accent.toInt().toHtml()}'>前週比${percentage.toInt()}%</font>の<br>執筆量です！", HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Counts manuscript sheets of 400 units each and rounds partial sheets up. For example,
        // 401 gives 2 and 0 gives 0.
        val stampCount = ceil(page / 400f).toInt()
        captureViewBinding.tvThird.text =
            HtmlCompat.fromHtml("今月は<br><font color='${diaryColorSet.accent.toInt().toHtml()}'>原稿用紙${stampCount}枚分</font><br>書きました！", HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The consecutive-day count is measured back from the same reference date the card centres
        // on.
        val dateCount = viewModel.countConsecutiveDays(date.timeInMillis)
        captureViewBinding.tvFourth.text =
            HtmlCompat.fromHtml("<font color='${diaryColorSet.accent.toInt().toHtml()}'>${dateCount}日連続</font><br>で書いてます！", HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The view is never attached to a window, so it must be measured and laid out by hand at
        // exactly 375×468 dp before draw produces anything.
        captureView.measure(
            View.MeasureSpec.makeMeasureSpec(375.dpToPx(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(468.dpToPx(), View.MeasureSpec.EXACTLY)
        )
        captureView.layout(0, 0, captureView.measuredWidth, captureView.measuredHeight)
        // The bitmap size matches the measured pixel size, so the image resolution scales with
        // screen density.
        val bitmap = Bitmap.createBitmap(captureView.measuredWidth, captureView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        captureView.draw(canvas)
        return bitmap
    }

    /**
     * Null until the preview coroutine finishes. createShareIntent attaches an image only when
     * this is set.
     */
    private var bitmap: Bitmap? = null

    /**
     * Asks the package manager whether the given package has an activity that resolves the image
     * share intent. The answer is about that specific action, not just whether the app is present.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        val intent = createShareIntent()
        intent.setPackage(packageName)
        return intent.resolveActivity(requireActivity().packageManager) != null
    }

    /**
     * Every call rewrites the same cache file at JPEG quality 100. Later shares therefore
     * overwrite the earlier image.
     */
    private fun createShareIntent(): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"

        val imageUri = bitmap?.let { bmp ->
            val cacheDir = requireContext().cacheDir
            val imageFile = File(cacheDir, "diary_share_image.jpg")
            FileOutputStream(imageFile).use {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            // The authority is the app package plus ".fileprovider". It has to match a
            // FileProvider declared with that exact authority, or getUriForFile throws.
            FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", imageFile)
        }
        // The read grant plus clipData let the receiving app open the content URI. Without a
        // bitmap, the intent carries only the MIME type.
        imageUri?.let {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.clipData = ClipData.newRawUri(null, imageUri)
        }
        return intent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNovelShareBinding.inflate(inflater)
        // Runs createBitmap because it suspends on the view model loads. Once it completes, the
        // result is stored for sharing and shown in the preview.
        lifecycleScope.launch {
            bitmap = createBitmap()
            binding.ivPreview.setImageBitmap(bitmap!!)
        }
        binding.ivShare.setOnClickListener {
            // Wraps the share intent in a chooser so the user picks the target app.
            val intent = Intent(Intent.ACTION_CHOOSER)
            val chooseIntent = createShareIntent()
            intent.putExtra(Intent.EXTRA_INTENT, chooseIntent)
            intent.putExtra(Intent.EXTRA_TITLE, "共有")
            startActivity(intent)
        }
        binding.ivTwitter.setOnClickListener {
            val intent = createShareIntent()
            intent.setPackage("com.twitter.android")
            startActivity(intent)
        }
        binding.ivInstagram.setOnClickListener {
            val intent = createShareIntent()
            intent.setPackage("com.instagram.android")
            startActivity(intent)
        }
        binding.ivLine.setOnClickListener {
            val intent = createShareIntent()
            intent.setPackage("jp.naver.line.android")
            startActivity(intent)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // Each of the three app buttons gets the same check. A button whose package cannot handle
        // the share is greyed and made unclickable.
        if (!isAppInstalled("com.twitter.android")) {
            binding.ivTwitter.desaturate()
            binding.ivTwitter.isEnabled = false
        }
        if (!isAppInstalled("com.instagram.android")) {
            binding.ivInstagram.desaturate()
            binding.ivInstagram.isEnabled = false
        }
        if (!isAppInstalled("jp.naver.line.android")) {
            binding.ivLine.desaturate()
            binding.ivLine.isEnabled = false
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is the screen width minus 32 dp, capped at 360 dp. For example, a 400 dp
        // screen gives 360 dp and a 320 dp screen gives 288 dp. The height wraps the content.
        dialog?.window?.setLayout(min(resources.displayMetrics.widthPixels - 32.dpToPx(), 360.dpToPx()), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The transparent window background lets the layout's own background define the dialog's
        // visible shape.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    companion object {

        private const val ARG_TARGET = "target"
        private const val ARG_START = "start"
        private const val ARG_END = "end"

        /**
         * A color matrix with saturation 0 renders the image in greyscale, marking the button as
         * unavailable.
         */
        private fun ImageView.desaturate() {
            ColorMatrix().apply {
                    setSaturation(0f)
            }.also { colorMatrix ->
                ColorMatrixColorFilter(colorMatrix).also {
                    colorFilter = it
                }
            }
        }
    }
}
