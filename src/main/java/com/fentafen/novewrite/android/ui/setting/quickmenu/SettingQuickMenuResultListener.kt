/*
 * Reads label, inputValue and id from a fragment result bundle and hands them to the fragment's
 * applyMenuItemResult on its view lifecycle scope.
 */
package com.fentafen.novewrite.android.ui.setting.quickmenu

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope

class SettingQuickMenuResultListener(
    private val fragment: SettingQuickMenuFragment
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val label = bundle.getString("label")
        val inputValue = bundle.getString("inputValue")
        // A missing id key gives 0L, while missing string keys give null.
        val id = bundle.getLong("id")

        fragment.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            fragment.applyMenuItemResult(id, label, inputValue)
        }
    }
}
