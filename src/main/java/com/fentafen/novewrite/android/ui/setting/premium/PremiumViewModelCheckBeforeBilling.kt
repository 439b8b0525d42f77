/*
 * Reads the purchases the billing client reports as owned, first one-time (INAPP) products and
 * then subscriptions (SUBS), and decides whether to signal completion on the view model's event
 * flow. A premium in-app purchase counts as complete only while the stored purchase history's
 * latest expiry is still in the future. Subscriptions with an unseen token are added to the shared
 * purchases flow and passed to handlePurchase until one reports completion. At most one Unit is
 * emitted per call.
 */
package com.fentafen.novewrite.android.ui.setting.premium

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import timber.log.Timber

internal suspend fun PremiumViewModel.checkBeforeBilling() {
  var isCompletion = false

  // INAPP(广告)
  val queryPurchasesAsyncParamsBuilder =
    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
  val queryPurchasesAsyncInAppResult =
    billingClient.queryPurchasesAsync(queryPurchasesAsyncParamsBuilder.build())

  for (purchase in queryPurchasesAsyncInAppResult.purchasesList) {
    val queryItem = PremiumViewModel.PurchaseItem.ADS
    if (purchase.products.first() == "com.fentafen.novewrite.premium") {
      Timber.d("queryPurchasesAsync item=$purchase ${purchase.purchaseToken}")

      val preferences = appSettingUseCase.preferenceRepository as PreferenceRepositoryImpl
      // A missing purchase history counts as expiry 0L, so it never passes the time check.
      if ((preferences.settingsFlow.value.purchaseHistory?.latestExpiry() ?: 0L) > System.currentTimeMillis()) {
        isCompletion = true
        preferences.save(
          preferences.settingsFlow.value.copy()
        )
      }
    }
  }

  // SUBS
  val queryPurchasesAsyncParamsBuilderSubs =
    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
  val queryPurchasesAsyncSubsResult =
    billingClient.queryPurchasesAsync(queryPurchasesAsyncParamsBuilderSubs.build())

  queryPurchasesAsyncSubsResult.purchasesList.forEach { purchase ->
    Timber.d("queryPurchasesAsync item=$purchase")
    // Deduplicating by purchase token keeps repeated checks from adding the same purchase twice.
    if (_purchasesFlow.value.none { it.purchaseToken == purchase.purchaseToken })
      _purchasesFlow.value = _purchasesFlow.value.plus(purchase)

    // Once completion is true, handlePurchase is skipped for the remaining purchases.
    if (!isCompletion) isCompletion = handlePurchase(purchase)
  }
  if (isCompletion) _eventFlow.emit(Unit)
}
