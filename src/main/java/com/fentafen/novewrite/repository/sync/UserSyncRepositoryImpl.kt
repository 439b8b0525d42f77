/*
 * Syncs the user's app settings both ways with a remote server. sync downloads the server's
 * settings record, overwrites each local preference whose stored timestamp is older than the
 * server's modifiedTimestamp, and merges purchase history into the preference repository. It then
 * calls postLocal to upload the resulting local values. Both requests send the Firebase token in a
 * header with apiversion=2 and throw IllegalStateException on a non-success status. The settings
 * field is read by casting preferenceRepository to PreferenceRepositoryImpl during construction,
 * so any other implementation fails with ClassCastException when the object is built.
 */
package com.fentafen.novewrite.repository.sync

import com.fentafen.novewrite.model.PurchaseHistory
import com.fentafen.novewrite.model.PurchaseHistoryItem
import com.fentafen.novewrite.model.UserApiResponse
import com.fentafen.novewrite.model.getBooleanValue
import com.fentafen.novewrite.model.getIntValue
import com.fentafen.novewrite.model.setBooleanWithTimestamp
import com.fentafen.novewrite.model.setIntWithTimestamp
import com.fentafen.novewrite.model.setLongWithTimestamp
import com.fentafen.novewrite.model.setStringWithTimestamp
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.russhwolf.settings.SharedPreferencesSettings
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.datetime.Clock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class UserSyncRepositoryImpl(
    private val preferenceRepository: PreferenceRepository
) : UserSyncRepository {

    /**
     * ローカルの設定をサーバーへ送信します
     */
    suspend fun postLocal(
        baseValue:Long,
        ktorHttpClient: HttpClient,
        timestamp: Long,
        firebaseToken: String
    ){
        // Reads the current local values, with defaults for absent keys; for example
        // writer_font_size defaults to 2, writer_line_space to 1, and most filter flags to true
        // except novel_filter_completed. modifiedTimestamp is the caller's baseValue, not any
        // per-key local timestamp.
        val userRequest = UserApiResponse(

            driveToken = settings.getStringOrNull("flutter.drive_token"),

            autoBackup = getBooleanValue(settings, "flutter.cloud_auto_backup", false),

            driveError = getBooleanValue(settings, "flutter.cloud_drive_error", false),

            drivefolder = settings.getStringOrNull("flutter.cloud_drive_folder"),

            modifiedTimestamp = baseValue,

            purchaseReceipt = settings.getStringOrNull("flutter.purchase_receipt"),

            dark = getBooleanValue(settings, "flutter.theme_dark", false),

            themeColor = getIntValue(settings, "flutter.theme_color", 0),

            writerFontSizeType = getIntValue(settings, "flutter.writer_font_size", 2),

            writerLineSpaceType = getIntValue(settings, "flutter.writer_line_space", 1),

            autoSpace = getBooleanValue(settings, "flutter.auto_space", false),

            oneline = getBooleanValue(settings, "flutter.oneline_editor_menu", false),

            questionAfterSpace = getBooleanValue(settings, "flutter.is_question_after_space", false),

            threePointReaderRule = getBooleanValue(settings, "flutter.is_three_point_reader_rule", false),

            fileListSort = getIntValue(settings, "flutter.file_list_sort", 0),

            novelListSort = getIntValue(settings, "flutter.novel_list_sort", 0),

            novelSort = getIntValue(settings, "flutter.novel_sort", 0),

            novelFilterTitle = getBooleanValue(settings, "flutter.novel_filter_title", true),
            novelFilterSite = getBooleanValue(settings, "flutter.novel_filter_site", true),
            novelFilterUpdate = getBooleanValue(settings, "flutter.novel_filter_update", true),
            novelFilterCreate = getBooleanValue(settings, "flutter.novel_filter_create", true),
            novelFilterMenu = getBooleanValue(settings, "flutter.novel_filter_menu", true),

            novelGridCount = getIntValue(settings, "flutter.novel_list_grid", 0),

            novelFilterComplete = getBooleanValue(settings, "flutter.novel_filter_completed", false),

            pageFilterTitle = getBooleanValue(settings, "flutter.page_filter_title", true),
            pageFilterDetail = getBooleanValue(settings, "flutter.page_filter_detail", true),
            pageFilterUpdate = getBooleanValue(settings, "flutter.page_filter_update", true),
            pageFilterMenu = getBooleanValue(settings, "flutter.page_filter_menu", true),

            pageGridCount = getIntValue(settings, "flutter.page_list_grid", 0),

            )

        // Posts to the same endpoint that sync reads with GET, with the body encoded as JSON
        // through the UserApiResponse serializer.
        val response: HttpResponse = ktorHttpClient.post("https://sync.example:8443/auth/user") {

            header("X-Firebase-Auth", firebaseToken)
            url { parameters.append("apiversion", "2") }
            contentType(ContentType.Application.Json)
            setBody(Json.encodeToString(UserApiResponse.serializer(), userRequest))
        }
        // Any 2xx status returns normally; anything else throws with the numeric status and its
        // description.
        if (response.status.isSuccess()){

        }else{
            throw IllegalStateException("UserSyncRepositoryImpl error not succes error=${response.status.value} : ${response.status.description}")
        }
    }

    // The app's FlutterSharedPreferences, as the preference repository holds them
    val settings: SharedPreferencesSettings = (preferenceRepository as PreferenceRepositoryImpl).settings

    /**
     * Returns without doing anything if there is no token. The download and local apply come
     * before the upload, so values the server won are what gets posted back.
     */
    override suspend fun sync(
        baseValue:Long,
        ktorHttpClient: HttpClient,
        firebaseToken: String?
    ) {

        // With a null token no request is made and nothing is posted.
        if (firebaseToken == null) return

        val response: HttpResponse = ktorHttpClient.get("https://sync.example:8443/auth/user") {
            url { parameters.append("apiversion", "2") }
            header("X-Firebase-Auth", firebaseToken)
        }
        if (response.status.isSuccess()){

        }else{
            throw IllegalStateException("UserSyncRepositoryImpl error not succes error=${response.status.value} : ${response.status.description}")
        }
        // A malformed body throws here, before any local preference or purchase history is
        // changed.
        val userResponse = Json.decodeFromString<UserApiResponse>(response.bodyAsText())
        val now = Clock.System.now()
        // This epoch time is passed to postLocal as its timestamp argument.
        val epochTime = now.toEpochMilliseconds()

        // Keys are listed without the "flutter." prefix, which is added when reading and writing;
        // each key's timestamp lives at "flutter.<key>_timestamp". novel_filter_completed is
        // coerced so a null from the server becomes false rather than being skipped.
        listOf(
            "drive_token" to userResponse.driveToken,
            "cloud_auto_backup" to userResponse.autoBackup,
            "cloud_drive_error" to userResponse.driveError,
            "cloud_drive_folder" to userResponse.drivefolder,

            "theme_dark" to userResponse.dark,
            "theme_color" to userResponse.themeColor,

            "writer_font_size" to userResponse.writerFontSizeType,
            "writer_line_space" to userResponse.writerLineSpaceType,
            "auto_space" to userResponse.autoSpace,
            "oneline_editor_menu" to userResponse.oneline,
            "is_question_after_space" to userResponse.questionAfterSpace,
            "is_three_point_reader_rule" to userResponse.threePointReaderRule,

            "file_list_sort" to userResponse.fileListSort,
            "novel_list_sort" to userResponse.novelListSort,
            "novel_sort" to userResponse.novelSort,
            "novel_filter_title" to userResponse.novelFilterTitle,
            "novel_filter_site" to userResponse.novelFilterSite,
            "novel_filter_update" to userResponse.novelFilterUpdate,
            "novel_filter_create" to userResponse.novelFilterCreate,
            "novel_filter_menu" to userResponse.novelFilterMenu,
            "novel_filter_completed" to (userResponse.novelFilterComplete == true),

            "novel_list_grid" to userResponse.novelGridCount,
            "page_filter_title" to userResponse.pageFilterTitle,
            "page_filter_detail" to userResponse.pageFilterDetail,
            "page_filter_update" to userResponse.pageFilterUpdate,
            "page_filter_menu" to userResponse.pageFilterMenu,
            "page_list_grid" to userResponse.pageGridCount,
        ).forEach { (key, value)->
            val shouldUpdate =
                (userResponse.modifiedTimestamp?:0L) > settings.getLong("flutter.${key}_timestamp", 0L)
            // The comparison is strict. With a server modifiedTimestamp of 1000 and a local
            // timestamp of 900 the key is overwritten, but at 1000 the local value stays. A
            // missing server timestamp counts as 0, so nothing updates, while a missing local
            // timestamp counts as 0, so any positive server timestamp wins.
            if (shouldUpdate) {
                // A null server value skips only this key and leaves the local value as it is.
                value?: return@forEach
                // Dispatches on the runtime type; values of any other type are silently ignored.
                when (value) {
                    is Int -> settings.setIntWithTimestamp("flutter.${key}", value)
                    is Long -> settings.setLongWithTimestamp("flutter.${key}", value)
                    is String -> settings.setStringWithTimestamp("flutter.${key}", value)
                    is Boolean -> settings.setBooleanWithTimestamp("flutter.${key}", value)
                    else -> {}
                }
            }
        }




        // purchaseReceipt carries a JSON-encoded PurchaseHistory; when it is absent the local
        // history is left untouched.
        userResponse.purchaseReceipt?.let {
            val remoteList = Json.decodeFromString<PurchaseHistory>(it)
            val setting = (preferenceRepository as PreferenceRepositoryImpl)
            val local = setting.settingsFlow.value.purchaseHistory
            // With no local history the remote list is adopted as is.
            if (local == null) {
                setting.save(
                    setting.settingsFlow.value.copy(
                        purchaseHistory = remoteList
                    )
                )
            } else {
                // The merge starts from every remote item, then folds in local items matched on
                // productId plus osType. With a remote expiry of 100 and a local one of 200, the
                // local item replaces it; with a local expiry of 50, or an equal one, the remote
                // item is kept. Local items with no match are appended.
                val merged = mutableListOf<PurchaseHistoryItem>()
                remoteList.items.forEach {
                    merged.add(it)
                }
                local.items.forEach { local ->
                    val same = merged.firstOrNull { added ->
                        local.productId == added.productId && local.osType == added.osType
                    }
                    if (same == null) {
                        // ない場合は追加
                        merged.add(local)
                    } else {
                        // もし存在したらより長い期限に変更するが期限が短いと更新しない
                        if (same.expiryTimeMillis < local.expiryTimeMillis) {
                            // Removing then re-adding moves the replaced item to the end, so list
                            // order is not preserved.
                            merged.remove(same)
                            merged.add(local)
                        }
                    }
                }
                // Copies the current settings snapshot so that only purchaseHistory changes and
                // the other fields are kept.
                setting.save(
                    setting.settingsFlow.value.copy(
                        purchaseHistory = PurchaseHistory(items = merged)
                    )
                )
            }
        }
        // Runs only if every earlier step succeeded; a thrown error above means nothing is
        // uploaded.
        postLocal(baseValue,ktorHttpClient,epochTime,firebaseToken)

    }
}
