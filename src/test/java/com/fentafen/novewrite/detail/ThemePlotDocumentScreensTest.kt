/*
 * Drives the theme, plot and document tabs of a novel's detail screen. Each test opens the novel
 * through the base class, picks a tab, then types into rows, confirms dialogs and plays drags. It
 * checks both the repositories reached through the use cases in Koin and the rows shown. Field
 * edits are saved in the background, so most steps sleep briefly and idle before reading a
 * repository. Documents are read back as the first value of their flow. The photo test runs with
 * native graphics so a real PNG can be decoded and its zoom matrix measured.
 */
package com.fentafen.novewrite.detail

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.annotation.GraphicsMode
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaFragment
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentEditFragment
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentPhotoZoomFragment
import com.fentafen.novewrite.android.ui.fenvaria.document.list.DocumentListFragment
import com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotListFragment
import com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotOrderEditFragment
import com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeListFragment
import com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeOrderEditFragment
import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.usecase.DocumentUseCase
import com.fentafen.novewrite.usecase.DocumentUseCaseImpl
import com.fentafen.novewrite.usecase.PlotUseCase
import com.fentafen.novewrite.usecase.PlotUseCaseImpl
import com.fentafen.novewrite.usecase.ThemeUseCase
import com.fentafen.novewrite.usecase.ThemeUseCaseImpl
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The novel detail's theme, plot and document tabs and the screens they open, from the novel list as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class ThemePlotDocumentScreensTest : NovelDetailScreens() {
    /**
     * Each use case is fetched from Koin and cast to its implementation class to reach the
     * repository behind it.
     */
    private val themes get() = (GlobalContext.get().get<ThemeUseCase>() as ThemeUseCaseImpl).themeRepository
    private val plots get() = (GlobalContext.get().get<PlotUseCase>() as PlotUseCaseImpl).plotRepository
    private val documents get() = GlobalContext.get().get<DocumentUseCase>() as DocumentUseCaseImpl

    /**
     * Confirms the SimpleDialog with this tag in the fragment's child manager, then sleeps and
     * idles so the deletion reaches the repository and the list.
     */
    private fun Fragment.confirm(tag: String) {
        idle()
        val dialog = childFragmentManager.findFragmentByTag(tag) as SimpleDialog
        click((dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        Thread.sleep(50)
        idle()
    }

    /** The drag's move, as the list's ItemTouchHelper reports it: the row at [from] dropped on [to]. */
    private fun RecyclerView.drag(from: Int, to: Int) {
        // The ItemTouchHelper is found among the item decorations, and its private mCallback field
        // is read by reflection so onMove can be called as a drag would.
        val helper = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Lays the list out so holders exist at both positions.
        rows()
        callback.onMove(this, findViewHolderForAdapterPosition(from)!!, findViewHolderForAdapterPosition(to)!!)
        idle()
    }

    /** Saves a novel, starts the app, opens the novel from the list and picks the tab. */
    private fun openTab(tab: Int): Fragment {
        saveNovel()
        val detail = openSavedNovel()
        click(detail.requireView().v(tab))
        // The chosen tab's fragment is the detail's child in child_fragment_container.
        return detail.childFragmentManager.findFragmentById(R.id.child_fragment_container)!!
    }

    private fun rvOf(fragment: Fragment) = fragment.requireView().v<RecyclerView>(R.id.rv_list)

    @Test
    fun themeIsAddedEditedInPlaceAndDeleted() {
        val list = openTab(R.id.tab_theme) as ThemeListFragment
        assertEquals(View.VISIBLE, list.requireView().v<View>(R.id.empty_area).visibility)

        click(list.requireView().v(R.id.add_new))
        Thread.sleep(50)
        idle()
        // add_new makes the first theme, and btn_add_section below adds the second.
        assertEquals(1, themes.findByNovelId(novelId).size)
        click(list.requireView().v(R.id.btn_add_section))
        Thread.sleep(50)
        idle()
        val rows = rvOf(list).rows()
        assertEquals(2, rows.size)

        rows[0].v<EditText>(R.id.et_name).setText("Hero")
        rows[0].v<EditText>(R.id.et_content).setText("Brave and kind")
        Thread.sleep(100)
        idle()
        // Text typed into a row's fields is saved with no save button. The second theme stays with
        // an empty name and content.
        assertEquals(listOf("Hero" to "Brave and kind", "" to ""), themes.findByNovelId(novelId).map { it.name to it.content })
        // the rows' fields select in the app theme's colour
        val themeColor = list.mainAppViewModel.getThemeColor()
        // The highlight colour is the theme colour with its alpha replaced by 0xAF.
        assertEquals(Color.argb(0xAF, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)),
            rvOf(list).rows()[0].v<EditText>(R.id.et_content).highlightColor)

        click(rvOf(list).rows()[1].v(R.id.btn_delete))
        list.confirm("deleteDialog")
        // Deleting the second, empty theme leaves only Hero in both the repository and the list.
        assertEquals(listOf("Hero"), themes.findByNovelId(novelId).map { it.name })
        assertEquals(listOf("Hero"), rvOf(list).rows().map { it.v<EditText>(R.id.et_name).text.toString() })
    }

    @Test
    fun themeOrderEditSavesTheDraggedOrder() {
        val list = openTab(R.id.tab_theme) as ThemeListFragment
        repeat(3) {
            // The first pass falls back to add_new because btn_add_section is not shown while the
            // list is empty; later passes use btn_add_section.
            click(list.requireView().v<View>(R.id.btn_add_section).takeIf { v -> v.isShown } ?: list.requireView().v(R.id.add_new))
            Thread.sleep(50)
            idle()
        }
        // Names T0, T1 and T2 follow the shown order, so the result of the drags can be read by
        // name.
        rvOf(list).rows().forEachIndexed { i, row -> row.v<EditText>(R.id.et_name).setText("T$i") }
        Thread.sleep(100)
        idle()

        click(list.requireView().v(R.id.btn_sort))
        val order = screen() as ThemeOrderEditFragment
        val rv = order.requireView().all<RecyclerView>().single()
        // Dragging 0 onto 1, then 1 onto 2, moves T0 to the end: [T0,T1,T2] becomes [T1,T0,T2],
        // then [T1,T2,T0].
        rv.drag(0, 1)
        rv.drag(1, 2)
        Thread.sleep(100)
        // Leaving the order screen saves the new orderIndex values that the repository is sorted
        // by below.
        back()
        Thread.sleep(50)
        idle()

        assertEquals(listOf("T1", "T2", "T0"), themes.findByNovelId(novelId).sortedBy { it.orderIndex }.map { it.name })
        assertTrue(screen() is FenvaRiaFragment)
        assertEquals(listOf("T1", "T2", "T0"), rvOf(list).rows().map { it.v<EditText>(R.id.et_name).text.toString() })
    }

    @Test
    fun plotsAreAddedEditedReorderedAndDeleted() {
        val list = openTab(R.id.tab_plot) as PlotListFragment

        // the first section with its first plot, then a plot at the section's border
        click(list.requireView().v(R.id.add_new))
        Thread.sleep(50)
        idle()
        // add_new adds a section together with its first plot, so the section flags read true,
        // then false.
        assertEquals(listOf(true, false), plots.findByNovelId(novelId).map { it.section })
        click(rvOf(list).rows().last().v(R.id.btn_add_plot))
        Thread.sleep(50)
        idle()
        val rows = rvOf(list).rows()
        // There are four rows but only three plots are named below, so one row carries no plot.
        // The edits address rows 0 to 2.
        assertEquals(4, rows.size)
        rows[0].v<EditText>(R.id.et_section_name).setText("Act 1")
        rows[1].v<EditText>(R.id.et_plot).setText("Meet")
        rows[2].v<EditText>(R.id.et_plot).setText("Part")
        Thread.sleep(200)
        idle()
        assertEquals(listOf("Act 1", "Meet", "Part"), plots.findByNovelId(novelId).map { it.name })

        // reorder: the last plot dragged above the first
        click(list.requireView().v(R.id.btn_sort))
        val order = screen() as PlotOrderEditFragment
        // The order screen lists the section at 0, so dragging 2 onto 1 puts Part above Meet.
        order.requireView().all<RecyclerView>().single().drag(2, 1)
        Thread.sleep(200)
        back()
        assertEquals(listOf("Act 1", "Part", "Meet"), plots.findByNovelId(novelId).map { it.name })
        // mapNotNull keeps only rows that have a plot field, leaving out the section row and the
        // row that is not a plot.
        assertEquals(listOf("Part", "Meet"), rvOf(list).rows().mapNotNull { it.findViewById<EditText>(R.id.et_plot)?.text?.toString() })

        // Row 1 is now Part, so Part is deleted and Meet remains.
        click(rvOf(list).rows()[1].v(R.id.ib_delete_plot))
        list.confirm("deleteDialog")
        assertEquals(listOf("Act 1", "Meet"), plots.findByNovelId(novelId).map { it.name })
    }

    /**
     * Blocks the test thread until the document flow's first value arrives and returns it.
     */
    private fun documentsNow() = runBlocking { documents.findAllAsFlow(novelId).first() }

    @Test
    fun documentIsAddedEditedAndDeleted() {
        val list = openTab(R.id.tab_document) as DocumentListFragment
        click(list.requireView().v(R.id.fab_add))
        val edit = screen() as DocumentEditFragment
        idle()
        // Destructuring takes the editor's first two EditTexts as the title and the body.
        val (title, body) = edit.requireView().all<EditText>()
        title.setText("Map")
        Thread.sleep(200)
        idle()
        body.setText("The northern coast")
        Thread.sleep(200)
        idle()
        // Leaving the editor with Back stores the document.
        back()
        Thread.sleep(200)
        idle()
        assertEquals(listOf("Map" to "The northern coast"), documentsNow().map { it.document.name to it.document.content })
        val row = rvOf(list).rows().single()
        assertEquals("Map", row.v<TextView>(R.id.tv_title).text.toString())

        // the row opens the same document for editing
        click(row)
        val again = screen() as DocumentEditFragment
        idle()
        assertEquals("Map", again.requireView().all<EditText>()[0].text.toString())
        again.requireView().all<EditText>()[1].setText("The southern coast")
        Thread.sleep(200)
        back()
        Thread.sleep(200)
        idle()
        assertEquals(listOf("The southern coast"), documentsNow().map { it.document.content })

        click(rvOf(list).rows().single().v(R.id.btn_delete))
        list.confirm("deleteDialog")
        assertTrue(documentsNow().isEmpty())
        assertEquals(View.VISIBLE, list.requireView().v<View>(R.id.empty_area).visibility)
    }

    @Test
    fun documentsAreListedInTheChosenSortOrder() {
        val list = openTab(R.id.tab_document) as DocumentListFragment
        val repository = documents.documentRepository
        // An id of 0 saves a new document and returns its id. Saving again with that id updates
        // the same document.
        fun save(id: Long, name: String) = repository.saveDocument(Document(id, novelId, -1L, name, "", 0L, 0L, 0L, 0L, null))
        val older = save(0L, "Older")
        // The short sleeps keep the saves apart in time, so the two documents' update dates
        // differ.
        Thread.sleep(5)
        save(0L, "Newer")
        Thread.sleep(5)
        save(older, "Older")
        idle()
        fun shown() = rvOf(list).rows().map { it.v<TextView>(R.id.tv_title).text.toString() }
        // by update date first: the older document was edited last
        assertEquals(listOf("Older", "Newer"), shown())

        click(list.requireView().v(R.id.btn_sort))
        val dialog = list.childFragmentManager.findFragmentByTag("sort") as DialogFragment
        val choices = dialog.requireView().v<RecyclerView>(R.id.rv_list)
        // Choice 1 is scrolled to and laid out so its holder exists before the click.
        choices.scrollToPosition(1)
        choices.rows()
        click(choices.findViewHolderForAdapterPosition(1)!!.itemView)

        // Choosing row 1 stores 2 under flutter.file_list_sort, and the list reorders to Newer,
        // Older.
        assertEquals(2, app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getInt("flutter.file_list_sort", -1))
        assertEquals(listOf("Newer", "Older"), shown())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoIsAttachedFromAFileShownAndZoomed() {
        PickedFiles.register()
        val list = openTab(R.id.tab_document) as DocumentListFragment
        click(list.requireView().v(R.id.fab_add))
        val edit = screen() as DocumentEditFragment
        idle()
        edit.requireView().all<EditText>()[0].setText("Harbour")
        Thread.sleep(200)
        idle()
        // A 40 by 20 solid blue PNG in the cache, the file the picker will return.
        val picture = File(app.cacheDir, "harbour.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        click(edit.requireView().v(R.id.btn_add_photo))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        val uri = PickedFiles.uriOf(picture)
        // Answers the picker request with the file's content URI, as a picker would.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        Thread.sleep(300)
        idle()

        waitFor { documentsNow().singleOrNull()?.documentPhotoList?.isNotEmpty() == true }
        // The picked file is copied into filesDir/photo under its display name.
        assertTrue(File(app.filesDir, "photo/harbour.png").exists())
        val saved = documentsNow().single()
        assertEquals("Harbour", saved.document.name)
        assertEquals(listOf("harbour.png"), saved.documentPhotoList.map { it.localName })

        // a second picture of the same name is kept beside the first
        val other = File(app.cacheDir, "other/harbour.png").apply {
            parentFile!!.mkdirs()
            outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        click(edit.requireView().v(R.id.btn_add_photo))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(PickedFiles.uriOf(other)))
        Thread.sleep(300)
        idle()
        waitFor { documentsNow().single().documentPhotoList.size == 2 }
        assertEquals(listOf("harbour.png", "1_harbour.png"), documentsNow().single().documentPhotoList.map { it.localName })
        assertFalse(File(app.filesDir, "photo/harbour.png").readBytes().contentEquals(File(app.filesDir, "photo/1_harbour.png").readBytes()))
        val photoRow = edit.requireView().v<RecyclerView>(R.id.rv_photo).rows().first()

        // the photo opens full screen, fitted by the attacher, and a double tap zooms it
        click(photoRow.v(R.id.iv_imageview))
        val zoom = screen() as DocumentPhotoZoomFragment
        Thread.sleep(300)
        idle()
        val pager = zoom.requireView() as ViewPager
        // The pager is measured and laid out at 1080 by 1920 by hand, so the image view has a size
        // to fit the photo into.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        // Each pass dispatches onPreDraw so the pre-draw listeners run. The wait ends once the
        // image has a drawable and the MATRIX scale type.
        waitFor {
            pager.viewTreeObserver.dispatchOnPreDraw()
            pager.all<ImageView>().firstOrNull()?.let { it.drawable != null && it.scaleType == ImageView.ScaleType.MATRIX } == true
        }
        val image = pager.all<ImageView>().first()
        assertNotNull(image.drawable)
        assertEquals(ImageView.ScaleType.MATRIX, image.scaleType)
        // Value 0 of the image matrix is the x scale, and the fitted scale is the baseline for the
        // zoom check.
        val fitted = FloatArray(9).also { image.imageMatrix.getValues(it) }[0]
        val time = SystemClock.uptimeMillis()
        // Two taps at one point, 100 ms apart, each a down followed by an up 10 ms later, make up
        // the double tap.
        repeat(2) { n ->
            image.dispatchTouchEvent(MotionEvent.obtain(time + n * 100, time + n * 100, MotionEvent.ACTION_DOWN, 500f, 900f, 0))
            image.dispatchTouchEvent(MotionEvent.obtain(time + n * 100, time + n * 100 + 10, MotionEvent.ACTION_UP, 500f, 900f, 0))
        }
        idle()
        // An x scale larger than the fitted one shows that the double tap zoomed in.
        assertTrue(FloatArray(9).also { image.imageMatrix.getValues(it) }[0] > fitted)
    }
}
