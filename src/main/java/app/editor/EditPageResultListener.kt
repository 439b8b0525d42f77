/*
 * Serves the edit page as both speed-dial action handler and fragment-result listener. Each
 * speed-dial action pops the back stack, toggles search, opens preview or the reformat dialog, or
 * shows the title again, and all of them return false. Fragment results are dispatched by kind and
 * ignore requestKey. Depending on kind, a result inserts returned text or ruby markup, stores a
 * chosen font size, line space or font, or scrolls contentEdit to a logical line.
 */
package app.editor

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.text.TextTransform
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.WrapEditText
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.ReformatDialog
import timber.log.Timber

class EditPageResultListener(val fragment: EditPageFragment, val kind: Int) : FragmentResultListener,
    SpeedDialView.OnActionSelectedListener {
   override fun onActionSelected(actionItem: SpeedDialActionItem) = when(actionItem.id){
        R.id.fab_back_list->{
            fragment.parentFragmentManager.popBackStack()
            false
        }
        R.id.fab_search->{
            with(fragment) { pageViewModel.showSearch.value = !pageViewModel.showSearch.value }
            false
        }
        R.id.fab_preview->{
            fragment.openPreview()
            false
        }
        R.id.fab_text_format->{
            ReformatDialog().show(fragment.childFragmentManager, "ReformatDialog")
            false
        }
        R.id.fab_finish_widemode -> {
            with(fragment) { pageViewModel.isTitleHidden.value = false }
            false
        }
        else -> false
    }
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        vary(requestKey, bundle)
    }

    private fun vary(requestKey: String, bundle: Bundle) {
        when(kind){
            1->{
                fragment.insertText(bundle.getString("text") ?: "", 0, false)
            }
            2->{
                val result = bundle.getString("result")
                // The site type's rubyFormat receives the base text and then the reading as its
                // two format arguments; a missing key is passed in as null.
                val rubi = bundle.getString("rubi")
                with(fragment) {
                    val kind = pageViewModel.siteType()
                    insertText(String.format(kind.rubyFormat, result, rubi), 0, false)
                }
            }
            4->{
                fragment.insertText(bundle.getString("result") ?: "", 0, false)
            }
            3->{
                val result = bundle.getString("result").orEmpty()
                // The reading is built by splitting result into one-character strings, mapping
                // each through TextTransform(12) and joining them, so a three-character result
                // yields three transformed pieces.
                val rubi = result.chunked(1).joinToString("", transform = TextTransform(12))
                with(fragment) {
                    val kind = pageViewModel.siteType()
                    insertText(String.format(kind.rubyFormat, result, rubi), 0, false)
                }
            }
            5->{
                // Bundle.getInt gives 0 when selectedIndex is absent; copy changes only fontSize
                // and keeps the other page settings.
                val index = bundle.getInt("selectedIndex")
                fragment.pageViewModel.updateSpecificEditorSetting(fragment.pageViewModel.specificEditorSetting.value.copy(fontSize = index))
            }
            6->{
                val index = bundle.getInt("selectedIndex")
                fragment.pageViewModel.updateSpecificEditorSetting(fragment.pageViewModel.specificEditorSetting.value.copy(lineSpace = index))
            }
            0->{
                Timber.d("scrollToLine callback")
                val line = bundle.getInt("line")
                fragment.binding!!.contentEdit.run {
                    val str = text.toString()
                    var subStart = 0
                    var current = 0
                    // count logical lines (ending in a line break) across the wrapped layout lines
                    for (k in 0 until lineCount) {
                        val subEnd = layout.getLineEnd(k)
                        if (current == line) {
                            scrollTo(0, layout.getLineTop(k) + paddingTop)
                            break
                        }
                        if (WrapEditText.containsLineBreak(subStart, subEnd, str)) {
                            current++
                        }
                        subStart = subEnd
                    }
                }
            }
            else->{
                val spcId = bundle.getString("result")
                // A missing result stores a null font, which makes EditPageClickListener kind 0
                // fall back to the theme font.
                fragment.pageViewModel.updateSpecificEditorSetting(fragment.pageViewModel.specificEditorSetting.value.copy(font = spcId))

            }
        }
    }
}
