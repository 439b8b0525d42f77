/*
 * Serves as the base class for the Robolectric tests of a novel's detail screen. It saves one
 * novel through the NovelRepository held in Koin, starts MainActivity past the tutorial, and taps
 * that novel's row in the list. Its helpers drain the main looper, lay out a RecyclerView so its
 * rows are bound, search a view tree by type, and press views or Back, idling after each.
 * Subclasses must call saveNovel before openSavedNovel, because the list is expected to hold
 * exactly one row; activity is set only by openSavedNovel.
 */
package com.fentafen.novewrite.detail

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaFragment
import com.fentafen.novewrite.android.ui.novels.list.NovelListFragment
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.start.StartedActivities
import org.junit.Rule
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the novel-detail screen tests share: one saved novel, opened from the list of the app started through MainActivity. */
abstract class NovelDetailScreens {
    @get:Rule
    val activities = StartedActivities()

    protected val app = RuntimeEnvironment.getApplication()
    protected lateinit var activity: MainActivity
    protected var novelId = 0L

    /**
     * Idles the main looper three times with a short sleep in each pass. Work that background
     * threads post to the looper during one pass is then run by the next idle.
     */
    protected fun idle() {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Lets the looper and the background work run until [done] holds (at most about five seconds). */
    protected fun waitFor(done: () -> Boolean) {
        // When the roughly five seconds run out it returns silently, so the caller's next
        // assertion is what fails.
        repeat(100) {
            idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * The !! fails the test at once if no fragment is attached to fragment_container.
     */
    protected fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    protected fun RecyclerView.rows(): List<View> {
        // A RecyclerView binds holders only while laid out. An exact 1080 by 6000 size lets a
        // short list bind every row, but positions without a bound holder are dropped, so fewer
        // views than itemCount can come back.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
        return (0 until (adapter?.itemCount ?: 0)).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * Walks the tree depth first, taking the view itself before its children, so matches come back
     * in layout order.
     */
    protected fun <T : View> View.all(type: Class<T>): List<T> =
        listOfNotNull(if (type.isInstance(this)) type.cast(this) else null) +
            ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    protected inline fun <reified T : View> View.all(): List<T> = all(T::class.java)

    protected fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    protected fun click(view: View) {
        view.performClick()
        idle()
    }

    protected fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** Saves the novel the test opens. */
    protected fun saveNovel(siteType: Int = SiteType.NARO.id) {
        // single() fails unless this is the only novel, so a test saves one novel at most.
        GlobalContext.get().get<NovelRepository>().saveNovel(Novel(0, siteType, "Novel", 1L, 1L, -1L, 0L, false, null, false), false)
        novelId = GlobalContext.get().get<NovelRepository>().findAllNovels().single().id
    }

    /** Starts the app past the tutorial and opens the saved novel from the list. */
    protected fun openSavedNovel(): FenvaRiaFragment {
        // Marks setup as done in the preferences the app reads at start, so the novel list shows
        // instead of the tutorial. commit writes the value before the activity is built.
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("flutter.setup_completed", true).commit()
        // setup() drives the activity through creation, start and resume, so its first screen is
        // attached before the idle.
        activity = activities.build(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        idle()
        // The list must show exactly one row, the saved novel, and clicking that row replaces the
        // screen with the detail fragment.
        click((screen() as NovelListFragment).requireView().all<RecyclerView>().single().rows().single())
        return screen() as FenvaRiaFragment
    }
}
