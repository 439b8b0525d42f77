/*
 * Routes a click to one of two fragments' suspend actions, launched in the fragment's view
 * lifecycle scope so the work stops when its view is destroyed.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.convert

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.android.ui.ThemeFragment
import kotlinx.coroutines.launch

class ConvertClickListener(
    private val fragment: ThemeFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 requires a ConvertRubiFragment and any other kind a CopyConvertPageFragment; a
        // mismatched fragment makes the cast throw.
        when (kind) {
            0 -> {
                val rubiFragment = fragment as ConvertRubiFragment
                rubiFragment.viewLifecycleOwner.lifecycleScope.launch {
                    rubiFragment.convertText()
                }
            }

            else -> {
                val copyFragment = fragment as CopyConvertPageFragment
                copyFragment.viewLifecycleOwner.lifecycleScope.launch {
                    copyFragment.copyConvertPageSetup()
                }
            }
        }
    }
}
