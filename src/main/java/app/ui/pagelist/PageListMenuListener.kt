/*
 * Serves two roles for the page list. As a speed-dial listener it reacts to the add-page and
 * add-folder actions whatever its type. As a fragment result listener it uses type, not
 * requestKey, to decide whether a result ends multi-select or replaces the saved sort.
 */
package app.ui.pagelist

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.SingleInputDialog
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListFragment

class PageListMenuListener(
    val fragment : PageListFragment,
    val type : Int,
) : FragmentResultListener, SpeedDialView.OnActionSelectedListener {
    override fun onActionSelected(
        speedDialActionItem: SpeedDialActionItem,
    ): Boolean {
        when (speedDialActionItem.id) {
            //覚書追加ボタン
            R.id.fab_add_page -> {
                fragment.open2(null)
            }
            //フォルダー追加ボタン
            R.id.fab_add_folder -> {
                // An empty name and null are passed to the folder-edit dialog, which is tagged
                // EDIT_FOLDER.
                SingleInputDialog.newEditFolderInstance(
                    "", null
                ).show(
                    fragment.childFragmentManager, "EDIT_FOLDER"
                )
            }
        }
        // False is returned for every item, whether matched or not.
        return false
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (type) {
            0 -> {
                // A missing "moved" entry counts as false, so only an explicit true leaves
                // multi-select.
                if (bundle.getBoolean("moved", false)) {
                    fragment.pageListViewModel.multipleSelectMode.value = false
                }
            }
            else -> {
                // replace only the sort selection of the current display settings
                val index = bundle.getInt("index")
                val model = fragment.pageListViewModel
                val value = fragment.pageListViewModel.displaySettings.value
                // getInt yields 0 when "index" is absent, so such a result sets sort to 0.
                model.saveDisplaySetting(value.copy(sort = index))
            }
        }
    }
}
