/*
 * Handles taps on quick-menu items in the edit page. A null menu opens the quick-menu settings
 * screen, and otherwise `menu.type` picks the action. Undo and redo move one entry between the
 * fragment's `editHistory` and `redoStack`, then rewrite the matching span of the edit text. The
 * bracket items insert a pair with a caret offset, and the other known types open a dialog on the
 * child fragment manager.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.setting.quickmenu.SettingQuickMenuFragment
import com.fentafen.novewrite.model.EditorMenu

class EditPageMenuClickListener(private val fragment: EditPageFragment) :
    QuickMenuView.OnClickMenuListener {

    override fun onClickMenu(menu: EditorMenu?) {
        // A null menu swaps `SettingQuickMenuFragment` into `fragment_container` and adds the swap
        // to the back stack, so Back returns to the editor.
        if (menu == null) {
            val transaction = fragment.parentFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, SettingQuickMenuFragment())
            transaction.addToBackStack("")
            transaction.commit()
            return
        }

        val siteType = fragment.pageViewModel.siteType()

        when (menu.type) {

            // undo
            6 -> {
                val textHistoryWatcher = fragment.textHistoryWatcher
                val editableText = fragment.binding!!.contentEdit.text

                // With empty history the tap does nothing.
                if (textHistoryWatcher.editHistory.isNotEmpty()) {
                    // The entry moves to `redoStack` before the text is changed, so it stays there
                    // even if the replace below throws.
                    val lastEdit = textHistoryWatcher.editHistory.removeLast()
                    textHistoryWatcher.redoStack.addLast(lastEdit)

                    textHistoryWatcher.ignoreChanges = true
                    try {
                        // Undo removes the text the edit inserted and puts the old text back. For
                        // example, `after` "ab" at 3 means range 3..5 is replaced by `before`.
                        val startPos = lastEdit.afterPosition
                        val endPos = startPos + lastEdit.after!!.length
                        editableText.replace(startPos, endPos, lastEdit.before)
                    } catch (_: RuntimeException) {

                    } finally {
                        // `ignoreChanges` is held true only for the replace, and it is cleared
                        // here even when the replace throws.
                        textHistoryWatcher.ignoreChanges = false
                    }
                }
            }

            // redo
            7 -> {
                val textHistoryWatcher = fragment.textHistoryWatcher
                val editableText = fragment.binding!!.contentEdit.text

                if (textHistoryWatcher.redoStack.isNotEmpty()) {
                    val lastUndo = textHistoryWatcher.redoStack.removeLast()
                    textHistoryWatcher.editHistory.addLast(lastUndo)

                    textHistoryWatcher.ignoreChanges = true
                    try {
                        // Redo is the mirror of undo: the span of `before` starting at
                        // `beforePosition` is replaced by `after`.
                        val startPos = lastUndo.beforePosition
                        val endPos = startPos + lastUndo.before.length
                        editableText.replace(startPos, endPos, lastUndo.after)
                    } catch (_: RuntimeException) {

                    } finally {
                        textHistoryWatcher.ignoreChanges = false
                    }
                }
            }

            // half-width parentheses
            4 -> {
                val supports = siteType.supportsHalfWidthParenthesisRuby

                // The offset is the index just past the opening parenthesis: 2 in "|()" and 1 in
                // "()".
                val rubiInsertText = if (supports) "|()" else "()"
                val rubiOffset = if (supports) 2 else 1

                fragment.insertText(rubiInsertText, rubiOffset, false)
            }

            // corner brackets
            0 -> {
                // Offset 1 falls between 「 and 」.
                fragment.insertText("「」", 1, false)
            }

            // full-width parentheses
            8 -> {
                val supports = siteType.supportsFullWidthParenthesisRuby

                // The same offset rule as the half-width item, using full-width parentheses.
                val menuInsertText = if (supports) "|（）" else "（）"
                val menuOffset = if (supports) 2 else 1

                fragment.insertText(menuInsertText, menuOffset, false)
            }

            2 -> {
                val dialog = BoutenInputDialog()
                dialog.show(fragment.childFragmentManager, "BoutenInputDialog")
            }

            1 -> {
                RubiInputDialog().show(fragment.childFragmentManager, "RubiInput")
            }

            3 -> {
                val dialog = SasieInputDialog()
                dialog.show(fragment.childFragmentManager, "SasieInputDialog")
            }

            5 -> {
                val templateFragment = TemplateSelectFragment()
                templateFragment.show(fragment.childFragmentManager, "TemplateSelect")
            }

            // user-defined text
            999 -> {
                // A null `inputValue` inserts an empty string at offset 0.
                fragment.insertText(menu.inputValue ?: "", 0, false)
            }
        }
    }
}
