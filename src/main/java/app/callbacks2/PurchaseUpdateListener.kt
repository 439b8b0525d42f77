package app.callbacks2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.fentafen.novewrite.android.ui.novels.list.NovelListFragment

/**
 * The novel list's answer from SortSelectDialog (kind 18): "index" is the sort key * 2, plus 1
 * when ascending, and replaces the sort order of the list's display setting.
 */
class PurchaseUpdateListener(
    private val fragment: NovelListFragment,
    private val kind: Int,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val model = fragment.novelListViewModel
        model.updateDisplaySetting(model.displaySettingFlow.value.copy(sortOrder = result.getInt("index")))
    }
}
