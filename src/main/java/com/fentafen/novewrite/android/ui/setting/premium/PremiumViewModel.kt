/*
 * Builds a BillingClient with this model as its update listener and starts the connection in init.
 * On a good setup it runs billingSetupFinishedAction in viewModelScope; a failed setup or a
 * disconnect sets Error. processPurchases fills productDetails, which purchase reads.
 * handlePurchase acknowledges a bought item, records it in the preference settings and checks
 * expiry through the purchase repository. The purchase and event flows are internal, so other code
 * in the module can feed them; screens read the public views. onCleared closes the connection.
 */
package com.fentafen.novewrite.android.ui.setting.premium

import android.app.Activity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.model.PurchaseHistory
import com.fentafen.novewrite.model.PurchaseHistoryItem
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.PurchaseRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import com.fentafen.novewrite.usecase.PurchaseUseCase
import com.fentafen.novewrite.usecase.SyncUseCase
import com.fentafen.novewrite.usecase.SyncUseCaseImpl
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Connects to Play Billing, lists the premium products and buys them. A purchase counts only
 * once the purchase repository has stored it; premium itself is read from that repository.
 */
class PremiumViewModel(
    application: MyApplication,
    private val purchaseUseCase: PurchaseUseCase,
    appSettingUseCase: AppSettingUseCase,
    private val syncUseCase: SyncUseCase,
) : AndroidViewModel(application) {

    /**
     * The state stays Loading until setup fails, the service disconnects, or processPurchases
     * decides.
     */
    enum class ScreenState { Loading, Ready, Error }

    /** The products on sale: the monthly and yearly cloud plans and the one-time premium item. */
    enum class PurchaseItem(val productId: String, val productType: String) {
        /**
         * MONTHLY and YEARLY are subscriptions; ADS is a one-time in-app product.
         */
        MONTHLY("com.fentafen.novewrite.cloudplan", BillingClient.ProductType.SUBS),
        YEARLY("com.fentafen.novewrite.cloudplan.year", BillingClient.ProductType.SUBS),
        ADS("com.fentafen.novewrite.premium", BillingClient.ProductType.INAPP),
    }

    /**
     * This cast reaches preferenceRepository and throws ClassCastException for any other
     * AppSettingUseCase implementation.
     */
    val appSettingUseCase = appSettingUseCase as AppSettingUseCaseImpl

    /**
     * The purchase repository is reached through the sync use case, with two casts that throw for
     * other implementations.
     */
    private val purchaseRepository =
        (syncUseCase as SyncUseCaseImpl).purchaseRepository as PurchaseRepositoryImpl

    val screenStateFlow = MutableStateFlow(ScreenState.Loading)

    /**
     * This is null until processPurchases has run; purchase returns without action while it is
     * null.
     */
    var productDetails: List<ProductDetails>? = null

    internal val _purchasesFlow = MutableStateFlow<List<Purchase>>(emptyList())
    val purchaseState: StateFlow<List<Purchase>> = _purchasesFlow

    internal val _eventFlow = MutableSharedFlow<Unit>()
    val purchaseEvent: SharedFlow<Unit> = _eventFlow

    val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(PurchasesUpdateListener(this))
        .enablePendingPurchases()
        .build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The setup callback is not a suspend function, so the follow-up runs in
                    // viewModelScope and is cancelled when the model is cleared.
                    viewModelScope.launch { billingSetupFinishedAction() }
                } else {
                    Timber.d("billing setup ${billingResult.responseCode} ${billingResult.debugMessage}")
                    screenStateFlow.value = ScreenState.Error
                }
            }

            // A disconnect only shows Error; nothing here reconnects.
            override fun onBillingServiceDisconnected() {
                screenStateFlow.value = ScreenState.Error
            }
        })
    }

    /** Lists the products and the purchases already made; Ready once all three products are known. */
    internal suspend fun processPurchases() {
        // Play Billing takes one product type per details query, so subscriptions and the in-app
        // item are queried separately and then joined. orEmpty turns a null list into no products.
        val subs = querySubProducts(QueryProductDetailsParams.newBuilder().setProductList(
            listOf(PurchaseItem.MONTHLY, PurchaseItem.YEARLY).map { it.toProduct() }))
        val inApp = queryInAppProducts(QueryProductDetailsParams.newBuilder().setProductList(
            listOf(PurchaseItem.ADS.toProduct())))
        val details = subs.productDetailsList.orEmpty() + inApp.productDetailsList.orEmpty()
        productDetails = details
        // Example: if only MONTHLY and ADS come back, YEARLY has no match and the screen shows
        // Error. The two found details are still kept in productDetails.
        if (PurchaseItem.values().all { item -> details.any { it.productId == item.productId } }) {
            checkBeforeBilling()
            screenStateFlow.value = ScreenState.Ready
        } else {
            screenStateFlow.value = ScreenState.Error
        }
    }

    private fun PurchaseItem.toProduct() = QueryProductDetailsParams.Product.newBuilder()
        .setProductId(productId).setProductType(productType).build()

    /** Opens Play's purchase sheet for [item]; does nothing while its product is not listed. */
    fun purchase(activity: Activity, item: PurchaseItem) {
        val details = productDetails?.firstOrNull { it.productId == item.productId } ?: return
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // For a subscription this takes the token of the first offer with no offerId, which is the
        // base plan. In-app products have no subscription offers, so no token is set for them.
        details.subscriptionOfferDetails?.firstOrNull { it.offerId == null }?.let { params.setOfferToken(it.offerToken) }
        billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
    }

    /**
     * Acknowledges a completed purchase, adds it to the stored purchase history and has the
     * repository verify the history. True when premium is on afterwards.
     */
    internal suspend fun handlePurchase(purchase: Purchase): Boolean {
        // Pending or unspecified purchases count as not premium and are left untouched.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return false
        if (!purchase.isAcknowledged) {
            // Play refunds purchases that are not acknowledged in time, so acknowledgement comes
            // before anything else; already acknowledged ones are skipped.
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            )
        }
        val preferences = appSettingUseCase.preferenceRepository as PreferenceRepositoryImpl
        val history = preferences.settingsFlow.value.purchaseHistory ?: PurchaseHistory()
        // The purchase token is the key, so a purchase that is reported again is not added twice.
        if (history.items.none { it.receipt == purchase.purchaseToken }) {
            // The item is tagged ANDROID and takes the first product id of the purchase;
            // products.first() throws on an empty list.
            val item = PurchaseHistoryItem(ANDROID, purchase.purchaseToken, purchase.products.first(), 0L, !purchase.isAutoRenewing)
            preferences.save(preferences.settingsFlow.value.copy(purchaseHistory = PurchaseHistory(history.items + item)))
        }
        // The token is null when no user is signed in. getIdToken(false) returns the cached token
        // unless it has expired.
        val token = FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token
        val verified = purchaseRepository.fetchPurchaseHistory(true, token)
        // Example: a verified history with latestExpiry one minute ahead of now gives true. A past
        // expiry or a null history gives false.
        return verified != null && verified.latestExpiry() > System.currentTimeMillis()
    }

    override fun onCleared() {
        // This releases the billing service connection with the view model.
        billingClient.endConnection()
    }

    companion object {
        /**
         * This is the platform code written into each history item created here.
         */
        private const val ANDROID = 0
    }
}
