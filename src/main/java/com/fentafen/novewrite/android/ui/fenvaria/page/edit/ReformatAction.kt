/*
 * A no-argument action whose result depends on kind. Kind 0 schedules ReformatPageText with the
 * editor's current formatting flags and returns Unit. Any other kind returns a new
 * TemplateSelectFragment.ItemAdapter.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

class ReformatAction(private val fragment: Fragment, private val kind: Int): () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The flags are read at call time, so a settings change after this call does not
                // reach the scheduled reformat.
                val isQuestionAfterSpace = (fragment as EditPageFragment).pageViewModel.editorSetting.value.isQuestionAfterSpace
                val isThreePointReaderRule = fragment.pageViewModel.editorSetting.value.isThreePointReaderRule
                val isAutoSpace = fragment.pageViewModel.editorSetting.value.isAutoSpace

                fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    ReformatPageText(
                        isQuestionAfterSpace,
                        isThreePointReaderRule,
                        isAutoSpace,
                        fragment = fragment
                    )
                }
                Unit
            }
            else -> {
                (fragment as TemplateSelectFragment).ItemAdapter()
            }
        }
    }
}
