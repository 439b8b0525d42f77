/*
 * Mode 0 closes the theme dialog; any other mode saves the pending themeIndex onto the currently
 * stored UI theme, keeping its other fields such as the font, and then closes it.
 */
package app.setting.listeners

import android.view.View
import com.fentafen.novewrite.android.ui.setting.UiThemeSettingDialog

/** テーマ変更ダイアログのボタンを押下した際のリスナ */
class UiThemeDialogClickListener(private val dialog: UiThemeSettingDialog, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> {
                dialog.viewModel.saveUiTheme(
                    dialog.viewModel.uiThemeFlow.value.copy(themeIndex = dialog.currentSelectTheme.themeIndex)
                )
                dialog.dismiss()
            }
        }
    }
}
