/*
 * Walks the premium screens, reached from the settings banner and from the tutorial, while Play
 * Billing lists no products under Robolectric. The first test follows info, purchase and back,
 * then checks the unpaid state: plan status NOTHING, a banner AdView and no visible sync menu
 * item. The second test follows the intent the tutorial starts into PremiumActivity. Both use
 * idleFrames and waitFor from the shared start package.
 */
package com.fentafen.novewrite.premium

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.PremiumActivity
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.setting.SettingFragment
import com.fentafen.novewrite.android.ui.setting.premium.PremiumUpgradeInfoFragment
import com.fentafen.novewrite.android.ui.setting.premium.PurchaseFragment
import com.fentafen.novewrite.model.PremiumPlanStatus
import com.fentafen.novewrite.start.StartedActivities
import com.fentafen.novewrite.start.idleFrames
import com.fentafen.novewrite.start.waitFor
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The premium screens as the settings banner opens them, with Play Billing answering under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {
    @get:Rule
    val activities = StartedActivities()

    /**
     * Returns null until the "error" dialog has been added and created, which lets waitFor poll on
     * it.
     */
    private fun Fragment.errorDialog(): AlertDialog? =
        (childFragmentManager.findFragmentByTag("error") as SimpleDialog?)?.dialog as AlertDialog?

    @Test
    fun premiumScreensOpenFromSettingsAndAnUnpaidAppStaysLockedWithAds() {
        // Marks setup done so that MainActivity opens its main screens. The second test leaves the
        // flag unset and lands on the tutorial.
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            .edit().putBoolean("flutter.setup_completed", true).commit()
        val activity = activities.build(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        idleFrames()
        fun screen() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        shadowOf(activity).clickMenuItem(R.id.setting)
        idleFrames()
        val settings = screen() as SettingFragment

        settings.binding.ivBanner.performClick()
        idleFrames()
        val info = screen() as PremiumUpgradeInfoFragment
        // Play lists no products here, so the screen reports the store connection instead of prices
        waitFor("the info screen's billing answer") { info.errorDialog() != null }
        assertTrue(info.errorDialog()!!.findViewById<android.widget.TextView>(android.R.id.message)!!.text.startsWith("GooglePlayストアとの接続に失敗しました"))
        // While the billing error is shown, the main layout stays hidden.
        assertEquals(View.GONE, info.binding.mainLayout.visibility)
        info.errorDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFrames()

        info.binding.purchaseButton.performClick()
        idleFrames()
        val purchase = screen() as PurchaseFragment
        waitFor("the purchase screen's billing answer") { purchase.errorDialog() != null }
        // The purchase screen keeps its progress view up and its premium layout hidden. Dismissing
        // its error then returns to the info screen.
        assertEquals(View.GONE, purchase.requireView().findViewById<View>(R.id.ll_premium)!!.visibility)
        assertEquals(View.VISIBLE, purchase.requireView().findViewById<View>(R.id.fl_progress)!!.visibility)
        purchase.errorDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFrames()
        assertTrue(screen() is PremiumUpgradeInfoFragment)

        // Unpaid: premium stays off, the banner ad is shown and the sync menu stays hidden
        waitFor("the plan status") { settings.mainAppViewModel.premiumPlanStatusFlow.value != PremiumPlanStatus.LOADING }
        assertEquals(PremiumPlanStatus.NOTHING, settings.mainAppViewModel.premiumPlanStatusFlow.value)
        // The ad group is expected to hold exactly one child, an AdView.
        waitFor("the banner ad") { activity.findViewById<ViewGroup>(R.id.adViewGroup)!!.childCount == 1 }
        assertTrue(activity.findViewById<ViewGroup>(R.id.adViewGroup)!!.getChildAt(0) is AdView)
        // A missing sync item and a hidden one both count as not visible.
        assertFalse(activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.sync)?.isVisible ?: false)
    }

    @Test
    fun theTutorialsPremiumScreenClosesByItsUpArrow() {
        val tutorial = activities.build(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        idleFrames()
        tutorial.findViewById<View>(R.id.btn_premium)!!.performClick()
        // Robolectric only records the started intent, so the test builds PremiumActivity from
        // that intent itself.
        val started = shadowOf(tutorial).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, started.component!!.className)
        val premium = activities.build(PremiumActivity::class.java, started).setup().get()
        idleFrames()
        assertTrue(premium.supportFragmentManager.findFragmentById(R.id.fragment_container) is PremiumUpgradeInfoFragment)

        // The up arrow finishes PremiumActivity rather than navigating inside it.
        shadowOf(premium).clickMenuItem(android.R.id.home)
        assertTrue(premium.isFinishing)
    }
}
