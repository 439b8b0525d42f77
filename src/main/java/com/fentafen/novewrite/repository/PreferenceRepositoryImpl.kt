/*
 * Loads the app's settings from one shared preferences file into a MutableStateFlow per settings
 * group, and writes application and purchase settings back. Each load function builds its model
 * from fixed keys, with a default for every absent key. Every flow is filled once at construction.
 * A change listener reloads all flows but the text counter one whenever any key changes. The two
 * save functions write each key through the setXWithTimestamp helpers and then set the matching
 * flow to the object given.
 */
package com.fentafen.novewrite.repository

import android.content.Context
import android.content.SharedPreferences
import com.fentafen.novewrite.model.ApplicationSetting
import com.fentafen.novewrite.model.DocumentListDisplaySetting
import com.fentafen.novewrite.model.EditorSetting
import com.fentafen.novewrite.model.NovelListDisplaySetting
import com.fentafen.novewrite.model.PageListDisplaySetting
import com.fentafen.novewrite.model.PurchaseHistory
import com.fentafen.novewrite.model.PurchaseSetting
import com.fentafen.novewrite.model.SpecificEditorSetting
import com.fentafen.novewrite.model.SpecificEditorType
import com.fentafen.novewrite.model.TextCounterSetting
import com.fentafen.novewrite.model.TextFormatSetting
import com.fentafen.novewrite.model.UiTheme
import com.fentafen.novewrite.model.getBooleanValue
import com.fentafen.novewrite.model.getBooleanValueOrNull
import com.fentafen.novewrite.model.getIntOrNull
import com.fentafen.novewrite.model.getIntValue
import com.fentafen.novewrite.model.getLongValue
import com.fentafen.novewrite.model.getStringValueOrNull
import com.fentafen.novewrite.model.setBooleanWithTimestamp
import com.fentafen.novewrite.model.setLongWithTimestamp
import com.fentafen.novewrite.model.setStringWithTimestamp
import com.russhwolf.settings.SharedPreferencesSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json

// 値は "flutter." で始まるキーで FlutterSharedPreferences に保存する
class PreferenceRepositoryImpl(context: Context) : PreferenceRepository {

    /**
     * Opened in private mode; settings wraps this same instance, so writes made through settings
     * reach the listener registered on it.
     */
    private val preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

    /**
     * Must stay above the flows: their initializers call load functions that read settings, and
     * Kotlin runs property initializers in declaration order.
     */
    val settings = SharedPreferencesSettings(preferences)

    val settingFlow = MutableStateFlow(loadEditorSetting())

    /**
     * A MutableStateFlow behind the interface's read-only StateFlow, so this class can set it
     * while interface callers only read.
     */
    override val applicationSettingFlow = MutableStateFlow(loadApplicationSetting())

    val uiThemeFlow = MutableStateFlow(loadUiTheme())

    val textFormatSettingFlow = MutableStateFlow(loadTextFormatSetting())

    /**
     * Holds one flow for each SpecificEditorType entry, so the listener can refill them all by
     * iterating the map.
     */
    val specificEditorSettingFlows = SpecificEditorType.entries.associateWith { MutableStateFlow(loadSpecificEditorSetting(it)) }

    /**
     * Page list settings; the key set they come from depends on flutter.page_filter_setting_local,
     * so flipping that key switches every field at once.
     */
    val pageListDisplaySettingFlow = MutableStateFlow(loadPageListDisplaySetting())

    /**
     * Novel list settings; hideCompleted and isLocal default to false, the other switches to true,
     * and grid and sortOrder to 0.
     */
    val novelListDisplaySetting = MutableStateFlow(loadNovelListDisplaySetting())

    val sortOrderFlow = MutableStateFlow(loadDocumentListDisplaySetting())

    /**
     * Starts with every option off; the listener never reloads it, so only direct writes to this
     * flow change it.
     */
    val textCounterSettingFlow = MutableStateFlow(TextCounterSetting())

    /**
     * Purchase state, with a null purchaseHistory while no receipt is stored.
     */
    val settingsFlow = MutableStateFlow(loadPurchaseSetting())

