/*
 * Handles clicks on the purchase screen, the option given at construction choosing the action:
 * buying the MONTHLY, YEARLY or ADS item through the fragment's PremiumViewModel, opening the
 * terms or privacy policy page in a chooser, or, for any other value, showing LoginFragment.
 * Purchases pass the hosting activity, and requireActivity throws IllegalStateException if the
 * fragment is not attached.
 */
package app.ui.premium

import android.content.Intent
import android.net.Uri
import android.view.View
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.setting.login.LoginFragment
import com.fentafen.novewrite.android.ui.setting.premium.PremiumViewModel
import com.fentafen.novewrite.android.ui.setting.premium.PurchaseFragment

class PurchaseClickListener(
    private val fragment: PurchaseFragment,
    private val option: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (option) {
            0 -> {
                fragment.premiumViewModel.purchase(fragment.requireActivity(), PremiumViewModel.PurchaseItem.MONTHLY)
            }
            1 -> {
                fragment.premiumViewModel.purchase(fragment.requireActivity(), PremiumViewModel.PurchaseItem.YEARLY)
            }
            2 -> {
                fragment.premiumViewModel.purchase(fragment.requireActivity(), PremiumViewModel.PurchaseItem.ADS)
            }
            3 -> {
                // Opens the terms page through a chooser whose title is the address string itself;
                // option 4 does the same for the privacy policy.
                val intent = Intent()
                intent.let {
                    it.action = Intent.ACTION_VIEW
                    it.data = Uri.parse("https://app.example/app/terms")
                }
                fragment.startActivity(
                    Intent.createChooser(
                        intent,
                        "https://app.example/app/terms"
                    )
                )
            }
            4 -> {
                val intent = Intent()
                intent.let {
                    it.action = Intent.ACTION_VIEW
                    it.data = Uri.parse("https://app.example/policy.html")
                }
                fragment.startActivity(
                    Intent.createChooser(
                        intent,
                        "https://app.example/policy.html"
                    )
                )
            }
            else -> {
                // Replaces the container with LoginFragment and adds the transaction to the back
                // stack, so Back returns to the purchase screen.
                fragment.parentFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.fragment_container,
                        LoginFragment(),
                        null
                    )
                    addToBackStack("")
                    commit()
                }
            }
        }
    }
}
