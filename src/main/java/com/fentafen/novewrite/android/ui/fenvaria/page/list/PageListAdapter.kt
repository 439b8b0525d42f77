/*
 * Binds a list of pages and folders to RecyclerView rows, showing title, content and last-update
 * time according to pageListDisplaySetting, and routes taps to caller-supplied callbacks. Callers
 * assign items and the display setting; every bind and click also reads the shared checkMode flow.
 * While checkMode is true, tapping a row adds it to or removes it from selectedItems instead of
 * opening it, and the row's highlight follows that set. Row buttons are wired either to plain
 * lambdas or to PageClickListener and FolderClickListener, each given the adapter, the item and a
 * numeric code.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.pagelist.FolderClickListener
import app.ui.pagelist.PageClickListener
import app.ui.pagelist.PageLongClickListener
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ListItemPageBinding
import com.fentafen.novewrite.model.PageListDisplaySetting
import com.fentafen.novewrite.model.PageListItem
import kotlinx.coroutines.flow.MutableStateFlow
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Each lambda is called with the bound item. isSearchMode stops long-click listeners from being
 * installed, and checkMode is shared state read at both bind time and click time.
 */
class PageListAdapter(
    val isSearchMode: Boolean,
    val applyTheme: (root: ViewGroup) -> Unit,
    val delete: (PageListItem) -> Unit,
    val edit: (PageListItem) -> Unit,
    val open: (PageListItem) -> Unit,
    val openMenu: (PageListItem, View) -> Unit,
    val moveFolder: (PageListItem) -> Unit,
    val preview: (PageListItem) -> Unit,
    val convertRubi: (PageListItem) -> Unit,
    val share: (PageListItem) -> Unit,
    val checkMode: MutableStateFlow<Boolean>,
    var pageListDisplaySetting: PageListDisplaySetting
) :
    RecyclerView.Adapter<PageListAdapter.Holder>() {

    /**
     * Callers replace this list as a whole, and nothing in this class notifies RecyclerView when
     * it changes, so whoever assigns it must trigger the refresh.
     */
    var items = listOf<PageListItem>()
    /**
     * Membership is checked with contains and remove, which use equals. The set persists across
     * rebinds and is not cleared when items is reassigned.
     */
    val selectedItems = arrayListOf<PageListItem>()

    override fun getItemCount() = items.size

    inner class Holder(val binding: ListItemPageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        with(holder) {
            val item = items[position]
            with(binding) {
                // This choice is made at bind time, so rows bound before checkMode changes keep
                // their old long-click listener until they are rebound.
                if (!isSearchMode) {
                    if (checkMode.value) {
                        root.setOnLongClickListener(null)
                    } else {
                        root.setOnLongClickListener(PageLongClickListener(this@PageListAdapter, holder, item))

                    }
                }
                // Unlike the long-click listener, checkMode is read when the tap happens, so one
                // listener either toggles selection or opens the item.
                root.setOnClickListener {
                    if (checkMode.value) {
                        toggleSelection(holder, item)
                    } else {
                        open(item)
                    }
                }
                // Both conditions are required, so entries left in selectedItems do not stay
                // highlighted once check mode is off.
                secondaryParent.isSelected =
                    selectedItems.contains(item) && checkMode.value
                tvContent.visibility =
                    if (pageListDisplaySetting.detail) View.VISIBLE else View.GONE
                tvTitle.visibility =
                    if (pageListDisplaySetting.title) View.VISIBLE else View.GONE
                tvUpdatedate.visibility =
                    if (pageListDisplaySetting.update) View.VISIBLE else View.GONE
                tvUpdatedateTitle.visibility =
                    if (pageListDisplaySetting.update) View.VISIBLE else View.GONE
                val menuButton = btnMenu
                when (item) {
                    is PageListItem.Page -> {
                        clip.setImageResource(R.drawable.file_o)
                        tvTitle.text = item.page.name ?: " "
                        tvContent.text = item.page.content
                        val createAt =
                            SimpleDateFormat("yyyy/MM/dd HH:mm").format(
                                Date(
                                    item.page.updateDate
                                )
                            )
                        tvUpdatedate.text = String.format(createAt)
                        btnDelete.setOnClickListener {
                            delete(item)
                        }
                        btnEdit.setOnClickListener {
                            edit(item)
                        }
                        // With the menu setting on, the inline button groups are hidden and only
                        // the single menu button shows. With it off, the reverse applies.
                        menuPageGroup.visibility =
                            if (pageListDisplaySetting.menu) View.GONE else View.VISIBLE
                        menuGroup.visibility =
                            if (pageListDisplaySetting.menu) View.GONE else View.VISIBLE
                        // Each button passes the adapter, the item and a distinct numeric code to
                        // PageClickListener. The menu button uses code 0.
                        btnFolderMove.setOnClickListener(PageClickListener(this@PageListAdapter, item, 2))
                        btnPreview.setOnClickListener(PageClickListener(this@PageListAdapter, item, 3))
                        btnRuby.setOnClickListener(PageClickListener(this@PageListAdapter, item, 4))
                        btnShare.setOnClickListener(PageClickListener(this@PageListAdapter, item, 5))
                        menuButton.setOnClickListener(PageClickListener(this@PageListAdapter, item, 0))
                        menuButton.visibility =
                            if (pageListDisplaySetting.menu) View.VISIBLE else View.GONE
                    }

                    is PageListItem.Folder -> {
                        clip.setImageResource(R.drawable.folder_o)
                        tvTitle.text = item.folder.name
                        // Folders have no body text, so the content view is hidden here even when
                        // the detail setting would otherwise show it.
                        tvContent.text = ""
                        tvContent.visibility = View.GONE
                        val createAt =
                            SimpleDateFormat("yyyy/MM/dd HH:mm").format(
                                Date(
                                    item.folder.updateDate
                                )
                            )
                        tvUpdatedate.text = String.format(createAt)
                        btnDelete.setOnClickListener {
                            delete(item)
                        }
                        btnEdit.setOnClickListener {
                            edit(item)
                        }
                        // The folder branch uses its own code numbering with FolderClickListener,
                        // so code 2 here is unrelated to code 2 in the page branch.
                        btnFolderMove.setOnClickListener(FolderClickListener(this@PageListAdapter, item, 1))
                        menuButton.setOnClickListener(FolderClickListener(this@PageListAdapter, item, 2))
                        menuButton.visibility =
                            if (pageListDisplaySetting.menu) View.VISIBLE else View.GONE
                        menuGroup.visibility =
                            if (pageListDisplaySetting.menu) View.GONE else View.VISIBLE
                        // The page-only button group is always hidden for folders, whatever the
                        // menu setting is.
                        menuPageGroup.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemPageBinding.inflate(
            inflater, parent, false
        )
        val holder = Holder(binding)
        // Theming runs once when a holder is created, not on every bind, so recycled holders keep
        // the styling applied here.
        val root = holder.binding.root as ViewGroup
        applyTheme(root)
        return holder
    }

    // Toggles the item's selection; check mode ends once nothing is selected.
    fun toggleSelection(holder: Holder, item: PageListItem) {
        selectedItems.apply {
            if (contains(item)) {
                remove(item)
            } else {
                add(item)
            }
        }
        // For example, if one item is selected and the user taps it again, it is removed and the
        // count drops to 0. Check mode then turns off, but other rows are only re-rendered on
        // their next bind.
        if (selectedItems.size == 0) {
            checkMode.value = false
        }
        // The highlight is recomputed after the checkMode update, so deselecting the last item
        // leaves its row unhighlighted.
        if (selectedItems.contains(item) && checkMode.value) {
            holder.binding.secondaryParent.isSelected = true
        } else {
            holder.binding.secondaryParent.isSelected = false
        }
    }
}
