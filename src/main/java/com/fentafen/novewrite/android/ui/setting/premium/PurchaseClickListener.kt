/*
 * Forwards each click to purchaseClickAction in the fragment's view lifecycle scope, so that work
 * is cancelled when the view is destroyed.
 */
package com.fentafen.novewrite.android.ui.setting.premium

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PurchaseClickListener(private val fragment: PurchaseFragment) :
  View.OnClickListener {
  override fun onClick(view: View?) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
      purchaseClickAction(fragment)
    }
  }
}
