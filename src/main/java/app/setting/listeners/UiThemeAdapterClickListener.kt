/*
 * Stores the clicked row's position as themeIndex in the dialog's pending selection and redraws
 * the whole list; UiThemeDialogClickListener's non-zero mode is what saves that index.
 */
package app.setting.listeners

import android.view.View
import com.fentafen.novewrite.android.ui.setting.UiThemeSettingDialog

/** テーマ選択のラジオボタン/テキストを押下した際のリスナ */
class UiThemeAdapterClickListener(
    private val dialog: UiThemeSettingDialog,
    private val position: Int,
    private val adapter: UiThemeSettingDialog.UiThemeAdapter,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // 選択したテーマを保持し、一覧を再描画する
        dialog.currentSelectTheme = dialog.currentSelectTheme.copy(themeIndex = position)
        adapter.notifyDataSetChanged()
    }
}