    // 同期や復元で直接書かれた値も読み直して流す（SharedPreferences は listener を弱参照で持つ）
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        settingFlow.value = loadEditorSetting()
        // Set from the keys even after saveApplicationSetting has set it; StateFlow emits nothing
        // for an equal value, so a matching reload causes no second update.
        applicationSettingFlow.value = loadApplicationSetting()
        uiThemeFlow.value = loadUiTheme()
        textFormatSettingFlow.value = loadTextFormatSetting()
        specificEditorSettingFlows.forEach { (type, flow) -> flow.value = loadSpecificEditorSetting(type) }
        pageListDisplaySettingFlow.value = loadPageListDisplaySetting()
        novelListDisplaySetting.value = loadNovelListDisplaySetting()
        sortOrderFlow.value = loadDocumentListDisplaySetting()
        // Decodes the stored receipt again on every change to any key; JSON that does not fit
        // PurchaseHistory makes the decode throw inside the listener.
        settingsFlow.value = loadPurchaseSetting()
    }

    init {
        // The init block runs after every property above, so all flows and the listener exist
        // before the first change can arrive.
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    private fun loadUiTheme() = UiTheme(
        isDark = getBooleanValue(settings, "flutter.theme_dark", false),
        font = settings.getStringValueOrNull("flutter.font"),
        themeIndex = getIntValue(settings, "flutter.theme_color", 0)
    )

    /**
     * Reads its own keys, not the editor's flutter.auto_space or
     * flutter.is_three_point_reader_rule, and defaults each flag to true where the editor defaults
     * to false.
     */
    private fun loadTextFormatSetting() = TextFormatSetting(
        autoSpace = getBooleanValue(settings, "flutter.text_format_auto_space", true),
        afterSpace = getBooleanValue(settings, "flutter.text_format_after_space", true),
        threePointReaderRule = getBooleanValue(settings, "flutter.text_format_three_point_reader_rule", true)
    )

    // 一覧の表示設定は local_ 付きのキーに分けて保存している
    private fun loadPageListDisplaySetting() = getBooleanValue(settings, "flutter.page_filter_setting_local", false).let { isLocal ->
        val prefix = if (isLocal) "flutter.local_" else "flutter."
        // Example: with flutter.page_filter_setting_local true, grid comes from
        // flutter.local_page_list_grid, otherwise from flutter.page_list_grid; sort uses
        // novel_list_sort under the same prefix.
        PageListDisplaySetting(
            title = getBooleanValue(settings, prefix + "page_filter_title", true),
            detail = getBooleanValue(settings, prefix + "page_filter_detail", true),
            update = getBooleanValue(settings, prefix + "page_filter_update", true),
            menu = getBooleanValue(settings, prefix + "page_filter_menu", true),
            grid = getIntValue(settings, prefix + "page_list_grid", 0),
            isLocal = isLocal,
            sort = getIntValue(settings, prefix + "novel_list_sort", 0)
        )
    }

    /**
     * Unlike the page list, isLocal is only read here: every field comes from the same unprefixed
     * key whatever its value.
     */
    private fun loadNovelListDisplaySetting() = NovelListDisplaySetting(
        showTitle = getBooleanValue(settings, "flutter.novel_filter_title", true),
        showSiteType = getBooleanValue(settings, "flutter.novel_filter_site", true),
        showUpdateFlow = getBooleanValue(settings, "flutter.novel_filter_update", true),
        showCreateFlow = getBooleanValue(settings, "flutter.novel_filter_create", true),
        compactMode = getBooleanValue(settings, "flutter.novel_filter_menu", true),
        grid = getIntValue(settings, "flutter.novel_list_grid", 0),
        hideCompleted = getBooleanValue(settings, "flutter.novel_filter_completed", false),
        sortOrder = getIntValue(settings, "flutter.novel_sort", 0),
        isLocal = getBooleanValue(settings, "flutter.novel_filter_setting_local", false)
    )

    // 資料一覧は並び順だけを保存している
    private fun loadDocumentListDisplaySetting() =
        DocumentListDisplaySetting(true, true, true, true, 0, false, getIntValue(settings, "flutter.file_list_sort", 0))

    /**
     * An absent receipt gives PurchaseSetting(null); a stored one is decoded from JSON into a
     * PurchaseHistory.
     */
    private fun loadPurchaseSetting() =
        PurchaseSetting(settings.getStringValueOrNull("flutter.purchase_receipt")?.let { Json.decodeFromString(PurchaseHistory.serializer(), it) })

    /**
     * Absent keys give font size type 2 and line space type 1; of the flags, only the quick menu
     * defaults to shown.
     */
    fun loadEditorSetting() = EditorSetting(
        isAutoSpace = getBooleanValue(settings, "flutter.auto_space", false),
        isQuestionAfterSpace = getBooleanValue(settings, "flutter.is_question_after_space", false),
        isOneline = getBooleanValue(settings, "flutter.oneline_editor_menu", false),
        isThreePointReaderRule = getBooleanValue(settings, "flutter.is_three_point_reader_rule", false),
        isShowQuickMenu = getBooleanValue(settings, "flutter.is_show_quick_menu", true),
        isAutoHideWideModeMenu = getBooleanValue(settings, "flutter.wide_auto_hide", false),
        writerFontSizeType = getIntValue(settings, "flutter.writer_font_size", 2),
        writerLineSpaceType = getIntValue(settings, "flutter.writer_line_space", 1),
        scrollPreview = getBooleanValue(settings, "flutter.scroll_preview", false),
        scrollReturnOnPreview = getBooleanValue(settings, "flutter.scroll_return_on_preview", false)
    )

    /**
     * When unset, passcode, versionName and userId are null and lastSyncTime is 0, while info and
     * both ad flags default to true.
     */
    fun loadApplicationSetting() = ApplicationSetting(
        setupCompleted = getBooleanValue(settings, "flutter.setup_completed", false),
        passcode = settings.getStringValueOrNull("flutter.passcode"),
        showInfo = getBooleanValue(settings, "flutter.show_info", true),
        versionName = settings.getStringValueOrNull("flutter.version_name"),
        lastSyncTime = getLongValue(settings, "flutter.last_sync_time", 0L),
        userId = settings.getStringValueOrNull("flutter.user_id"),
        adsEnabled = getBooleanValue(settings, "flutter.ads_enabled", true),
        showAdsOnStart = getBooleanValue(settings, "flutter.show_ads_on_start", true)
    )

    // 縦書きは PREVIEW だけが共通のキーに保存している
    fun loadSpecificEditorSetting(type: SpecificEditorType) = SpecificEditorSetting(
        fontSize = getIntOrNull(settings, "flutter.${type.key}_writer_font_size"),
        lineSpace = getIntOrNull(settings, "flutter.${type.key}_writer_line_space"),
        font = settings.getStringValueOrNull("flutter.${type.key}_font"),
        backgroundColor = getIntOrNull(settings, "flutter.${type.key}_background_color"),
        textColor = getIntOrNull(settings, "flutter.${type.key}_text_color"),
        isTategaki = if (type == SpecificEditorType.PREVIEW) settings.getBooleanValueOrNull("flutter.isTategaki") else null,
        lineBorder = settings.getBooleanValueOrNull("flutter.${type.key}_line_border"),
        lineNumber = settings.getBooleanValueOrNull("flutter.${type.key}_line_number"),
        newLineMarker = settings.getBooleanValueOrNull("flutter.${type.key}_new_line_marker")
    )

    override fun saveApplicationSetting(applicationSetting: ApplicationSetting) {
        settings.setBooleanWithTimestamp("flutter.setup_completed", applicationSetting.setupCompleted)
        settings.setStringWithTimestamp("flutter.passcode", applicationSetting.passcode)
        settings.setBooleanWithTimestamp("flutter.show_info", applicationSetting.showInfo)
        settings.setStringWithTimestamp("flutter.version_name", applicationSetting.versionName)
        settings.setLongWithTimestamp("flutter.last_sync_time", applicationSetting.lastSyncTime)
        settings.setStringWithTimestamp("flutter.user_id", applicationSetting.userId)
        settings.setBooleanWithTimestamp("flutter.ads_enabled", applicationSetting.adsEnabled)
        settings.setBooleanWithTimestamp("flutter.show_ads_on_start", applicationSetting.showAdsOnStart)
        // Publishes the given object itself instead of reloading it from the keys just written.
        applicationSettingFlow.value = applicationSetting
    }

    /**
     * Stores the purchase history as JSON under flutter.purchase_receipt, or passes null when
     * there is none, then publishes the setting as given.
     */
    fun save(setting: PurchaseSetting) {
        settings.setStringWithTimestamp(
            "flutter.purchase_receipt",
            setting.purchaseHistory?.let { Json.encodeToString(PurchaseHistory.serializer(), it) }
        )
        settingsFlow.value = setting
    }
}
