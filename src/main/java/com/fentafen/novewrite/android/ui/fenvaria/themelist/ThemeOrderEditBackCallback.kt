/*
 * On back, sends an empty "order" result and then pops the activity's back stack; the callback is
 * enabled from construction, so it catches back at once.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult

class ThemeOrderEditBackCallback(val fragment: ThemeOrderEditFragment ) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.setFragmentResult("order", Bundle())
        fragment.requireActivity().supportFragmentManager.popBackStack()
    }
}
