/*
 * Shows themes as editable name and content rows, each with a delete button. Each bind fills a
 * recycled holder, passes the row root to onThemeCreated, wires delete to callback and installs
 * new text listeners. applyList swaps themes through DiffUtil.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Dimension
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.fenvaria.theme.ThemeNameEditor
import com.fentafen.novewrite.android.databinding.ListItemThemeBinding
import com.fentafen.novewrite.android.uimodel.UiTheme
import com.fentafen.novewrite.model.EditorSetting

class ThemeListAdapter(
    context: Context,
    val onThemeCreated: (ViewGroup) -> Unit,
    val editorSetting: EditorSetting,
    val callback: (UiTheme) -> Unit,
    val onThemeClick: (UiTheme) -> Unit
) : RecyclerView.Adapter<ThemeListAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * ThemeListDiffCallback reads this as the old list during applyList.
     */
    var themes: List<UiTheme> = ArrayList()

    class Holder(val binding: ListItemThemeBinding) : RecyclerView.ViewHolder(binding.root) {
        var onNameChanged: (String) -> Unit = { }
        var onContentChanged: (String) -> Unit = { }

        // Watchers are added once per holder and forward to the current lambdas. Each bind then
        // replaces the lambdas instead of stacking more watchers.
        init {
            binding.etName.doOnTextChanged { text, _, _, _ ->
                onNameChanged(text.toString())
            }

            binding.etContent.doOnTextChanged { text, _, _, _ ->
                onContentChanged(text.toString())
            }
        }

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }

    override fun getItemCount(): Int = themes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val container = holder.itemView as ViewGroup
        // Called on every bind, so recycled rows receive it again.
        onThemeCreated(container)
        val theme = themes[position]

        holder.binding.apply {
            btnDelete.setOnClickListener { callback(theme) }

            etName.setText(theme.name)
            etContent.setText(theme.content)

            // Both editors take this adapter and holder and differ only in the last argument: 0
            // for the name field, 1 for the content field.
            holder.onNameChanged = ThemeNameEditor(this@ThemeListAdapter, holder, 0)
            holder.onContentChanged = ThemeNameEditor(this@ThemeListAdapter, holder, 1)

            // The name is one sp larger than the content. A writer size of 16 gives 17 sp for the
            // name and 16 sp for the content.
            etName.setTextSize(Dimension.SP, editorSetting.getWriterFontSize() + 1f)
            etContent.setTextSize(Dimension.SP, editorSetting.getWriterFontSize().toFloat())
        }
    }

    /**
     * Diffs against the rows shown now, then shows the new list.
     */
    fun applyList(list: List<UiTheme>) {
        // The diff must run while themes still holds the old rows. themes is then replaced before
        // dispatch, so rebound rows read the new list.
        DiffUtil.calculateDiff(ThemeListDiffCallback(this, list)).apply {
            themes = list
            dispatchUpdatesTo(this@ThemeListAdapter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ListItemThemeBinding.inflate(inflater, parent, false))
    }
}
