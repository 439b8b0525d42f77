/*
 * Acts as an (EditorMenu) -> Unit callback that passes each item to the fragment's editMenuItem,
 * launched on its view lifecycle scope once created.
 */
package com.fentafen.novewrite.android.ui.setting.quickmenu

import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.model.EditorMenu

class SettingQuickMenuItemClickListener(
    private val fragment: SettingQuickMenuFragment
) : (EditorMenu) -> Unit {

    override fun invoke(item: EditorMenu) {
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            fragment.editMenuItem(item)
        }
    }
}
