package com.fentafen.novewrite.editor

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.PageHistoryRepository
import com.fentafen.novewrite.repository.PageHistoryRepositoryImpl
import com.fentafen.novewrite.start.StartedActivities
import com.fentafen.novewrite.usecase.PageHistoryUseCase
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditPageScreenTest {
    @get:Rule
    val activities = StartedActivities()


    /** The editor opened as the launcher's "last page" shortcut opens it: typing saves the page and keeps a version. */
    @Test
    fun typedTextIsSavedToThePageAndAVersionIsKept() {
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        koin.get<NovelRepository>().saveNovel(Novel(0, 0, "Novel", 1L, 1L, -1L, 0L, false, null, false), false)
        val pages = koin.get<PageUseCase>() as PageUseCaseImpl
        val pageId = pages.savePage(pages.createPage(1L, -1L).copy(name = "Chapter", content = "Once"))
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("flutter.setup_completed", true).commit()
        // Activity.getPreferences: the activity's class name less the package name
        app.getSharedPreferences(MainActivity::class.java.name.removePrefix(app.packageName + "."), Context.MODE_PRIVATE).edit().putLong("LAST_OPEN_PAGE", pageId).commit()

        val activity = activities.build(MainActivity::class.java, Intent("com.fentafen.novewrite.lastpage")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as EditPageFragment
        assertEquals("Once", editor.binding!!.contentEdit.text.toString())

        editor.binding!!.contentEdit.text.append(" upon a time")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Once upon a time", pages.getPage(pageId)!!.content)
        val versions = (koin.get<PageHistoryRepository>() as PageHistoryRepositoryImpl).database.pageHistoryQueries
            .selectPageHistoryShortContentAllByPageId(pageId).executeAsList()
        assertEquals(1, versions.size)
        assertEquals("Once upon a time", koin.get<PageHistoryUseCase>().loadPageHistory(versions[0].originalId)!!.content)
    }
}
