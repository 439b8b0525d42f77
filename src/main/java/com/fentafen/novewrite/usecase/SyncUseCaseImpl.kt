/*
 * Runs two-way sync between the local database and the sync server, using one Ktor client that has
 * SyncServerSetting and INFO logging installed. startSync does an incremental pass from five
 * minutes before the stored lastSyncTime, and startSyncAll passes 0 so every repository syncs from
 * the start. Both first purge pages and folders when a different, non-empty user id is stored,
 * then save the new uid. They then call each repository's sync in a fixed order with one shared
 * syncTime, and afterwards save that syncTime as lastSyncTime and write false to isSyncing.
 * checkApiVersion, fetchNeedSync and deleteUser each send one request on their own.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.log
import com.fentafen.novewrite.recordException
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.repository.PurchaseRepository
import com.fentafen.novewrite.repository.sync.DiarySyncRepository
import com.fentafen.novewrite.repository.sync.EditorMenuSyncRepository
import com.fentafen.novewrite.repository.sync.FilePhotoSyncRepository
import com.fentafen.novewrite.repository.sync.FileSyncRepository
import com.fentafen.novewrite.repository.sync.FolderSyncRepository
import com.fentafen.novewrite.repository.sync.NovelSyncRepository
import com.fentafen.novewrite.repository.sync.PageSyncRepository
import com.fentafen.novewrite.repository.sync.PlotSyncRepository
import com.fentafen.novewrite.repository.sync.SyncFolderException
import com.fentafen.novewrite.repository.sync.SyncServerSetting
import com.fentafen.novewrite.repository.sync.TemplateTextSyncRepository
import com.fentafen.novewrite.repository.sync.ThemeSyncRepository
import com.fentafen.novewrite.repository.sync.UserSyncRepository
import com.fentafen.novewrite.repository.toPage
import com.fentafen.novewrite.repository.toPageFolder
import io.ktor.client.HttpClient
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Clock

class SyncUseCaseImpl(
    private val preferenceRepository: PreferenceRepository,
    val purchaseRepository: PurchaseRepository,
    private val userSyncRepository: UserSyncRepository,
    private val editorMenuSyncRepository: EditorMenuSyncRepository,
    private val novelSyncRepository: NovelSyncRepository,
    private val fileSyncRepository: FileSyncRepository,
    private val filePhotoSyncRepository: FilePhotoSyncRepository,
    private val folderSyncRepository: FolderSyncRepository,
    private val pageSyncRepository: PageSyncRepository,
    private val plotSyncRepository: PlotSyncRepository,
    private val templateTextSyncRepository: TemplateTextSyncRepository,
    private val themeSyncRepository: ThemeSyncRepository,
    private val diarySyncRepository: DiarySyncRepository,
    private val databaseService: DatabaseService,
) : SyncUseCase {
    /**
     * Built once per instance and passed to every repository's sync call, so all sync traffic uses
     * the same plugins and logging level.
     */
    private val httpClient: HttpClient = HttpClient {
        install(SyncServerSetting)
        install(Logging) {
            level = LogLevel.INFO
        }
    }

    /**
     * Starts false, and this class only ever writes false to it, after the last repository call of
     * either sync method returns.
     */
    override val isSyncing = MutableStateFlow(false)

    // 同期前のページとフォルダ情報
    private var unsyncedPageList: List<PageWithFolderInfo> = emptyList()

    /**
     * APIのバージョンをサーバーから取得する
     */
    override suspend fun checkApiVersion(): Int? {
        // A non-2xx status gives null, and a 2xx body is parsed with toInt, so a non-numeric body
        // throws NumberFormatException.
        val response: HttpResponse = httpClient.request {
            url("https://sync.example/apiversion")
            method = HttpMethod.Get
        }
        if (response.status.isSuccess()) {
            val bodyText = response.bodyAsText()
            return bodyText.toInt()
        }
        return null
    }

    // ローカルDBのデータを削除
    fun deletedRow() {
        // Needs the injected DatabaseService to be a DatabaseServiceImpl, since any other
        // implementation makes this cast throw ClassCastException.
        val database = (databaseService as DatabaseServiceImpl).database
        // Both deletes run in one transaction, so pages and folders are cleared together, and no
        // other table is touched here.
        database.transaction {
            database.pageQueries.deleteAll()
            database.folderQueries.deleteAll()
        }
    }

    override suspend fun deleteUser(authToken: String?): Boolean {
        // A null token returns false without sending any request.
        if (authToken == null) return false

        // apiにDELETEリクエストを送信してアカウント削除
        val response: HttpResponse = httpClient.request {
            url("https://sync.example:8443/auth/user")
            headers.append("X-Firebase-Auth", authToken)
            method = HttpMethod.Delete
        }

        // Local pages and folders are deleted only after the server reports success, so a failed
        // request leaves local data in place.
        return if (response.status.isSuccess()) {
            deletedRow()
            true
        } else false
    }

    override suspend fun fetchNeedSync(authToken: String?): Boolean {
        if (authToken == null) return false

        // 最終同期日時取得。
        val lastFetchTime = preferenceRepository.applicationSettingFlow.value.lastSyncTime

        println("fetchNeedSync lastFetchTime=$lastFetchTime")

        val response: HttpResponse = httpClient.request {
            url("https://sync.example:8443/auth/checkSyncUpdate")
            headers.append("X-Firebase-Auth", authToken)
            // The last sync time in epoch milliseconds is sent as a query parameter, and the
            // server answers whether anything changed since then.
            url.parameters.append("lastFetchTime", lastFetchTime.toString())
            method = HttpMethod.Get
        }

        if (!response.status.isSuccess()) {
            return false
        }

        val result = response.bodyAsText()

        println("fetchNeedSync result=${result.toBoolean()}")

        // toBoolean is true only for the text "true" in any case, so any other body, such as "1"
        // or empty, gives false.
        return response.bodyAsText().toBoolean()
    }

    override suspend fun startSync(
        handleConflict: HandleConflict,
        authToken: String,
        uid: String,
    ) {
        val applicationSetting = preferenceRepository.applicationSettingFlow.value
        // The window is moved back 300000 ms so that changes near the previous boundary are
        // fetched again, e.g. a stored 1,000,000 gives 700,000. A stored 0 gives -300000.
        val lastSyncTime = applicationSetting.lastSyncTime - 300000 // 5分前

        // 残存しているユーザーとログインしようとしているユーザーが異なる場合のみデータをパージしDBを初期化
        if (applicationSetting.userId != uid && 0 < (applicationSetting.userId?.length ?: 0)) {
            // A purge needs a stored id that is non-empty and different, e.g. stored "a" and uid
            // "b". A null or empty stored id has length 0 and skips the purge.
            deletedRow()
        }

        // Reads the flow's current value again rather than the earlier snapshot, so only userId
        // changes in the saved setting.
        preferenceRepository.saveApplicationSetting(
            preferenceRepository.applicationSettingFlow.value.copy(userId = uid)
        )

        val database = (databaseService as DatabaseServiceImpl).database
        // Snapshot taken before syncing; rows without a novel, pages with folderId -1 and pages
        // with status 3 are left out.
        val pages = database.pageQueries.selectAll().executeAsList()
            .filter { it.novelId != null }
            .map { it.toPage() }
            .filter { page ->
                page.folderId != -1L && page.status_flag != 3L
            }
        // Folders go through the same novelId filter, so a page whose folder was filtered out or
        // missing gets a null folder name and syncId below.
        val folders = database.folderQueries.selectAll().executeAsList()
            .filter { it.novelId != null }
            .map { it.toPageFolder() }
        // Keeps the folder's name and syncId from before the sync so they can be logged if the
        // page later loses its folder.
        unsyncedPageList = pages.map { page ->
            val folder = folders.find { it.id == page.folderId }
            PageWithFolderInfo(
                page,
                folder?.name,
                page.folderId,
                folder?.syncId
            )
        }

        // Taken once before any request and shared by every repository, then stored as the next
        // lastSyncTime, so later edits made during the sync fall in the next window.
        val syncTime = Clock.System.now().toEpochMilliseconds()

        // 各種同期ロジックを実行
        userSyncRepository.sync(syncTime, httpClient, authToken)
        // User sync takes no lastSyncTime. The other repositories all get the same window and
        // conflict handler, with folders synced before pages.
        editorMenuSyncRepository.sync(syncTime, httpClient, lastSyncTime, handleConflict, authToken)
        novelSyncRepository.sync(syncTime, httpClient, lastSyncTime, handleConflict, authToken)
        fileSyncRepository.sync(syncTime, httpClient, lastSyncTime, handleConflict, authToken)
        filePhotoSyncRepository.sync(syncTime, httpClient, lastSyncTime, handleConflict, authToken)
        folderSyncRepository.sync(syncTime, httpClient, lastSyncTime, handleConflict, authToken)
        pageSyncRepository.sync(syncTime, httpClient, lastSyncTime, handleConflict, authToken)
        plotSyncRepository.sync(syncTime, httpClient, lastSyncTime, handleConflict, authToken)
        templateTextSyncRepository.sync(syncTime, httpClient, lastSyncTime, handleConflict, authToken)
        themeSyncRepository.sync(syncTime, httpClient, lastSyncTime, handleConflict, authToken)
        diarySyncRepository.sync(syncTime, httpClient, lastSyncTime, handleConflict, authToken)

        // 同期前にフォルダに属していたページのフォルダIDが-1に戻っていないかチェック
        val pagesAfterSync = database.pageQueries.selectAll().executeAsList()
            .filter { it.novelId != null }
            .map { it.toPage() }

        // Pairs each snapshot entry with the post-sync row of the same id. It keeps only pages
        // that still exist, now have folderId -1, and had a real folder before.
        val resetPages = unsyncedPageList.map { info ->
            Pair(info, pagesAfterSync.find { it.id == info.page.id })
        }.filter { (info, page) ->
            page != null && page.folderId == -1L && info.page.folderId != -1L
        }

        if (resetPages.isNotEmpty()) {
            // 詳細ログ付きで記録
            resetPages.forEach { (info, page) ->
                log("  - ページID: ${page!!.id} userId: $uid フォルダ名: ${info.folderName} フォルダID: ${info.folderId} フォルダSyncID: ${info.folderSyncId}")
            }
            // 要約メッセージを記録
            log("フォルダIDが-1に戻ったページが${resetPages.size}件見つかりました:")

            // Only one exception is recorded however many pages were reset, and the details are in
            // the log lines above.
            recordException(SyncFolderException())
        }

        // Cleared so the snapshot is not kept after this call.
        unsyncedPageList = emptyList()

        // 最終同期日時を更新
        preferenceRepository.saveApplicationSetting(
            preferenceRepository.applicationSettingFlow.value.copy(lastSyncTime = syncTime)
        )

        // Reached only if every repository call returned without throwing.
        isSyncing.value = false
    }

    override suspend fun startSyncAll(
        handleConflict: HandleConflict,
        authToken: String,
        uid: String,
    ) {
        // Unlike startSync, this method takes no page snapshot and does no folder-reset check
        // after syncing.
        val applicationSetting = preferenceRepository.applicationSettingFlow.value

        // ユーザーが切り替わっていたら、一旦パージ
        if (applicationSetting.userId != uid && 0 < (applicationSetting.userId?.length ?: 0)) {
            deletedRow()
        }

        preferenceRepository.saveApplicationSetting(
            preferenceRepository.applicationSettingFlow.value.copy(
                userId = uid
            )
        )

        val syncTime = Clock.System.now().toEpochMilliseconds()

        // 各種同期ロジックを順に実行
        userSyncRepository.sync(syncTime, httpClient, authToken)
        // A lastSyncTime of 0 asks every repository for all data. filePhotoSyncRepository runs
        // after themeSyncRepository here, while in startSync it runs right after
        // fileSyncRepository.
        editorMenuSyncRepository.sync(syncTime, httpClient, 0, handleConflict, authToken)
        novelSyncRepository.sync(syncTime, httpClient, 0, handleConflict, authToken)
        fileSyncRepository.sync(syncTime, httpClient, 0, handleConflict, authToken)
        folderSyncRepository.sync(syncTime, httpClient, 0, handleConflict, authToken)
        pageSyncRepository.sync(syncTime, httpClient, 0, handleConflict, authToken)
        plotSyncRepository.sync(syncTime, httpClient, 0, handleConflict, authToken)
        templateTextSyncRepository.sync(syncTime, httpClient, 0, handleConflict, authToken)
        themeSyncRepository.sync(syncTime, httpClient, 0, handleConflict, authToken)
        filePhotoSyncRepository.sync(syncTime, httpClient, 0, handleConflict, authToken)
        diarySyncRepository.sync(syncTime, httpClient, 0, handleConflict, authToken)

        // ローカル設定の同期時刻更新
        preferenceRepository.saveApplicationSetting(
            preferenceRepository.applicationSettingFlow.value.copy(
                lastSyncTime = syncTime
            )
        )

        // As in startSync, this runs only when all repository calls complete.
        isSyncing.value = false
    }
}
