/*
 * Shows themes as read-only rows for reordering, reusing the theme list item layout. Holders hide
 * delete and disable both text fields once, at creation. Each bind only fills the text, scales the
 * fonts and passes the row root to applyTheme. ThemeListOrderEditDiffCallback reads themes as the
 * old list.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.android.databinding.ListItemThemeBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.uimodel.UiTheme
import com.fentafen.novewrite.model.EditorSetting

class ThemeListOrderEditAdapter(
    context: Context,
    val applyTheme: (ViewGroup) -> Unit,
    val editorSetting: EditorSetting
) : RecyclerView.Adapter<ThemeListOrderEditAdapter.Holder>() {
    private val inflater = LayoutInflater.from(context)
    var themes: List<UiTheme> = ArrayList()

    class Holder(val binding: ListItemThemeBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            with(binding) {
                // This is done once in init because no bind touches these views, so every row in
                // this adapter stays read-only.
                btnDelete.visibility = View.GONE
                etContent.apply {
                    isFocusable = false
                    isFocusableInTouchMode = false
                    isClickable = false
                    isEnabled = false
                }

                etName.apply {
                    isFocusable = false
                    isFocusableInTouchMode = false
                    isClickable = false
                    isEnabled = false
                }

                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The 8 dp bottom margin
                // spaces the rows apart.
                root.layoutParams = RecyclerView.LayoutParams(-1, -2).apply {
                    bottomMargin = 8.dpToPx()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return themes.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val itemView = holder.itemView as ViewGroup
        // Runs on every bind, so recycled rows get applyTheme again.
        applyTheme(itemView)
        val theme = themes[position]

        holder.binding.apply {
            etContent.setText(theme.content)
            etName.setText(theme.name)

            // The name is one sp larger than the content: a writer size of 14 gives 15 sp for the
            // name and 14 sp for the content.
            etName.setTextSize(TypedValue.COMPLEX_UNIT_SP, editorSetting.getWriterFontSize() + 1f)
            etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, editorSetting.getWriterFontSize().toFloat())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ListItemThemeBinding.inflate(inflater, parent, false))
    }
}
