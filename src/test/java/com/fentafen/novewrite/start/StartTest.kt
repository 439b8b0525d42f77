/*
 * Drives MainActivity through its start paths under Robolectric: a fresh install, a finished
 * tutorial, a stored passcode, and the last-novel intent with and without a passcode. Each test
 * first seeds the app's FlutterSharedPreferences, and for the last-novel tests also the novel
 * repository from Koin and the activity's own preferences, then starts the activity and checks
 * which fragment sits in the fragment container. Activities are built through the
 * StartedActivities rule, so each one is closed after the test. idle() runs what is queued on the
 * main looper, and waitFor polls where the result comes from another thread.
 */
package com.fentafen.novewrite.start

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.TutorialFragment
import com.fentafen.novewrite.android.ui.customview.PasscodeFragment
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaFragment
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListFragment
import com.fentafen.novewrite.android.ui.novels.list.NovelListFragment
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The annotation goes on the property's getter because JUnit reads rules from public fields or
     * methods, and a Kotlin property's backing field is private.
     */
    @get:Rule
    val activities = StartedActivities()

    /**
     * The tests write to these preferences before start(), so MainActivity reads the state at
     * creation; setup_completed and passcode are the keys that pick the first screen.
     */
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start and resume; the idle() after it runs what
     * that posted to the main looper, such as committed fragment transactions, so screen() sees
     * the final fragment.
     */
    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity =
        activities.build(MainActivity::class.java, intent).setup().get().also { idle() }

    /**
     * This is the fragment every test checks to tell which screen is showing.
     */
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Clicks the keypad view whose id name is tv_ plus each character, so "2580" clicks tv_2,
     * tv_5, tv_8 and tv_0 in turn; if a name has no id, getIdentifier gives 0, findViewById gives
     * null, and the !! fails.
     */
    private fun PasscodeFragment.type(code: String) = code.forEach { digit ->
        val id = resources.getIdentifier("tv_$digit", "id", requireContext().packageName)
        binding.root.findViewById<View>(id)!!.performClick()
        // Running the looper after each click lets what one digit posts happen before the next
        // digit is clicked.
        idle()
    }

    @Test
    fun firstStartShowsTheTutorialAndFinishingItShowsTheList() {
        val activity = start()
        val tutorial = activity.screen() as TutorialFragment

        // Pressing start is what has to store setup_completed, which is checked below.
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

        // A wrong four-digit code leaves the passcode screen in place and empties its input, so
        // the right code typed next starts from nothing.
        passcode.type("1111")
        assertEquals(passcode, activity.screen())
        assertEquals("", passcode.input)

        passcode.type("2580")
        assertTrue(activity.screen() is NovelListFragment)
    }

    @Test
    fun theLastNovelActionOpensThatNovelsDetailOverTheList() {
        val novels = GlobalContext.get().get<NovelRepository>() as NovelRepositoryImpl
        novels.saveNovel(Novel(0, 0, "Older", 1L, 1L, -1L, 0L, false, null, false), true)
        novels.saveNovel(Novel(0, 0, "Last opened", 2L, 2L, -1L, 0L, false, null, false), true)
        // Both novels were saved with id 0, so the stored id is read back by name; single() fails
        // if no name or two names match.
        val last = novels.findAllNovels().single { it.name == "Last opened" }
        val app = RuntimeEnvironment.getApplication()
        prefs.edit().putBoolean("flutter.setup_completed", true).commit()
        // Activity.getPreferences: the activity's class name less the package name
        app.getSharedPreferences(MainActivity::class.java.name.removePrefix(app.packageName + "."), Context.MODE_PRIVATE)
            .edit().putLong("LAST_OPEN_NOVEL", last.id).commit()

        // This action is the shortcut that opens the novel stored under LAST_OPEN_NOVEL, not the
        // list.
        val activity = start(Intent("com.fentafen.novewrite.lastnovel"))
        val detail = activity.screen() as FenvaRiaFragment

        assertEquals(last.id, detail.requireArguments().getLong("id"))
        // The detail loads its novel off the main thread.
        repeat(100) { if (detail.binding.novelNameText.text.isEmpty()) { Thread.sleep(20); idle() } }
        // Only the start of the text is checked, so anything shown after the name does not matter.
        assertTrue(detail.binding.novelNameText.text.toString().startsWith("Last opened"))
        // Back pops the detail that was shown over the list, so the list returns instead of the
        // activity finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.screen() is NovelListFragment)
    }

    @Test
    fun withAPasscodeTheLastNovelActionAsksForTheCodeThenShowsTheNovelsPages() {
        prefs.edit().putBoolean("flutter.setup_completed", true).putString("flutter.passcode", "2580").commit()
        GlobalContext.get().get<NovelRepository>().saveNovel(Novel(0, 0, "Locked", 1L, 1L, -1L, 0L, false, null, false), true)
        // A novel opened from the list, past the passcode.
        val first = start()
        (first.screen() as PasscodeFragment).type("2580")
        // The rows fill in asynchronously, so the row count is polled rather than read at once.
        val list = (first.screen() as NovelListFragment).requireView().findViewById<RecyclerView>(R.id.rv_list)!!
        waitFor("the novel's row") { list.childCount == 1 }
        list.getChildAt(0)!!.performClick()
        idle()
        assertTrue(first.screen() is FenvaRiaFragment)

        // The test host only prints an uncaught exception; this thread's own handler collects it.
        val errors = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, error -> errors += error }
        try {
            var detail: FenvaRiaFragment? = null
            // The activity is built without setup() so that a listener can be added to its
            // fragment manager before onCreate attaches fragments; otherwise the detail, attached
            // under the passcode screen, would not be caught.
            val controller = activities.build(MainActivity::class.java, Intent("com.fentafen.novewrite.lastnovel"))
            controller.get().supportFragmentManager.addFragmentOnAttachListener { _, fragment -> if (fragment is FenvaRiaFragment) detail = fragment }
            val activity = controller.setup().get()
            val passcode = activity.screen() as PasscodeFragment
            // The detail behind the passcode screen loads its novel before the code is typed.
            // Its IO thread posts the rest of the load to the main looper right after setting the novel.
            waitFor("the novel loaded behind the passcode") { ViewModelProvider(detail!!)[FenvaRiaViewModel::class.java].novel != null }
            // The pause gives the IO thread time to post, and idle() then runs the rest of the
            // load it posted.
            Thread.sleep(50)
            idle()
            // The detail loaded behind the passcode screen must not come to the front on its own.
            assertEquals(passcode, activity.screen())

            passcode.type("2580")
            // Once the right code is in, the detail becomes the screen and shows its page list in
            // its child container.
            waitFor("the novel's page tab") {
                detail!!.childFragmentManager.findFragmentById(R.id.child_fragment_container) is PageListFragment
            }
            assertEquals(detail, activity.screen())
            assertTrue(detail!!.binding.novelNameText.text.toString().startsWith("Locked"))
            // Anything thrown on this thread while the novel loaded or after the code was typed
            // would show up here.
            assertEquals(emptyList<Throwable>(), errors)
        } finally {
            // With no handler of its own, the thread falls back to its thread group and the
            // default handler, as it did before the test.
            Thread.currentThread().uncaughtExceptionHandler = null
        }
    }
}
