/*
 * Runs selectItemTask for the template this listener was built with, once the view lifecycle has
 * started; the clicked view is ignored.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.model.TemplateText

class TemplateClickListener(private val fragment: TemplateSelectFragment, private val template: TemplateText):
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            fragment.selectItemTask(
                fragment = fragment,
                template = template
            )
        }
    }
}
