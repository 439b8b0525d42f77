package com.fentafen.novewrite.android.ui.setting.premium

/**
 * Action to run after connecting to Billing Client
 */
internal suspend fun PremiumViewModel.billingSetupFinishedAction() {
  // Runs purchase processing once the billing client connection is ready.
  processPurchases()
}
