/*
 * Reads the "result" string, which is null when the bundle lacks that key, and hands it to the
 * fragment's suspend handler in its view lifecycle scope.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.convert

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FragmentResultHandler(private val fragment: CopyConvertPageFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val select = result.getString("result")

        with(fragment) {
            viewLifecycleOwner.lifecycleScope.launch {
                copyConvertPageResult(select)
            }
        }
    }
}
