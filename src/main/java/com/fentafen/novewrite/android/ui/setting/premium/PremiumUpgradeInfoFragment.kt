/*
 * Shows the premium upgrade screen. It wires three buttons to PremiumUpgradeClickListener, and
 * then waits on the premium view model's screen state. On Ready it reads the prices of two
 * subscription products, fills the info text, and swaps the progress frame for the main layout. On
 * Error it shows a dialog whose message depends on which store installed the app. The view model
 * is scoped to the activity, so its state and product details are shared with other screens in
 * that activity.
 */
package com.fentafen.novewrite.android.ui.setting.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.premium.PremiumUpgradeClickListener
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentPremiumUpgradeInfoBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PremiumUpgradeInfoFragment : ThemeFragment() {

    companion object {
        const val DEFAULT_TAB = 0
    }

    private val premiumViewModel: PremiumViewModel by activityViewModel()
    override val mainAppViewModel: MainAppViewModel by activityViewModel()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPremiumUpgradeInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPremiumUpgradeInfoBinding.inflate(inflater)
        updateActionBar(true)

        // Each button gets its own listener with a distinct index (0, 1, 2), so one listener class
        // serves all three.
        binding.loginButton.setOnClickListener(
            PremiumUpgradeClickListener(
                this,
                0
            )
        )

        binding.tryWebButton.setOnClickListener(
            PremiumUpgradeClickListener(
                this,
                1
            )
        )

        binding.purchaseButton.setOnClickListener(
            PremiumUpgradeClickListener(
                this,
                2
            )
        )

        updateActionBar(true)

        // Collection is tied to the view lifecycle owner, not the fragment, so it follows the
        // view's lifetime across view recreation.
        viewLifecycleOwner.launchRepeating {
            premiumViewModel.screenStateFlow.collect {
                if (it == PremiumViewModel.ScreenState.Ready) {
                    // Relies on Ready meaning productDetails is loaded and holds this product with
                    // a base offer (offerId null). The price is the first pricing phase's
                    // formatted price of that offer.
                    val cloudPlanPrice = premiumViewModel.productDetails!!
                        .firstOrNull { it.productId == "com.fentafen.novewrite.cloudplan" }!!
                        .subscriptionOfferDetails!!
                        .first { it.offerId == null }
                        .pricingPhases
                        .pricingPhaseList
                        .first()
                        .formattedPrice
                    // Same lookup as above for the yearly product id.
                    val cloudPlanYearPrice = premiumViewModel.productDetails!!
                        .firstOrNull { it.productId == "com.fentafen.novewrite.cloudplan.year" }!!
                        .subscriptionOfferDetails!!
                        .first { it.offerId == null }
                        .pricingPhases
                        .pricingPhaseList
                        .first()
                        .formattedPrice
                    // The two prices fill purchase_info in this order: the cloudplan price first,
                    // then cloudplan.year.
                    val priceInfo = getString(
                        R.string.purchase_info,
                        cloudPlanPrice,
                        cloudPlanYearPrice
                    )
                    binding.purchaseInfoText.text = priceInfo
                    // The main layout is revealed only after the text is set, so no empty price is
                    // ever shown.
                    binding.mainLayout.visibility = View.VISIBLE
                    binding.progressFrame.visibility = View.GONE
                } else if (it == PremiumViewModel.ScreenState.Error) {
                    // Null when the installer is unknown, which falls to the else branch below.
                    val installerPackageName = requireContext().packageManager
                        .getInstallerPackageName(requireContext().packageName)
                    // This is a substring test, so any installer package name containing
                    // "com.amazon" takes this branch.
                    if (installerPackageName != null && installerPackageName.contains("com.amazon")) {
                        val builder = SimpleDialog.Builder()
                        val bundle = builder.bundle
                        bundle.putString("KeyTitle", "エラー")
                        builder.setMessage("申し訳ございません、Amazonアプリストアの課金にはまだ対応しておりません。\n課金はブラウザ版からお試しいただけますようお願い申し上げます。")
                        bundle.putString("KeyPositiveText", "閉じる")
                        builder.build().show(childFragmentManager, "error")
                    } else {
                        // Reached for every other installer and for null. Both dialogs use the
                        // same title, button text and "error" tag, and differ only in the message.
                        val builder = SimpleDialog.Builder()
                        val bundle = builder.bundle
                        bundle.putString("KeyTitle", "エラー")
                        builder.setMessage("GooglePlayストアとの接続に失敗しました。\n回線状況をお確かめの上再度お試しください。")
                        bundle.putString("KeyPositiveText", "閉じる")
                        builder.build().show(childFragmentManager, "error")
                    }
                }
            }
        }

        // Returns the binding's root view, so the layout inflated above is the one shown.
        return binding.root
    }

}
