/*
 * Binds page history entries to list rows, showing either the page name alone or the novel name
 * plus the page name, along with the content and the absolute and relative update times. Each row
 * offers two comparisons against other entries for the same page, which it passes out through
 * callDiff, and a menu button that hands the entry to delete.
 */
package com.fentafen.novewrite.android.ui.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ListItemPageHistoryBinding
import com.fentafen.novewrite.android.ext.formatDuration
import com.fentafen.novewrite.model.PageHistory
import java.text.SimpleDateFormat
import java.util.Date

class PageHistoryListAdapter(
    private val pageOnlyMode: Boolean,
    private val applyTheme: (ViewGroup) -> Unit,
    val callDiff: (PageHistory, PageHistory?) -> Unit,
    val delete: (PageHistory) -> Unit,
) : RecyclerView.Adapter<PageHistoryListAdapter.Holder>() {
    inner class Holder(val binding: ListItemPageHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Read on every bind and by getItemCount; versions of one page are paired in the order they
     * appear in this list.
     */
    var items: List<PageHistory> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemPageHistoryBinding.inflate(
            inflater,
            parent,
            false
        )
        return Holder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        // Page-only rows hide the date line and the image. Otherwise the novel name heads the row
        // and the page name moves into dateText.
        if (pageOnlyMode) {
            binding.accentIcon.setImageResource(R.drawable.file_o)
            binding.pageText.text = item.name
            binding.countText.text = item.content
            binding.dateText.visibility = View.GONE
            binding.pageImage.visibility = View.GONE
        } else {
            binding.pageText.text = item.cacheNovel.name
            binding.dateText.text = item.name
            binding.countText.text = item.content
            binding.dateText.visibility = View.VISIBLE
            binding.pageImage.visibility = View.VISIBLE
        }
        applyTheme(binding.root as ViewGroup)

        val updateDate = item.updateDate
        // The pattern yields year/month/day hour:minute in the device's default time zone.
        val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm")
        val updateDateStr = formatter.format(Date(updateDate))
        binding.textView7.text = String.format(updateDateStr)

        // Elapsed milliseconds since the update; the label shows that duration followed by
        // Japanese text meaning "updated ago".
        val duration = System.currentTimeMillis() - updateDate
        binding.textView9.text = "${formatDuration(duration)}前に更新"

        // Filters the whole list on every bind. With entries A, B and C for one page in that
        // order, binding B gives first A and next C, while binding C gives next null, so its
        // primary button is hidden.
        val history = items.filter { it.pageId == item.pageId }
        val first = history.firstOrNull()
        val last = history.lastOrNull()
        val i = history.indexOf(item)
        val next = if (history.size - 1 > i) history[i + 1] else null
        binding.secondaryButton.apply {
            visibility = View.VISIBLE
        }
        binding.primaryButton.apply {
            if (last == item) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
        // The secondary button compares the item with the first entry for the page, which is the
        // item itself when it comes first; the primary button compares it with the following
        // entry.
        binding.secondaryButton.setOnClickListener { callDiff(item, first) }
        binding.primaryButton.setOnClickListener { callDiff(item, next) }
        binding.menuButton.setOnClickListener { delete(item) }
    }
}
