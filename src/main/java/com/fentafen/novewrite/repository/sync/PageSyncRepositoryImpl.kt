/*
 * Keeps local pages and the server's page records in step over HTTP. sync runs one pass: it pulls
 * every changed server page, one result page at a time, through fetchServerData. Deleted records
 * go to deleteLocalIfNeeded and the rest go to updateLocalIfNeeded. Local changes are then
 * uploaded, one at a time by addLocal and then as a batch by postLocal. When both sides have
 * changed, handleConflict passes the two copies to the HandleConflict use case to pick one.
 * Folders that a page refers to but that are missing locally are fetched on demand, parents first.
 */
package com.fentafen.novewrite.repository.sync

import app.calendar.ListUploadBlock
import com.fentafen.novewrite.log
import com.fentafen.novewrite.model.ConflictSyncData
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.sync.FolderServerData
import com.fentafen.novewrite.model.sync.PageServerData
import com.fentafen.novewrite.recordException
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageRepository
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.usecase.HandleConflict
import com.fentafen.novewrite.usecase.HandleConflictResult
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Each method casts pageRepository and novelRepository to PageRepositoryImpl and
 * NovelRepositoryImpl, so any other implementation fails with ClassCastException on first use.
 */
class PageSyncRepositoryImpl(
    val pageRepository: PageRepository,
    val novelRepository: NovelRepository,
    preferenceRepository: PreferenceRepository
) : PageSyncRepository {

    /**
     * Builds the two ConflictSyncData values with the server copy first and the local copy second.
     * A null server name gets the same fixed default title as a null local name, null content
     * becomes "", and a null modifiedTimestamp becomes 0L. The server's deleted flag becomes
     * status 2 when true and 1 when false or null. The local side passes status_flag unchanged.
     */
    private suspend fun handleConflict(data: PageServerData, page: Page, conflict: HandleConflict): HandleConflictResult {
        return conflict.handleConflict(
            ConflictSyncData(
                name = data.name ?: "タイトル無し",
                content = data.content ?: "",
                update = data.modifiedTimestamp ?: 0L,
                statusFlag = if (data.deleted == true) 2L else 1L
            ),
            ConflictSyncData(
                name = page.name ?: "タイトル無し",
                content = page.content ?: "",
                update = page.updateDate,
                statusFlag = page.status_flag
            )
        )
    }

    /**
     * With no token this returns without doing anything. Otherwise it uploads each page whose
     * status_flag isn't 3 through the single-page endpoint, whether or not the page already has a
     * syncId.
     */
    override suspend fun addLocal(
        syncTime: Long,
        client: HttpClient,
        token: String?
    ) {
        val pageRepo = pageRepository as PageRepositoryImpl
        token ?: return

        // Status 3 is the value this class writes after a successful upload, so it marks pages
        // that need no sending.
        val datas = pageRepo.findAllNeedSync()
            .filter { it.status_flag != 3L }
        datas.forEach { page ->
            val novel = (novelRepository as NovelRepositoryImpl).findById(page.novelId) ?: return@forEach
            val folder = pageRepo.findFolderById(page.folderId)
            // The folder's syncId may be null here, unlike in postLocal, which replaces a missing
            // folder with -1L.
            val data = PageServerData.fromPage(page, novel.syncId, folder?.syncId, syncTime)
            log("PageSyncRepository.addLocal() data=${data.modifiedTimestamp} ${data.updateDate}")

            val request = client.post("https://api.example:8443/auth/page") {
                header("X-Firebase-Auth", token)
                contentType(ContentType.Application.Json)
                setBody(Json.encodeToString(PageServerData.serializer(), data))
            }
            if (request.status.isSuccess()) {
                val serverData = Json.decodeFromString<PageServerData>(request.bodyAsText())
                // The server's response supplies the id that becomes the page's syncId. From then
                // on, findBySyncId can match later server records to this row.
                val newPage = page.copy(status_flag = 3L, syncId = serverData.id, server_update_date = syncTime)
                pageRepo.savePage(newPage)
            } else {
                // error() throws IllegalStateException and stops the loop. Pages saved before the
                // failure stay at status 3, and the rest keep their status.
                error("PageSyncRepository error not succes error=${request.status.value} : ${request.bodyAsText()}")
            }
        }
    }

    /**
     * Called only for server records with deleted == true; a null id throws NullPointerException.
     * A local copy with status_flag 1 is deleted only if the conflict handler picks the server.
     * Any other status, or no local copy, leads straight to deleteBySyncId.
     */
    override suspend fun deleteLocalIfNeeded(serverData: PageServerData, conflict: HandleConflict) {
        val pageRepo = pageRepository as PageRepositoryImpl
        val localData = pageRepo.findBySyncId(serverData.id!!)
        if (localData != null && localData.status_flag == 1L) {
            log("PageSyncRepository.deleteLocalIfNeeded() showDuplicateDialog delete")
            val result = handleConflict(serverData, localData, conflict)
            if (result == HandleConflictResult.SELECT_SERVER) {
                pageRepo.deleteBySyncId(serverData.id!!)
            }
        } else {
            pageRepo.deleteBySyncId(serverData.id!!)
        }
    }

    /**
     * フォルダ情報をAPIから取得してローカルに保存する
     * @param folderId フォルダのID
     * @return 保存されたフォルダデータ（nullの場合は保存失敗または取得失敗）
     */
    private suspend fun fetchAndSaveFolderFromApi(
        folderId: Long,
        httpClient: HttpClient,
        token: String
    ): PageFolder? {
        // The whole body sits inside the try, so decode errors, a null novelId and network
        // failures are logged and recorded, and the method returns null.
        val pageRepo = pageRepository as PageRepositoryImpl
        try {
            log("PageSyncRepository.fetchAndSaveFolderFromApi() フォルダが存在しないためAPIから取得を試みます: folderId=$folderId")
            // /auth/folderから取得（idクエリを使用）
            val folderResponse = httpClient.get("https://api.example:8443/auth/folder") {
                header("X-Firebase-Auth", token)
                url {
                    // folderId here is the server-side id, the same value that is later stored as
                    // the folder's syncId.
                    parameter("id", folderId)
                }
            }
            if (!folderResponse.status.isSuccess()) {
                log("PageSyncRepository.fetchAndSaveFolderFromApi() APIリクエストが失敗しました: status=${folderResponse.status.value}, folderId=$folderId")
                return null
            }
            val folderJson = folderResponse.bodyAsText()
            if (folderJson.isEmpty()) {
                log("PageSyncRepository.fetchAndSaveFolderFromApi() APIレスポンスが空でした: folderId=$folderId")
                return null
            }
            // This decodes a single FolderServerData object, not a paged list like the pages
            // endpoint returns.
            val folderServerData = Json.decodeFromString<FolderServerData>(folderJson)
            log("PageSyncRepository.fetchAndSaveFolderFromApi() APIからフォルダを取得しました: folderId=${folderServerData.id}, name=${folderServerData.name}, novelId=${folderServerData.novelId}")

            // 削除済みフォルダはnullを返す
            if (folderServerData.deleted == true) {
                log("PageSyncRepository.fetchAndSaveFolderFromApi() フォルダは削除済みのため保存しません: folderId=${folderServerData.id}")
                return null
            }

            // novelIdを変換（syncId -> ローカルID）
            val localNovel = (novelRepository as NovelRepositoryImpl).findBySyncId(folderServerData.novelId!!)
                ?: run {
                    log("PageSyncRepository.fetchAndSaveFolderFromApi() localNovel == null: novelId=${folderServerData.novelId} のためフォルダを保存しません")
                    return null
                }

            // フォルダの親フォルダを確認または取得（再帰的に取得）
            var parentLocalFolder: PageFolder? = null
            // Both null and -1L mean the folder has no parent.
            if (folderServerData.folderId != null && folderServerData.folderId != -1L) {
                parentLocalFolder = pageRepo.findFolderBySyncId(folderServerData.folderId)
                if (parentLocalFolder == null) {
                    // 親フォルダも取得（再帰的に取得）
                    parentLocalFolder = fetchAndSaveFolderFromApi(folderServerData.folderId, httpClient, token)
                }
            }

            // 同じ名前のフォルダが存在するかチェック（名前、novelId、folderIdが一致するもの）
            val foldersInNovel = pageRepo.findAllFoldersInNovel(localNovel.id, parentLocalFolder?.id)
            // A local folder with the same name, novel and parent blocks the save. For example, an
            // existing "Notes" folder under parent 4 blocks a second "Notes" under 4, even if its
            // syncId differs. In that case the method returns null instead of the existing folder.
            val duplicateFolder = foldersInNovel.find { existingFolder ->
                existingFolder.name == folderServerData.name
                        && existingFolder.novelId == localNovel.id
                        && existingFolder.folderId == (parentLocalFolder?.id ?: -1L)
            }

            if (duplicateFolder != null) {
                log("PageSyncRepository.fetchAndSaveFolderFromApi() 重複フォルダが検出されました: name=${folderServerData.name}, novelId=${localNovel.id}, folderId=${parentLocalFolder?.id ?: -1L}, 既存フォルダid=${duplicateFolder.id}, syncId=${duplicateFolder.syncId}")
                // 重複フォルダが存在する場合は保存せず、エラーを記録
                recordException(IllegalStateException("Duplicate folder detected: name=${folderServerData.name}, novelId=${localNovel.id}, folderId=${parentLocalFolder?.id ?: -1L}"))
                return null
            }

            // ローカルに保存（新規のみ）
            log("PageSyncRepository.fetchAndSaveFolderFromApi() フォルダを新規保存します: name=${folderServerData.name}, novelId=${localNovel.id}, folderId=${parentLocalFolder?.id ?: -1L}")
            // Local id 0L is passed for a new folder. The saved row is then read back by syncId to
            // get the id the repository assigned.
            val localFolder = folderServerData.toPageFolder(0L, localNovel.id, parentLocalFolder?.id)
            pageRepo.saveFolder(localFolder)
            // If the saved folder can't be found by folderId, the method returns null even though
            // the save ran.
            val savedFolder = pageRepo.findFolderBySyncId(folderId)
            log("PageSyncRepository.fetchAndSaveFolderFromApi() フォルダ保存完了: folderServerData=${savedFolder?.let { "id=${it.id}, syncId=${it.syncId}, name=${it.name}" } ?: "null"}")
            return savedFolder
        } catch (e: Exception) {
            log("PageSyncRepository.fetchAndSaveFolderFromApi() フォルダ取得中にエラーが発生しました: ${e.message}, folderId=$folderId")
            recordException(e)
            return null
        }
    }

    /**
     * Requests result pages 0, 1, 2 and so on, and collects every record until a response has
     * "last" set to true. For example, responses with last false, false, true give three requests
     * and one combined list.
     */
    override suspend fun fetchServerData(
        lastFetchTime: Long,
        client: HttpClient,
        token: String?
    ): List<PageServerData> {
        val list = mutableListOf<PageServerData>()
        var page = 0
        // 最終ページに達するまでページ単位で取得する
        while (true) {
            // The null returned for a missing token ends the loop with what has been fetched. A
            // missing "content" or "last" key throws.
            val serverData = fetchServerData(client, lastFetchTime, page, token) ?: break
            // Each response is expected to be a JSON object with a "content" array of page records
            // and a boolean "last". A non-object response throws from jsonObject.
            list.addAll(
                Json.decodeFromJsonElement(
                    ListSerializer(PageServerData.serializer()),
                    serverData.jsonObject["content"]!!
                )
            )
            page++
            if (serverData.jsonObject["last"]!!.jsonPrimitive.boolean) {
                break
            }
        }
        return list
    }

    /**
     * Returns null only when there is no token. A non-success status throws IllegalStateException
     * with the status code and description.
     */
    suspend fun fetchServerData(
        client: HttpClient,
        lastFetchTime: Long,
        page: Int,
        token: String?
    ): JsonElement? {
        token ?: return null
        val response = client.get("https://api.example:8443/auth/pages") {
            header("X-Firebase-Auth", token)
            url {
                parameter("lastFetchTime", lastFetchTime)
                parameter("page", page)
            }
        }
        if (!response.status.isSuccess()) {
            error("Sync fetch ServerData error path=auth/pages cause=${response.status.value} : ${response.status.description}")
        }
        return Json.parseToJsonElement(response.bodyAsText())
    }

    /**
     * Sends, in one request, every page that has a syncId and isn't at status 3. Pages without a
     * syncId are left to addLocal.
     */
    override suspend fun postLocal(
        syncTime: Long,
        client: HttpClient,
        token: String?
    ) {
        val pageRepo = pageRepository as PageRepositoryImpl
        token ?: return
        val localData = pageRepo.findAllNeedSync()
            .filter { it.status_flag != 3L && it.syncId != null }
            .map {
                // Pages whose novel is missing become null here and are dropped by filterNotNull,
                // so they stay unsynced.
                val novelData = (novelRepository as NovelRepositoryImpl).findById(it.novelId) ?: return@map null
                val folderData = pageRepo.findFolderById(it.folderId)
                // A page without a folder is sent with folder syncId -1L, the same "no folder"
                // value the download side uses.
                PageServerData.fromPage(it, novelData.syncId, folderData?.syncId ?: -1L, syncTime)
            }
            .filterNotNull()
        val response = client.post("https://api.example:8443/auth/pages"){
            // The request is built by ListUploadBlock, which receives the request builder, the
            // token, a copy of the page list and 3.
            url(ListUploadBlock(this, token, ArrayList(localData), 3))
        }
        if (response.status.isSuccess()) {
            // After success, each uploaded page is found again by syncId and set to status 3 with
            // this sync's time, so pages changed in the meantime are overwritten from the current
            // row.
            localData.forEach { serverData ->
                pageRepo.findBySyncId(serverData.id!!)?.let {
                    val newPage = it.copy(status_flag = 3L, server_update_date = syncTime)
                    pageRepo.savePage(newPage)
                }
            }
        } else {
            // A failed batch marks nothing, so every page in it stays pending.
            error("EditorMenuSyncRepositoryImpl error not succes error=${response.status.value} : ${response.bodyAsText()}")
        }

    }

    /**
     * Server changes are applied first, so local pages not yet at status 3 go through the conflict
     * check before addLocal and postLocal mark them 3. folderSyncTime becomes the
     * serverUpdateDate of everything uploaded.
     */
    override suspend fun sync(folderSyncTime: Long, client: HttpClient, lastFetchTime: Long, conflictHandler: HandleConflict, token: String?) {
        // A missing token makes fetchServerData return an empty list. addLocal and postLocal then
        // return early as well, so nothing changes.
        val serverDatas = fetchServerData(lastFetchTime, client, token)
        serverDatas.forEach { element ->
            if (element.deleted == true) {
                deleteLocalIfNeeded(element, conflictHandler)
            } else {
                updateLocalIfNeeded(element, conflictHandler, client, token)
            }
        }
        // addLocal must run before postLocal: the pages it sends get a syncId and status 3, so the
        // batch in postLocal doesn't send them again.
        addLocal(folderSyncTime, client, token)
        postLocal(folderSyncTime, client, token)
    }

    /**
     * A null element id or novelId throws NullPointerException. A server page whose novel has no
     * local match is ignored.
     */
    override suspend fun updateLocalIfNeeded(
        element: PageServerData,
        conflict: HandleConflict,
        httpClient: HttpClient,
        token: String?
    ) {
        val pageRepo = pageRepository as PageRepositoryImpl
        val localData = pageRepo.findBySyncId(element.id!!)
        val novelId = element.novelId!!
        val novelData = (novelRepository as NovelRepositoryImpl).findBySyncId(novelId) ?: return
        val folderId = element.folderId
        log("PageSyncRepository.updateLocalIfNeeded() 開始: pageId=${element.id}, pageSyncId=${element.id}, novelId=${novelId}, folderId=${folderId}")
        log("PageSyncRepository.updateLocalIfNeeded() findFolderBySyncId() 呼び出し前: element.folderId=${folderId}")
        // A null folderId is looked up as -1L.
        var folderServerData = pageRepo.findFolderBySyncId(folderId ?: -1L)
        val folderResultLog = folderServerData?.let { "id=${it.id}, syncId=${it.syncId}, name=${it.name}, novelId=${it.novelId}, deleted=${it.deleted}" } ?: "null"
        log("PageSyncRepository.updateLocalIfNeeded() findFolderBySyncId() 結果: folderServerData=$folderResultLog")

        // フォルダが存在しない場合で、token != null の場合のみAPIから取得
        if (folderId != null && folderId != -1L && folderServerData == null && token != null) {
            folderServerData = fetchAndSaveFolderFromApi(folderId, httpClient, token)
        }

        if(localData == null){
            if(element.deleted != true) {
                // A new server page is saved with id 0L under the local novel and folder ids.
                // Deleted records never create a local page.
                val data = element.toPage(0L, novelData.id, folderServerData?.id ?: -1L)
                pageRepo.savePage(data)
            }
        }else{
            val newData = element.toPage(localData.id, novelData.id, folderServerData?.id ?: -1L)
            var dataChanged = false
            // Any difference in name, content or resolved folder counts as a change. For example,
            // equal text with local folder 5 and server folder mapped to local id 7 sets
            // dataChanged to true.
            dataChanged = if (localData.name != element.name || localData.content != element.content) {
                true
            } else localData.folderId != (folderServerData?.id ?: -1L)
            // timeChanged is only written to the log below and plays no part in any decision.
            var timeChanged = localData.server_update_date != element.modifiedTimestamp || element.modifiedTimestamp == null
            val modifiedTimestamp = element.modifiedTimestamp
            log("PageSyncRepository.updateLocalIfNeeded() dataChanged=$dataChanged " +
                    " if=$timeChanged" +
                    " server_update_date=${localData.server_update_date} " +
                    "element.modifiedTimestamp=$modifiedTimestamp " +
                    "elementupdateDate.${element.updateDate} " +
                    "localData.updateDate=${localData?.updateDate} " +
                    "localData statusFlag=${localData?.status_flag}")
            // A page at status 3 has no pending local edits, so the server copy replaces it. It
            // keeps its local id, so the same row is updated without asking.
            if (localData.status_flag == 3L) {
                // This block only logs diagnostics and records FetchSyncFolderException. The page
                // is still saved afterwards with folder -1L.
                if (element.folderId != null && element.folderId != -1L && folderServerData == null) {
                    log("PageSyncRepository.updateLocalIfNeeded() エラー: folderServerDataがnullです")
                    log("PageSyncRepository.updateLocalIfNeeded() エラー詳細: element=$element")
                    log("PageSyncRepository.updateLocalIfNeeded() エラー詳細: folderData=$folderServerData")
                    log("PageSyncRepository.updateLocalIfNeeded() エラー詳細: pageId=${localData.id}, pageSyncId=${element.id}, novelId=${element.novelId}, folderId=${element.folderId}")
                    // データベース内の全フォルダをログに出力
                    val allFolders = pageRepo.findAllFolders()
                    log("PageSyncRepository.updateLocalIfNeeded() データベース内の全フォルダ一覧 (${allFolders.size}件):")
                    allFolders.forEach { folder ->
                        log("  - folder id=${folder.id}, syncId=${folder.syncId}, name=${folder.name}, novelId=${folder.novelId}, deleted=${folder.deleted}, folderId=${folder.folderId}")
                    }
                    // 一致するフォルダを検索
                    val matchingFolders = allFolders.filter { it.syncId == element.folderId }
                    if (matchingFolders.isNotEmpty()) {
                        log("PageSyncRepository.updateLocalIfNeeded() 警告: element.folderId=${element.folderId} に一致するフォルダがデータベースに存在しますが、findFolderBySyncId()がnullを返しました")
                        matchingFolders.forEach { matchingFolder ->
                            log("  - 一致するフォルダ: id=${matchingFolder.id}, syncId=${matchingFolder.syncId}, name=${matchingFolder.name}, deleted=${matchingFolder.deleted}")
                        }
                    } else {
                        log("PageSyncRepository.updateLocalIfNeeded() 警告: element.folderId=${element.folderId} に一致するフォルダがデータベースに存在しません")
                    }
                    recordException(FetchSyncFolderException())
                }
                pageRepo.savePage(newData)
            } else {
                // Local edits count as already matching the server when nothing differs or when
                // server_update_date equals the server's modifiedTimestamp. For example, with both
                // at 100 and different content, isSameData is true. If the deleted flags also
                // agree, nothing happens.
                val isSameData = !dataChanged || localData.server_update_date == element.modifiedTimestamp
                if(isSameData && localData.deleted == element.deleted){
                    //何もしない
                } else {
                    log("PageSyncRepository.updateLocalIfNeeded() showDuplicateDialog")
                    val result = handleConflict(element, localData, conflict)
                    if (result == HandleConflictResult.SELECT_SERVER) {
                        // For status 0, the server copy is saved with id 0L, the id used when a
                        // new page is created from server data, instead of the local row's id.
                        if (localData.status_flag == 0L) {
                            pageRepo.savePage(
                                newData.copy(id = 0L)
                            )
                        } else {
                            pageRepo.savePage(newData)
                        }
                    } else {
                        // Keeping the local copy still records the server id on a page that has
                        // none. Its status is not changed, so the local version is uploaded later.
                        if(localData.syncId == null){
                            pageRepo.savePage(
                                localData.copy(syncId = element.id)
                            )
                        }
                    }
                }
            }
        }
    }
}
