/*
 * Handles a fragment result according to kind. Kind 0 reads three boolean formatting flags and
 * runs ReformatPageText on an EditPageFragment. Any other kind reads a long id and a string and
 * passes them to TemplateSelectFragment.onCreateViewTask.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope

class FragmentResultHandler(val fragment: Fragment, private val kind: Int): FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            0 -> {
                // A missing key reads as false, because getBoolean defaults to false.
                val isQuestionAfterSpace = result.getBoolean("isQuestionAfterSpace")
                val isThreePointReaderRule = result.getBoolean("isThreePointReaderRule")
                val isAutoSpace = result.getBoolean("isAutoSpace")

                (fragment as EditPageFragment).viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    ReformatPageText(
                        isQuestionAfterSpace,
                        isThreePointReaderRule,
                        isAutoSpace,
                        fragment = fragment
                    )
                }
            }
            else -> {
                // A missing result_id reads as -1, and a missing result gives a null name.
                val requestCode = result.getLong("result_id", -1)
                val name = result.getString("result")

                (fragment as TemplateSelectFragment).viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    fragment.onCreateViewTask(
                        requestCode = requestCode,
                        fragment = fragment,
                        name = name
                    )
                }
            }
        }
    }
}
