/*
 * Receives fragment results for a PageListFragment and passes the bundle's values on to it, using
 * the kind given at construction. Both helper functions below do nothing except forward to the
 * fragment. Kind 0 waits until the view lifecycle is started before it saves a folder. Other kinds
 * launch the share at once.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 引数付きの結果を受け取るリスナー
 * @param fragment リスナーを登録するPageListFragment
 * @param kind リスナーを分類するキー番号
 */
class PageListResultListener(
    private val fragment: PageListFragment,
    private val kind: Int
): FragmentResultListener {
    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle
    ) {
        // Kind 0 reads "result_id" and "result". Any other kind reads "selectedIndex" and "option_id".
        when (kind) {
            //IDと結果文字列を受け取る
            0 -> {
                // If the key is missing, this gives -1, the id the helper's doc treats as creating
                // a new folder.
                val id = bundle.getLong("result_id", -1L)
                // This may be null, and it is passed on unchanged.
                val result = bundle.getString("result")
                fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    // launchWhenStarted holds the save until the view is at least started.
                    setFragmentResultListener2(fragment, id, result)
                }
            }
            //選択されたインデックスとIDを受け取る
            else -> {
                // A missing key reads as 0 for both values, so the share falls back to index 0.
                val index = bundle.getInt("selectedIndex")
                val id = bundle.getLong("option_id")
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    setFragmentResultListener4(fragment, id, index)
                }
            }
        }
    }
}

/**
 * EDIT_FOLDER の結果: id -1 は新規作成、それ以外はそのフォルダの名前変更
 */
internal suspend fun setFragmentResultListener2(fragment: PageListFragment, id: Long, result: String?) {
    fragment.saveFolderFromResult(id, result)
}

/**
 * 共有方法の結果: index 0 はテキスト、それ以外はファイルとして共有する
 */
internal suspend fun setFragmentResultListener4(fragment: PageListFragment, id: Long, index: Int) {
    fragment.shareWhenCreated(id, index)
}
