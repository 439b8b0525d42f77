/*
 * Shows two versions of a page's history side by side in two synchronized RecyclerView lists, lets
 * the user jump between changed lines, and restores or copies either version. The fragment
 * collects diff states from PageHistoryDiffViewModel and rebuilds both adapters, headers and arrow
 * handlers on each Diff emission. Touch events choose which list leads scrolling, and scroll
 * callbacks mirror the leader's movement onto the other list. A restore goes through a
 * confirmation dialog whose result returns through onSimpleDialogResult before the view model
 * applies the chosen version.
 */
package com.fentafen.novewrite.android.ui.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.whenResumed
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fentafen.novewrite.android.databinding.FragmentPageHistoryDiffBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ext.formatDuration
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.model.PageHistory

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PageHistoryDiffFragment : ThemeFragment(), SimpleDialog.ResultListener {

    private val mainViewModel: MainAppViewModel by activityViewModel()

    val diffViewModel: PageHistoryDiffViewModel by viewModel()

    internal lateinit var binding: FragmentPageHistoryDiffBinding

    // true: scrolling of the top list drives the bottom list, false: the other way round
    internal var scrollLinked = false

    /**
     * Per-pair cursor into the change offsets; -1 means no change visited yet, so the first "down"
     * lands on index 0. These are not reset when a new Diff state arrives.
     */
    private var leftDiffIndex = -1
    private var rightDiffIndex = -1

    override fun onSimpleDialogResult(tag: String, result: SimpleDialog.Result) {
        // The tag must match the one used in showApplyConfirmDialog, and the bundle carries the
        // "top" flag stored there; any other result is passed to the base class.
        if (result is SimpleDialog.Result.POSITIVE && tag == "confirmApply") {
            lifecycleScope.launch {
                // Waits until the fragment is resumed, so the progress block and the apply run
                // only while the screen is in the foreground.
                whenResumed {
                    showProgressBlock("") {
                        diffViewModel.applyHistory(result.bundle!!.getBoolean("top"))
                    }
                }
            }

        } else {
            super.onSimpleDialogResult(tag, result)
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPageHistoryDiffBinding.inflate(inflater, container, false)

        // Every Diff emission replaces both adapters and re-registers the arrow listeners, so the
        // arrows always use the offsets of the latest state.
        viewLifecycleOwner.launchRepeating {
            diffViewModel.screenState.collect {
                if (it is PageHistoryDiffViewModel.ScreenState.Diff) {
                    binding.scrollTop.adapter = HistoryTextAdapter(it.oldLines)
                    binding.scrollBottom.adapter = HistoryTextAdapter(it.newLines)

                    binding.diffLayout.visibility = View.VISIBLE
                    binding.progressContainer.visibility = View.GONE

                    binding.bottomNameText.text = it.newText
                    binding.topNameText.text = it.oldText

                    // With no changes, the "no difference" text is shown and all four arrows are
                    // disabled.
                    val enabled = it.hasChanges
                    binding.diffNoneText.visibility =
                        if (enabled) View.GONE else View.VISIBLE

                    binding.arrowUpTopImage.isEnabled = enabled
                    binding.arrowDownTopImage.isEnabled = enabled
                    binding.arrowUpBottomImage.isEnabled = enabled
                    binding.arrowDownBottomImage.isEnabled = enabled

                    // Header shows the time elapsed since each version's updateDate, computed once
                    // per emission, so it does not update while the screen stays open.
                    var headerText = formatDuration(
                        System.currentTimeMillis() - diffViewModel.topHistory.updateDate
                    ) + " 前更新バージョン"
                    binding.topHeaderText.text = headerText
                    headerText = formatDuration(
                        System.currentTimeMillis() - diffViewModel.bottomHistory.updateDate
                    ) + " 前更新バージョン"
                    binding.bottomHeaderText.text = headerText

                    binding.arrowUpTopImage.setOnClickListener { view ->
                        navigateDiff(true, it.newLineOffsets, -1)
                    }
                    binding.arrowDownTopImage.setOnClickListener { view ->
                        navigateDiff(true, it.newLineOffsets, 1)
                    }
                    binding.arrowUpBottomImage.setOnClickListener { view ->
                        navigateDiff(false, it.oldLineOffsets, -1)
                    }
                    binding.arrowDownBottomImage.setOnClickListener { view ->
                        navigateDiff(false, it.oldLineOffsets, 1)
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls normally;
        // the listener only records which list the finger is on.
        binding.scrollTop.setOnTouchListener { view, motionEvent ->
            trackDiffTouch(true, motionEvent)
            false
        }
        binding.scrollBottom.setOnTouchListener { view, motionEvent ->
            trackDiffTouch(false, motionEvent)
            false
        }

        // Only the list currently leading forwards its scroll; the follower's own onScrolled sees
        // the flag the other way and does not echo back, which avoids a feedback loop.
        binding.scrollTop.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollLinked) {
                    binding.scrollBottom.scrollBy(dx, dy)
                }
            }
        })
        binding.scrollBottom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!scrollLinked) {
                    binding.scrollTop.scrollBy(dx, dy)
                }
            }
        })

        binding.applyTopButton.setOnClickListener { showApplyConfirmDialog(true) }
        binding.applyBottomButton.setOnClickListener { showApplyConfirmDialog(false) }
        binding.copyTopButton?.setOnClickListener { copyHistoryText(diffViewModel.topHistory) }
        binding.copyBottomButton?.setOnClickListener { copyHistoryText(diffViewModel.bottomHistory) }

        binding.progressIndicator.setIndicatorColor(mainViewModel.getThemeColor())
        updateActionBar(true)
        return binding.root
    }

    /**
     * Only down and move switch the leader; up and cancel keep the last value, so a fling that
     * continues after the finger lifts still drives the other list.
     */
    private fun trackDiffTouch(linkScroll: Boolean, event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            scrollLinked = linkScroll
        }
    }

    /**
     * Moves one step through the change offsets in the given direction, wrapping at both ends, and
     * scrolls both lists to the same position with a 50dp top offset.
     */
    private fun navigateDiff(top: Boolean, changes: ArrayList<Int>, direction: Int) {
        if (changes.isEmpty()) {
            return
        }
        var index = (if (top) leftDiffIndex else rightDiffIndex) + direction
        // Wrap example: with three offsets and the cursor at -1, pressing up gives -2, which
        // becomes 2, the last change; pressing down from 2 gives 3, which becomes 0.
        if (index < 0)
            index = changes.size - 1
        if (index >= changes.size)
            index = 0
        if (top) {
            leftDiffIndex = index
        } else {
            rightDiffIndex = index
        }
        val position = changes[index]
        (binding.scrollTop.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(position, 50.dpToPx())
        (binding.scrollBottom.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(position, 50.dpToPx())
    }

    /**
     * Binds one line per row; each row is a bare AppCompatTextView created without explicit layout
     * params or styling.
     */
    private inner class HistoryTextAdapter(val items: List<CharSequence>) :
        RecyclerView.Adapter<HistoryTextAdapter.Holder>() {

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.textView.text = item
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(AppCompatTextView(parent.context))
        }

        inner class Holder(val textView: AppCompatTextView) :
            RecyclerView.ViewHolder(textView)
    }

    fun showApplyConfirmDialog(top: Boolean) {
        val dialog = SimpleDialog.Builder().apply {
            setTitle("確認")
            setMessage("バージョンを変更すると現在の本文は上書きされます。\n\n" +
                    "もしこの本文が属するフォルダが削除されている場合、1階層上までは復元できますが" +
                    "そのさらに上までは復元できないケースがございます。\n\n" +
                    "復元してもよろしいですか？")
            setPositiveButton("はい")
            setNegativeButton("いいえ")
            // The "top" flag travels with the dialog so the result handler knows which version to
            // apply.
            bundle.putAll(bundleOf("top" to top))
        }.build()
        dialog.show(childFragmentManager, "confirmApply")
    }

    fun copyHistoryText(history: PageHistory) {
        val clipboard =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The page content is used both as the clip label and as the copied text.
        val clip = ClipData.newPlainText(history.content, history.content)
        clipboard.setPrimaryClip(clip)
        // Android 13 and later show their own system confirmation when the clipboard changes, so
        // the toast is shown only on older versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
            Toast.makeText(requireContext(), "コピーしました。", Toast.LENGTH_SHORT).show()
    }

    companion object
}
