package com.fentafen.novewrite.start

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.TutorialFragment
import com.fentafen.novewrite.android.ui.customview.PasscodeFragment
import com.fentafen.novewrite.android.ui.novels.list.NovelListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun PasscodeFragment.type(code: String) = code.forEach { digit ->
        val id = resources.getIdentifier("tv_$digit", "id", requireContext().packageName)
        binding.root.findViewById<View>(id)!!.performClick()
        idle()
    }

    @Test
    fun firstStartShowsTheTutorialAndFinishingItShowsTheList() {
        val activity = start()
        val tutorial = activity.screen() as TutorialFragment

        tutorial.binding.btnStart.performClick()
        idle()

        assertTrue(activity.screen() is NovelListFragment)
        assertTrue(prefs.getBoolean("flutter.setup_completed", false))
    }

    @Test
    fun aLaterStartShowsTheList() {
        prefs.edit().putBoolean("flutter.setup_completed", true).commit()

        assertTrue(start().screen() is NovelListFragment)
    }

    @Test
    fun aSetPasscodeIsAskedFirstAndOnlyTheRightCodeLetsThrough() {
        prefs.edit().putBoolean("flutter.setup_completed", true).putString("flutter.passcode", "2580").commit()
        val activity = start()
        val passcode = activity.screen() as PasscodeFragment

        passcode.type("1111")
        assertEquals(passcode, activity.screen())
        assertEquals("", passcode.input)

        passcode.type("2580")
        assertTrue(activity.screen() is NovelListFragment)
    }
}
