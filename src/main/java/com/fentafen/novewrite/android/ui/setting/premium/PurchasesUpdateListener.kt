/*
 * Receives purchase updates from the billing client and records each purchase whose token is new
 * in the view model's purchases flow. That work runs in an IO coroutine on the view model's scope.
 * Purchases are passed to handlePurchase until one reports completion, after which a single Unit
 * is emitted on the event flow.
 */
package com.fentafen.novewrite.android.ui.setting.premium

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Supports the states of an item purchase
 */
class PurchasesUpdateListener(private val viewModel: PremiumViewModel) :
  PurchasesUpdatedListener {
  override fun onPurchasesUpdated(
    billingResult: BillingResult, purchases: MutableList<Purchase>?
  ) {
    // Any other response code, or a null purchase list, leaves both flows unchanged.
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
      purchases?.let {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
          var isCompletion = false
          // Handle BillingResponse OK
          purchases.forEach { purchase ->
            if (viewModel._purchasesFlow.value.none { it.purchaseToken == purchase.purchaseToken })
              viewModel._purchasesFlow.value =
                viewModel._purchasesFlow.value.plus(purchase)

            if (!isCompletion) isCompletion = viewModel.handlePurchase(purchase)
          }

          if (isCompletion) viewModel._eventFlow.emit(Unit)
        }
      }
    }
  }
}
