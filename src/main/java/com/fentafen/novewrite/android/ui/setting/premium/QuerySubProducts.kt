package com.fentafen.novewrite.android.ui.setting.premium

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the caller's parameters and queries product details on the IO dispatcher. The product
 * type comes from the caller's builder, since nothing here limits it to subscriptions.
 */
internal suspend fun PremiumViewModel.querySubProducts(
  productDetailsParamsBuilder: QueryProductDetailsParams.Builder
): ProductDetailsResult =
  withContext(Dispatchers.IO) {
    val productDetailsParams = productDetailsParamsBuilder.build()
    billingClient.queryProductDetails(productDetailsParams)
  }
