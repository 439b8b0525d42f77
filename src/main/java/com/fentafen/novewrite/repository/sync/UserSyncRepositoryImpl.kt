package com.fentafen.novewrite.repository.sync

import android.content.Context
import com.fentafen.novewrite.data.appContext
import com.fentafen.novewrite.model.PurchaseHistory
import com.fentafen.novewrite.model.PurchaseHistoryItem
import com.fentafen.novewrite.model.UserApiResponse
import com.fentafen.novewrite.model.getBooleanValue
import com.fentafen.novewrite.model.getIntValue
import com.fentafen.novewrite.model.getStringOrNull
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
import io.ktor.http.isSuccess
import java.util.Objects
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
        val userRequest = UserApiResponse(

            driveToken = settings.getStringOrNull("flutter.drive_token"),

            autoBackup = settings.getBooleanValue("flutter.cloud_auto_backup", false),

            driveError = settings.getBooleanValue("flutter.cloud_drive_error", false),

            driveFolder = settings.getStringOrNull("flutter.cloud_drive_folder"),

            modifiedTimestamp = baseValue,

            purchaseReceipt = settings.getStringOrNull("flutter.purchase_receipt"),

            dark = settings.getBooleanValue("flutter.theme_dark", false),

            themeColor = settings.getIntValue("flutter.theme_color", 0),

            writerFontSizeType = settings.getIntValue("flutter.writer_font_size", 2),

            writerLineSpaceType = settings.getIntValue("flutter.writer_line_space", 1),

            autoSpace = settings.getBooleanValue("flutter.auto_space", false),

            oneline = settings.getBooleanValue("flutter.oneline_editor_menu", false),

            questionAfterSpace = settings.getBooleanValue("flutter.is_question_after_space", false),

            threePointReaderRule = settings.getBooleanValue("flutter.is_three_point_reader_rule", false),

            fileListSort = settings.getIntValue("flutter.file_list_sort", 0),

            novelListSort = settings.getIntValue("flutter.novel_list_sort", 0),

            novelSort = settings.getIntValue("flutter.novel_sort", 0),

            novelFilterTitle = settings.getBooleanValue("flutter.novel_filter_title", true),
            novelFilterSite = settings.getBooleanValue("flutter.novel_filter_site", true),
            novelFilterUpdate = settings.getBooleanValue("flutter.novel_filter_update", true),
            novelFilterCreate = settings.getBooleanValue("flutter.novel_filter_create", true),
            novelFilterMenu = settings.getBooleanValue("flutter.novel_filter_menu", true),

            novelGridCount = settings.getIntValue("flutter.novel_list_grid", 0),

            novelFilterComplete = settings.getBooleanValue("flutter.novel_filter_completed", false),

            pageFilterTitle = settings.getBooleanValue("flutter.page_filter_title", true),
            pageFilterDetail = settings.getBooleanValue("flutter.page_filter_detail", true),
            pageFilterUpdate = settings.getBooleanValue("flutter.page_filter_update", true),
            pageFilterMenu = settings.getBooleanValue("flutter.page_filter_menu", true),

            pageGridCount = settings.getIntValue("flutter.page_list_grid", 0),

            )

        val response: HttpResponse = ktorHttpClient.post("https://sync.example:8443/auth/user") {

            header("X-Firebase-Auth", firebaseToken)
            setBody(userRequest)
        }
        if (response.status.isSuccess()){

        }else{
            throw IllegalStateException("UserSyncRepositoryImpl error not succes error=${response.status.value} : ${response.status.description}")
        }
    }

    val settings = SharedPreferencesSettings(appContext!!.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).apply {
        Objects.toString(all)
    })

    override suspend fun sync(
        baseValue:Long,
        ktorHttpClient: HttpClient,
        firebaseToken: String?
    ) {

        if (firebaseToken == null) return

        val response: HttpResponse = ktorHttpClient.get("https://sync.example:8443/auth/user") {
            url { parameters.append("apiversion", "2") }
            header("X-Firebase-Auth", firebaseToken)
        }
        if (response.status.isSuccess()){

        }else{
            throw IllegalStateException("UserSyncRepositoryImpl error not succes error=${response.status.value} : ${response.status.description}")
        }
        val userResponse = Json.decodeFromString<UserApiResponse>(response.bodyAsText())
        val now = Clock.System.now()
        val epochTime = now.toEpochMilliseconds()

        listOf(
            "drive_token" to userResponse.driveToken,
            "cloud_auto_backup" to userResponse.autoBackup,
            "cloud_drive_error" to userResponse.driveError,
            "cloud_drive_folder" to userResponse.driveFolder,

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
            if (shouldUpdate) {
                value?: return@forEach
                when (value) {
                    is Int -> settings.setIntWithTimestamp("flutter.${key}", value)
                    is Long -> settings.setLongWithTimestamp("flutter.${key}", value)
                    is String -> settings.setStringWithTimestamp("flutter.${key}", value)
                    is Boolean -> settings.setBooleanWithTimestamp("flutter.${key}", value)
                    else -> {}
                }
            }
        }




        userResponse.purchaseReceipt?.let {
            val remoteList = Json.decodeFromString<PurchaseHistory>(it)
            val setting = (preferenceRepository as PreferenceRepositoryImpl)
            val local = setting.settingFlow.value.purchaseHistory
            if (local == null) {
                setting.saveSetting(
                    setting.settingFlow.value.copy(
                        purchaseHistory = remoteList
                    )
                )
            } else {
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
                            merged.remove(same)
                            merged.add(local)
                        }
                    }
                }
                setting.saveSetting(
                    setting.settingFlow.value.copy(
                        purchaseHistory = PurchaseHistory(items = merged)
                    )
                )
            }
        }
        postLocal(baseValue,ktorHttpClient,epochTime,firebaseToken)

    }
}
