/*
 * Answers any fragment result, whatever its key or bundle, by calling reloadThemeListAfterResult
 * for the list fragment from its view lifecycle scope.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope

class ThemeListResultListener(private val fragment: ThemeListFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.viewLifecycleOwner.lifecycleScope.a {
            reloadThemeListAfterResult(fragment)
        }
    }
}
