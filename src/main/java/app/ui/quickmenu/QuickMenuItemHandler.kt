/*
 * Acts on a tapped quick-menu item for the quick-menu settings fragment, the option set at
 * construction choosing between editing (0) and deleting (any other value).
 */
package app.ui.quickmenu

import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.setting.quickmenu.AddQuickMenuDialog
import com.fentafen.novewrite.android.ui.setting.quickmenu.SettingQuickMenuFragment
import com.fentafen.novewrite.model.EditorMenu

/**
 * クイックメニュー項目に対する処理を定義するクラス
 */
class QuickMenuItemHandler(
    val fragment: SettingQuickMenuFragment,
    val option: Int,
) : (EditorMenu) -> Unit {
    override fun invoke(data: EditorMenu) {
        when (option) {
            0 -> {
                // Preinstalled items cannot be edited, so a long snackbar refuses the edit; other
                // items open AddQuickMenuDialog prefilled with the item's id, label and input
                // value.
                if (data.primaryItem) Snackbar.make(
                    fragment.requireContext(),
                    fragment.binding.root,
                    "プリインデータは編集すると取り返しがつかなくなる為、編集できません",
                    Snackbar.LENGTH_LONG
                ).show() else {
                    val dialog = AddQuickMenuDialog.newInstance(id = data.id, label = data.label, inputValue = data.inputValue)
                    dialog.show(fragment.childFragmentManager, AddQuickMenuDialog.REQUEST_KEY)
                }
            }
            else -> {
                // Asks for delete confirmation with a SimpleDialog whose title and buttons are set
                // through calls with no arguments.
                val builder = SimpleDialog.Builder().apply {
                    setTitle()
                    setMessage("このメニューを削除しますか？")
                    setPositiveButton()
                    setNegativeButton()
                }
                // The item's id is placed in the builder's bundle under the key "id", so the
                // dialog carries which menu the confirmation is for.
                val bundle = Bundle()
                bundle.putLong("id", data.id)
                builder.bundle.putAll(bundle)
                val dialog = builder.build()
                dialog.show(fragment.childFragmentManager, "deleteDialog")
            }
        }
    }
}
