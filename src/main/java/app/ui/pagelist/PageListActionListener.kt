/*
 * Performs one page-list button action per listener instance, chosen by the type given at
 * construction. Some branches show dialogs on the fragment's childFragmentManager (settings,
 * delete confirmation, sort choice). Others push a new screen onto the activity's
 * fragment_container, passing the novel and folder ids from pageListViewModel. The remaining
 * branches only change view-model state or call back into PageListFragment.
 */
package app.ui.pagelist

import android.os.Bundle
import android.view.View
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SortSelectDialog
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListSettingDialog
import com.fentafen.novewrite.android.ui.fenvaria.page.list.import_.PageImportFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.order.PageOrderEditFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.search.PageSearchListFragment

class PageListActionListener(
    val fragment : PageListFragment,
    val type : Int,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // type selects which action this listener performs
        when (type) {
            //設定ボタン
            0 -> {
                // Shown on the child manager, so the dialog belongs to this fragment rather than
                // to the activity.
                PageListSettingDialog().show(fragment.childFragmentManager,"setting")
            }
            1 -> {
                // トランザクションの開始
                fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                    // Both ids are read here, before the local val named fragment below shadows
                    // the outer PageListFragment inside this apply block.
                    val novelId = fragment.pageListViewModel.novelId
                    val folderId = fragment.pageListViewModel.folderId.value
                    val fragment =
                        PageImportFragment().apply {
                            arguments = Bundle().also {
                                it.putLong("novel_id", novelId)
                                it.putLong("folder_id", folderId)
                            }
                        }
                    // add rather than replace keeps the page list underneath the new screen, and
                    // addToBackStack lets Back remove it.
                    add(R.id.fragment_container, fragment, null)
                    addToBackStack("")
                    commit()
                }
            }
            2 -> {
                // Leaves multi-select mode by clearing the shared flag; nothing selected is
                // deleted or moved.
                fragment.pageListViewModel.multipleSelectMode.value = false
            }
            //削除ボタン
            3 -> {
                // Only shows the confirmation under the tag deleteListDialog; nothing is deleted
                // in this branch.
                SimpleDialog.Builder()
                    .apply {
                        setTitle()
                        setMessage("この選択アイテムを削除しますか？")
                        setPositiveButton()
                        setNegativeButton()
                    }.build()
                    .show(
                        fragment.childFragmentManager,"deleteListDialog"
                    )
            }
            //移動ボタン
            4 -> {
                // Passes the adapter's selection as it stands at click time.
                fragment.moveFolder2(fragment.adapter.selectedItems)
            }
            5 -> {
                // Multi-select is turned off before search opens, so the flag is already false
                // when the page list shows again.
                fragment.pageListViewModel.multipleSelectMode.value = false
                // トランザクションの開始
                fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                    val novelId = fragment.pageListViewModel.novelId
                    val fragment =
                        PageSearchListFragment().apply {
                            arguments = Bundle().also {
                                // Search receives only the novel id, under the key "id" rather
                                // than "novel_id", and no folder id.
                                it.putLong("id", novelId)
                            }
                        }
                    add(R.id.fragment_container, fragment, null)
                    addToBackStack("")
                    commit()
                }
            }
            6 -> {
                // トランザクションの開始
                fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                    val novelId = fragment.pageListViewModel.novelId
                    val folderId = fragment.pageListViewModel.folderId.value
                    val fragment =
                        PageOrderEditFragment().apply {
                            arguments = Bundle().also {
                                it.putLong("novel_id", novelId)
                                it.putLong("folder_id", folderId)
                            }
                        }
                    add(R.id.fragment_container, fragment, null)
                    addToBackStack("")
                    commit()
                }
            }
            7 -> {
                val localizedLabels = arrayOf(
                    "更新日",
                    "作成日",
                    "【フォルダ優先】更新日",
                    "【フォルダ優先】作成日",
                    "【本文優先】更新日",
                    "【本文優先】作成日",
                    "タイトル",
                    "手動並び替え"
                )

                // The currently saved sort value is passed along with the eight labels.
                val currentSort = fragment.pageListViewModel.displaySettings.value.sort

                // SortSelectDialogの呼び出し
                SortSelectDialog.newInstance(
                    currentSort,
                    localizedLabels
                ).show(fragment.childFragmentManager, "sort")


            }
            // Type 8 repeats type 1 exactly, opening the import screen with the same ids.
            8 -> {
                // トランザクションの開始
                fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                    val novelId = fragment.pageListViewModel.novelId
                    val folderId = fragment.pageListViewModel.folderId.value
                    val fragment =
                        PageImportFragment().apply {
                            arguments = Bundle().also {
                                it.putLong("novel_id", novelId)
                                it.putLong("folder_id", folderId)
                            }
                        }
                    add(R.id.fragment_container, fragment, null)
                    addToBackStack("")
                    commit()
                }
            }
            //覚書追加ボタン
            else -> {
                // Any type not listed, including negatives, calls open2 with null, the same call
                // the add-page speed-dial action makes.
                fragment.open2(null)
            }
        }
    }
}
