/*
 * Shows pages and folders as rows for reordering, with the row menus hidden. The fragment passes a
 * list in through setData and reads it back through getData, so the adapter and its callers share
 * one list object. Drag moves and the diff callback both work on that list. Each bind first runs
 * the theme callback on the row view, then fills in the icon, title, preview and update time
 * according to whether the item is a page or a folder.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.order

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ListItemPageBinding
import com.fentafen.novewrite.model.PageListItem
import java.text.SimpleDateFormat
import java.util.Date

class PageOrderEditAdapter(context: Context, private val themeApplier: (view: ViewGroup) -> Unit) :
    RecyclerView.Adapter<PageOrderEditAdapter.Holder>() {
    private val inflater = LayoutInflater.from(context)

    /**
     * Starts empty, so getItemCount returns 0 before the first setData.
     */
    private var pageList: List<PageListItem> = ArrayList()

    override fun getItemCount(): Int {
        return pageList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as ViewGroup).also { themeApplier(it) }
        val item = pageList[position]
        val binding = holder.binding
        if (item is PageListItem.Page) {
            binding.clip.setImageResource(R.drawable.file_o)
            // A page with a null name shows a single space as its title.
            binding.tvTitle.text = item.page.name ?: " "
            binding.tvContent.text = item.page.content

            binding.tvContent.isVisible = true
            // updateDate is read as epoch milliseconds and formatted in the device's default time
            // zone, so a page updated at noon local time shows as yyyy/MM/dd 12:00.
            val timeString = SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(item.page.updateDate))
            val formatNString = String.format(timeString)
            binding.tvUpdatedate.text = formatNString
        } else if (item is PageListItem.Folder) {
            binding.clip.setImageResource(R.drawable.folder_o)
            binding.tvTitle.text = item.folder.name
            binding.tvContent.text = ""

            // Folders have no body, so the preview is cleared and hidden. The page branch sets it
            // visible again, which a reused holder needs.
            binding.tvContent.isVisible = false
            val timeString =
                SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date(item.folder.updateDate))
            val formatNString = String.format(timeString)
            binding.tvUpdatedate.text = formatNString
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ListItemPageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(binding)
    }

    /**
     * The row layout's menu controls are hidden once, when each holder is created, since rows here
     * are only dragged.
     */
    class Holder(val binding: ListItemPageBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            with(binding) {
                this.menuGroup.isVisible = false
                this.menuPageGroup.isVisible = false
                this.btnMenu.isVisible = false
            }
        }
    }

    fun setData(mPageList: List<PageListItem>) {
        // Only the reference is replaced here, so callers must notify the adapter themselves, as
        // showRows does through DiffUtil.
        pageList = mPageList
    }

    fun getData(): List<PageListItem> {
        return pageList
    }
}
