/*
 * Shows the editor's quick menu as a RecyclerView of fixed-size cells, one per EditorMenu plus a
 * trailing settings cell. The list is built only after both the layout mode and the menu list have
 * been given, in either order, and is rebuilt when either changes. A name-focus flag only rebinds
 * the existing rows, so that some menu types show dimmed and disabled. Menu rows send clicks
 * through MenuClickListener, and the settings cell calls onClickMenuListener with null.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ListItemQuickMenuBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.model.EditorMenu
import app.editor.MenuClickListener

class QuickMenuView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Null until the first setIsOneline call; rebuild does nothing while this or quickMenu is
     * still null.
     */
    private var isOneline: Boolean? = null

    /**
     * Compared with != in setQuickMenu, so passing an equal list skips the rebuild.
     */
    private var quickMenu: List<EditorMenu>? = null

    private var isNameFocused = false

    var onClickMenuListener: OnClickMenuListener? = null

    fun setIsOneline(isOneline: Boolean) {
        if (this.isOneline != isOneline) {
            this.isOneline = isOneline
            rebuild()
        }
    }

    fun setQuickMenu(editorMenu: List<EditorMenu>) {
        if (quickMenu != editorMenu) {
            quickMenu = editorMenu
            rebuild()
            // quickMenuが変更された時だけ、内部アダプターに通知
            (getChildAt(0) as? RecyclerView)?.adapter?.notifyDataSetChanged()
        }
    }

    fun setIsNameFocused(isNameFocused: Boolean) {
        if (this.isNameFocused != isNameFocused) {
            this.isNameFocused = isNameFocused
            (getChildAt(0) as? RecyclerView)?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the only child with a new RecyclerView, and the setters' getChildAt(0) relies on
     * that single child. True gives a horizontal single row; false gives a wrapping Flexbox row
     * that starts at the left and stretches items to the line height.
     */
    private fun rebuild() {
        val isOneline = isOneline
        val quickMenu = quickMenu
        if (isOneline == null || quickMenu == null) return

        removeAllViews()

        val listView =
            RecyclerView(context).also {
                if (isOneline) {
                    it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                } else {
                    it.layoutManager =
                        FlexboxLayoutManager(context).apply {
                            flexDirection = FlexDirection.ROW
                            justifyContent = JustifyContent.FLEX_START
                            alignItems = AlignItems.STRETCH
                        }
                }
                it.adapter = EditorMenuAdapter()
            }

        addView(listView)
    }

    inner class EditorMenuAdapter : RecyclerView.Adapter<EditorMenuAdapter.Holder>() {
        /**
         * Cell width that fits a whole number of 50 dp cells across the screen. With a 1080 px
         * screen and 50.dpToPx() = 150, columns = 1080 / 150 = 7 and itemWidth = 1080 / 7 = 154,
         * both by integer division.
         */
        val itemWidth: Int

        init {
            val columns = resources.displayMetrics.widthPixels / 50.dpToPx()
            itemWidth = resources.displayMetrics.widthPixels / columns
        }

        override fun getItemCount(): Int {
            // One extra position holds the settings cell at the end, so an empty menu still shows
            // that cell.
            return (quickMenu?.size ?: 0) + 1
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {
            return LayoutInflater.from(parent.context).let {
                Holder(
                    ListItemQuickMenuBinding.inflate(it, parent, false)
                )
            }
        }

        override fun onBindViewHolder(
            holder: Holder,
            position: Int
        ) {
            // Not null here, because the adapter is only created by rebuild after quickMenu is
            // set, and quickMenu is never reset to null.
            val quickMenu = quickMenu!!
            val size = quickMenu.size
            with(holder.binding) {
                // The last position, equal to the list size, is the settings cell.
                val isCloseTag = size == position
                if (isCloseTag) {
                    ivImage.visibility = VISIBLE
                    text.visibility = GONE
                    ivImage.setImageResource(R.drawable.ic_baseline_settings_24)
                    // Rows are recycled, so scale, enabled state and alpha are reset here in case
                    // a dimmed or scaled menu row is reused.
                    ivImage.scaleX = 1f
                    ivImage.scaleY = 1f
                    root.setEnabled(true)
                    root.alpha = 1f
                    root.setOnClickListener {
                        onClickMenuListener?.onClickMenu(null)
                    }
                    return@with
                }

                val data = quickMenu[position]

                // 名前欄にフォーカスがある間は一部のメニュー種別を無効にする
                val isMaskingTags =
                    (isNameFocused && listOf(6, 7, 1, 2, 3).any { it == data.type })

                // A masked row is disabled and drawn at half alpha, and the same flag is handed to
                // MenuClickListener.
                root.setEnabled(!isMaskingTags)
                root.alpha = if (isMaskingTags) 0.5f else 1f
                root.setOnClickListener(MenuClickListener(isMaskingTags, this@QuickMenuView, data))
                val iconFilePath = data.icon
                val textView = text
                val imageView = ivImage
                if (iconFilePath.isNullOrEmpty()) {
                    textView.text = data.label
                    imageView.visibility = GONE
                    textView.visibility = VISIBLE
                } else {
                    // The drawable name is the icon path without "assets/" and ".png", looked up
                    // at run time among this package's drawable resources.
                    val imaResId = context.resources.getIdentifier(iconFilePath.replace("assets/", "").replace(".png", ""), "drawable", context.packageName)
                    imageView.setImageResource(imaResId)
                    imageView.visibility = VISIBLE
                    textView.visibility = GONE
                    // The scale is picked by a substring of the path, and the first match wins;
                    // any other icon is drawn at 0.6.
                    if (iconFilePath.contains("teikei")) {
                        imageView.scaleX = 0.9f
                        imageView.scaleY = 0.9f
                    } else if (iconFilePath.contains("bouten") || iconFilePath.contains("rubi")) {
                        imageView.scaleX = 0.7f
                        imageView.scaleY = 0.7f
                    } else {
                        imageView.scaleX = 0.6f
                        imageView.scaleY = 0.6f
                    }
                }
            }
        }

        inner class Holder(
            val binding: ListItemQuickMenuBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            init {
                // Every cell gets the adapter's itemWidth and a 35 dp height, set once when the
                // holder is made.
                itemView.layoutParams = FlexboxLayoutManager.LayoutParams(itemWidth, 35.dpToPx())
            }
        }
    }

    interface OnClickMenuListener {
        /** A null menu is the trailing settings item. */
        fun onClickMenu(menu: EditorMenu?)
    }
}
