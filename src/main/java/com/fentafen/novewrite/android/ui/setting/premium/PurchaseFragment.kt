package com.fentafen.novewrite.android.ui.setting.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast

import app.ui.premium.PurchaseClickListener
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentPurchaseBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ext.requestReview
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.setting.premium.PremiumViewModel.PurchaseItem

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import timber.log.Timber

/**
 * Shows the purchase screen and feeds it from the activity-scoped PremiumViewModel. onCreateView
 * inflates the binding, wires the click listeners, then starts three collectors that write into
 * the views. SimpleDialog results come back through onSimpleDialogResult, which closes the screen
 * after a connection error.
 */
class PurchaseFragment : ThemeFragment(), SimpleDialog.ResultListener {

    /**
     * Both view models are resolved from the host activity,
     * so they are shared with it.
     */
    val premiumViewModel: PremiumViewModel by activityViewModel()
    override val mainAppViewModel: MainAppViewModel by activityViewModel()

    /**
     * Set at the start of onCreateView, before any collector is started, because every collector
     * below writes through it.
     */
    private lateinit var binding : FragmentPurchaseBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the returned root is attached by the fragment manager,
        // not here.
        binding = FragmentPurchaseBinding.inflate(inflater, container, false)
        updateActionBar(true)

        // The spinner takes the shared theme colour from MainAppViewModel so it matches the rest
        // of the app.
        binding.progressIndicator.setIndicatorColor(mainAppViewModel.getThemeColor())

        collectPurchase()

        // Setup click listener on purchase plan
        binding.purchaseMonthLayout.setOnClickListener(PurchaseClickListener(this, 0))
        binding.purchaseYearLayout.setOnClickListener(PurchaseClickListener(this, 1))
        // The one-time product's price is read from oneTimePurchaseOfferDetails instead of a
        // subscription offer.
        binding.purchaseOnethLayout.setOnClickListener(PurchaseClickListener(this, 2))
        // Restore uses this package's single-argument PurchaseClickListener, not the indexed one
        // from app.ui.premium, so it takes no plan index.
        binding.restoreButton.setOnClickListener(com.fentafen.novewrite.android.ui.setting.premium.PurchaseClickListener(this))
        binding.termsButton.setOnClickListener(PurchaseClickListener(this, 3))
        binding.policyButton.setOnClickListener(PurchaseClickListener(this, 4))
        binding.loginButton.setOnClickListener(PurchaseClickListener(this, 5))

        collectPurchaseEvent()
        collectPurchaseState()

        return binding.root
    }

    private fun collectPurchase() {
        viewLifecycleOwner.launchRepeating {
            premiumViewModel.screenStateFlow.collect{ state ->
                if (state == PremiumViewModel.ScreenState.Ready) {
                    // Ready is treated as a promise that productDetails holds the MONTHLY, YEARLY
                    // and ADS products. If find misses one of them, the !! throws a
                    // NullPointerException. If no offer has a null offerId, first throws
                    // NoSuchElementException.
                    val details = premiumViewModel.productDetails!!

                    val cloudPlan = details.find { it.productId == PurchaseItem.MONTHLY.productId}!!
                    // The offer with a null offerId is the base plan. Its first pricing phase
                    // gives the price shown, and formattedPrice is already a localized string with
                    // its currency.
                    val monthlyPricingPhase = cloudPlan.subscriptionOfferDetails!!.first { it.offerId == null }.pricingPhases.pricingPhaseList.first()
                    val monthlyPriceText = monthlyPricingPhase.formattedPrice

                    val cloudPlanYearly = details.find { it.productId == PurchaseItem.YEARLY.productId}!!
                    val yearlyPricingPhase = cloudPlanYearly.subscriptionOfferDetails!!.first { it.offerId == null }.pricingPhases.pricingPhaseList.first()
                    val yearlyPriceText = yearlyPricingPhase.formattedPrice

                    binding.monthlyPriceText.text = monthlyPriceText
                    binding.yearlyPriceText.text = yearlyPriceText

                    val oneTimePlan = details.find { it.productId == PurchaseItem.ADS.productId}!!
                    val origin = oneTimePlan.oneTimePurchaseOfferDetails!!
                    binding.onethlyPriceText.text = origin.formattedPrice

                    // purchase_info receives the monthly price first and the yearly price second,
                    // so the format arguments must keep that order.
                    binding.purchaseInfoText.text = getString(R.string.purchase_info, monthlyPriceText, yearlyPriceText)

                    // The plans replace the progress frame only on Ready. Any other state except
                    // Error leaves the spinner showing.
                    binding.premiumLayout.visibility = View.VISIBLE
                    binding.progressFrame.visibility = View.GONE
                }
                else if (state == PremiumViewModel.ScreenState.Error) {
                    // The dialog is shown with the tag "error", the same string that
                    // onSimpleDialogResult matches to close this screen.
                    val dialogFragment = SimpleDialog.Builder().apply {
                        bundle.putString("KeyTitle", "エラー")
                        setMessage("GooglePlayストアとの接続に失敗しました。\n回線状況をお確かめの上再度お試しください。")
                        bundle.putString("KeyPositiveText", "閉じる")
                    }.build()
                    dialogFragment.show(childFragmentManager, "error")
                }
            }
        }
    }

    private fun collectPurchaseEvent() {
        viewLifecycleOwner.launchRepeating {
            premiumViewModel.purchaseEvent.collect{
                // Runs once for every emission of purchaseEvent: a long toast first, then the
                // review request.
                Toast.makeText(requireContext(), "購入を適用しました。", Toast.LENGTH_LONG).show()
                requestReview()
            }
        }
    }

    private fun collectPurchaseState() {
        viewLifecycleOwner.launchRepeating {
            // The layouts are only ever disabled, never re-enabled, so once a plan matches it
            // stays disabled while the view lives. For example, an auto-renewing MONTHLY purchase
            // together with a YEARLY one whose isAutoRenewing is false disables the month layout
            // only. The one-time plan is never touched here.
            premiumViewModel.purchaseState.collect { purchases ->
                Timber.i("purchase collect = $purchases")

                // Disable the plans that already have an auto-renewing subscription
                if (purchases.any { it.products.contains(PurchaseItem.MONTHLY.productId) && it.isAutoRenewing }) {
                    binding.purchaseMonthLayout.isEnabled = false
                }

                if (purchases.any { it.products.contains(PurchaseItem.YEARLY.productId) && it.isAutoRenewing }) {
                    binding.purchaseYearLayout.isEnabled = false
                }
            }
        }
    }

    override fun onSimpleDialogResult(requestCode: String, result: SimpleDialog.Result) {
        // A positive answer on the "error" dialog pops this fragment off the parent's back stack.
        // Every other code or result goes to ThemeFragment's handling.
        if (result is SimpleDialog.Result.POSITIVE && requestCode == "error"){
            parentFragmentManager.popBackStack()
        }
        else super.onSimpleDialogResult(requestCode, result)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/**
 * Restores earlier purchases: checks the purchases Play holds once the fragment is at least
 * STARTED, suspended while it is below that.
 */
internal suspend fun purchaseClickAction(fragment: PurchaseFragment) {
    fragment.lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
        fragment.premiumViewModel.checkBeforeBilling()
    }
}
