package com.fentafen.novewrite.start

import android.content.Context
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

/**
 * Saves a novel with one page ("Chapter", holding [content]) on an install past the tutorial, and
 * stores it as the last page opened, where the launcher's "last page" shortcut reads it
 * (Activity.getPreferences: the activity's class name less the package name). Returns the page's id.
 */
fun saveLastPage(content: String): Long {
    val app = RuntimeEnvironment.getApplication()
    val koin = GlobalContext.get()
    koin.get<NovelRepository>().saveNovel(Novel(0, 0, "Novel", 1L, 1L, -1L, 0L, false, null, false), false)
    val pages = koin.get<PageUseCase>() as PageUseCaseImpl
    val pageId = pages.savePage(pages.createPage(1L, -1L).copy(name = "Chapter", content = content))
    app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("flutter.setup_completed", true).commit()
    app.getSharedPreferences(MainActivity::class.java.name.removePrefix(app.packageName + "."), Context.MODE_PRIVATE)
        .edit().putLong("LAST_OPEN_PAGE", pageId).commit()
    return pageId
}
