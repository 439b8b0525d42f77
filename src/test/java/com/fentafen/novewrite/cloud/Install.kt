/*
 * Builds one separate copy of the app's data layer for the sync tests. A ContextWrapper prefixes
 * database and preference file names, and a DatabaseServiceImpl sits on that context. A
 * SyncUseCaseImpl is wired by hand from that same service and preference store. Installs with
 * different prefixes share the Robolectric application yet keep separate files, so one can stand
 * for another device. sync runs startSync to its end on the calling thread and answers every
 * conflict with one fixed choice.
 */
package com.fentafen.novewrite.cloud

import android.content.ContextWrapper
import android.content.SharedPreferences
import com.fentafen.novewrite.data.AndroidFileSystemProvider
import com.fentafen.novewrite.data.DatabaseDriverFactory
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.model.ConflictSyncData
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.PurchaseRepositoryImpl
import com.fentafen.novewrite.repository.sync.DiarySyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.EditorMenuSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.FilePhotoSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.FileSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.FolderSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.NovelSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.PageSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.PlotSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.TemplateTextSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.ThemeSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.UserSyncRepositoryImpl
import com.fentafen.novewrite.usecase.HandleConflict
import com.fentafen.novewrite.usecase.HandleConflictResult
import com.fentafen.novewrite.usecase.SyncUseCaseImpl
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** One install of the app for the sync tests: its own database file and preferences, signed in as [uid] with [token]. */
class Install(prefix: String, private val token: String, private val uid: String) {
    /**
     * Only the database path and shared preferences are renamed; every other call goes to the
     * application unchanged. With prefix "a_", a database named "x.db" becomes "a_x.db".
     */
    val context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
        override fun getDatabasePath(name: String): File = super.getDatabasePath(prefix + name)
        override fun getSharedPreferences(name: String, mode: Int): SharedPreferences = super.getSharedPreferences(prefix + name, mode)
    }
    /**
     * This one service backs every repository passed to SyncUseCaseImpl, so all sync steps read
     * and write the same database file.
     */
    private val service = DatabaseServiceImpl(DatabaseDriverFactory(context))
    val db = service.database
    /**
     * The same prefixed preference store goes to SyncUseCaseImpl and to the purchase, user and
     * page sync repositories.
     */
    private val prefs = PreferenceRepositoryImpl(context)
    val sync = SyncUseCaseImpl(
        prefs, PurchaseRepositoryImpl(prefs), UserSyncRepositoryImpl(prefs), EditorMenuSyncRepositoryImpl(service),
        NovelSyncRepositoryImpl(service), FileSyncRepositoryImpl(service), FilePhotoSyncRepositoryImpl(service, AndroidFileSystemProvider(context)),
        FolderSyncRepositoryImpl(service), PageSyncRepositoryImpl(PageRepositoryImpl(service), NovelRepositoryImpl(service), prefs),
        PlotSyncRepositoryImpl(service), TemplateTextSyncRepositoryImpl(service), ThemeSyncRepositoryImpl(service),
        DiarySyncRepositoryImpl(NovelDiaryRepositoryImpl(service)), service,
    )

    /**
     * runBlocking holds the caller until startSync returns. Every conflict gets choice, which
     * defaults to SELECT_SERVER. When seen is given, each (server, local) pair is recorded before
     * choice is returned.
     */
    fun sync(choice: HandleConflictResult = HandleConflictResult.SELECT_SERVER, seen: MutableList<Pair<ConflictSyncData, ConflictSyncData>>? = null) = runBlocking {
        sync.startSync(object : HandleConflict {
            override suspend fun handleConflict(serverData: ConflictSyncData, localData: ConflictSyncData) =
                choice.also { seen?.add(serverData to localData) }
        }, token, uid)
    }

    /**
     * single fails unless exactly one page carries the name.
     */
    fun page(name: String) = db.pageQueries.selectAll().executeAsList().single { it.name == name }
}
