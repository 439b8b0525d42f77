/*
 * Turns a compound button toggle into a createMenu call with the fragment and the new checked
 * state, run once the fragment's view lifecycle reaches STARTED.
 */
package com.fentafen.novewrite.android.ui.customview.preview

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope

class PreviewCheckedListener(
    private val fragment: PreviewFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            createMenu(fragment, isChecked)
        }
    }
}
