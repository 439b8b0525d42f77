/*
 * Acts as the app-wide view model: it exposes theme, typeface, settings, premium-plan,
 * ad-visibility and sync-state flows, and writes edited settings back into the preference store.
 * Most of that state comes from the preference and purchase repositories, which it reaches by
 * casting the injected use cases to their concrete Impl classes. On creation, one IO coroutine
 * runs these steps in order: load information, fetch purchase history and the need-sync flag,
 * check for an in-app update, register the install listener and connect billing to acknowledge
 * outstanding purchases. Update download progress is published through updateProgressFlow, sync
 * and syncAll refresh needSyncFlow, and onCleared removes the install listener.
 */
package com.fentafen.novewrite.android.ui

import android.app.Application
import android.graphics.Typeface
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.fentafen.novewrite.ResultWrapper
import com.fentafen.novewrite.android.FileUtil
import com.fentafen.novewrite.android.uimodel.AppVersionUpdateStatus
import com.fentafen.novewrite.model.ApplicationSetting
import com.fentafen.novewrite.model.EditorSetting
import com.fentafen.novewrite.model.Information
import com.fentafen.novewrite.model.PremiumPlanStatus
import com.fentafen.novewrite.model.SpecificEditorSetting
import com.fentafen.novewrite.model.SpecificEditorType
import com.fentafen.novewrite.model.TextFormatSetting
import com.fentafen.novewrite.model.UiTheme
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.model.getBooleanValue
import com.fentafen.novewrite.model.getIntValue
import com.fentafen.novewrite.model.getStringValueOrNull
import com.fentafen.novewrite.model.setBooleanWithTimestamp
import com.fentafen.novewrite.model.setIntWithTimestamp
import com.fentafen.novewrite.model.setStringWithTimestamp
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.PurchaseRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import com.fentafen.novewrite.usecase.InformationUseCase
import com.fentafen.novewrite.usecase.InformationUseCaseImpl
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.HandleConflict
import com.fentafen.novewrite.usecase.SyncUseCase
import com.fentafen.novewrite.usecase.SyncUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Key passed to updateKVFlag; it is the only key that method acts on.
 */
const val SHOW_TUTORIAL = "show_tutorial"

/**
 * Constructor arguments are cast to concrete Impl classes in several places, so other
 * implementations of appSettingUseCase or syncUseCase throw ClassCastException during
 * construction.
 */
class MainAppViewModel(
    application: Application,
    private val appSettingUseCase: AppSettingUseCase,
    val informationUseCase: InformationUseCase,
    val syncUseCase: SyncUseCase,
    val pageUseCase: PageUseCase,
) : AndroidViewModel(application) {


    /**
     * The cast runs during construction, so appSettingUseCase must be an AppSettingUseCaseImpl
     * whose repository is a PreferenceRepositoryImpl; reloadPreferences, saveEditorSetting and
     * saveUiTheme write through this same repository.
     */
    private val preferenceRepository = (appSettingUseCase as AppSettingUseCaseImpl).preferenceRepository as PreferenceRepositoryImpl

    val applicationSettingFlow: StateFlow<ApplicationSetting> = preferenceRepository.applicationSettingFlow

    val uiThemeFlow: StateFlow<UiTheme> = preferenceRepository.uiThemeFlow
    /**
     * Started eagerly with the current theme's flag as its initial value, so readers get a correct
     * value before the first mapped emission arrives.
     */
    val isDarkThemeFlow: StateFlow<Boolean> = uiThemeFlow.map { it.isDark }.stateIn(viewModelScope, SharingStarted.Eagerly, uiThemeFlow.value.isDark)

    /**
     * Starts empty and is filled once by init when getInfo returns Success; any failure leaves the
     * empty list.
     */
    val syncResultFlow = MutableStateFlow(listOf<Information>())

    /**
     * Holds Typeface.DEFAULT until the first theme is mapped; after that, a theme with no font
     * maps to null rather than DEFAULT, and a font path is loaded through FileUtil.
     */
    val typefaceFlow: StateFlow<Typeface?> = uiThemeFlow.map { themeColor ->
        themeColor.font?.let { fontPath ->
            FileUtil.loadTypeface(application, fontPath)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Typeface.DEFAULT)

    /**
     * Holds LOADING until the purchase repository emits; syncUseCase must be a SyncUseCaseImpl
     * holding a PurchaseRepositoryImpl, because the casts run at construction.
     */
    val premiumPlanStatusFlow =
        ((syncUseCase as SyncUseCaseImpl).purchaseRepository as PurchaseRepositoryImpl)
            .getPremiumPlanAsFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, PremiumPlanStatus.LOADING)

    /**
     * Cold flow that collects getPremiumPlanAsFlow again rather than sharing
     * premiumPlanStatusFlow. It yields true only when ads are enabled, the status is NOTHING and
     * showAdsOnStart is set, so LOADING or any plan gives false. showAdsOnStart is read from
     * applicationSettingFlow's current value, not from the combined argument.
     */
    val showAdsFlow = combine(
        ((syncUseCase as SyncUseCaseImpl).purchaseRepository as PurchaseRepositoryImpl).getPremiumPlanAsFlow(),
        applicationSettingFlow
    ) { status, applicationSetting ->
        applicationSetting.adsEnabled && status == PremiumPlanStatus.NOTHING && applicationSettingFlow.value.showAdsOnStart
    }

    /**
     * False until init, sync or syncAll stores the result of fetchNeedSync.
     */
    val needSyncFlow = MutableStateFlow(false)

    /**
     * The argument is the replay count, so a collector that subscribes late still receives the
     * last seven statuses, such as a HasUpdate emitted during init.
     */
    val updateProgressFlow = MutableSharedFlow<AppVersionUpdateStatus>(7)
    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(application)

    // Reports download progress and completion of an in-app update
    private val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            // Progress is the fraction of the total downloaded, for example 512 of 2048 bytes
            // emits 0.25. Each emit runs in a new coroutine because emit suspends and this
            // callback is not a coroutine.
            val bytesDownloaded = state.bytesDownloaded()
            val totalBytesToDownload = state.totalBytesToDownload()
            viewModelScope.launch {
                updateProgressFlow.emit(
                    AppVersionUpdateStatus.UpdateProgress(bytesDownloaded.toFloat() / totalBytesToDownload)
                )
            }
        } else if (state.installStatus() == InstallStatus.DOWNLOADED) {
            viewModelScope.launch {
                updateProgressFlow.emit(AppVersionUpdateStatus.Downloaded)
            }
        }
    }

    /**
     * Purchases delivered here with an OK response are each passed to acknowledgePurchase; a null
     * list or any other response code does nothing.
     */
    val billingClient = BillingClient.newBuilder(application)
        .setListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases?.forEach { purchaseItem ->
                    acknowledgePurchase(purchaseItem)
                }
            }
        }
        .enablePendingPurchases()
        .build()

    /**
     * The init block uses listener and billingClient, which are ready because Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        // All startup work runs in order in one IO coroutine; each step catches and logs its own
        // errors, so a failing step does not stop the later ones.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val informationResult = (informationUseCase as InformationUseCaseImpl).getInfo()
                if (informationResult is ResultWrapper.Success) {
                    syncResultFlow.emit(informationResult.data)
                }
            } catch (error: Throwable) {
                Timber.e(error)
            }

            try {
                // getIdToken(false) does not force a token refresh; with no signed-in user the
                // token is null and is passed on as null.
                val authToken = FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token
                ((syncUseCase as SyncUseCaseImpl).purchaseRepository as PurchaseRepositoryImpl).fetchPurchaseHistory(false, authToken)
            } catch (error: Throwable) {
                Timber.e(error)
            }

            try {
                val authToken = FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token
                val result = (syncUseCase as SyncUseCaseImpl).fetchNeedSync(authToken)
                Timber.d("needSync=$result")
                needSyncFlow.value = result
            } catch (error: Throwable) {
                Timber.e(error)
            }

            // checkAppVersion catches its own errors, so it needs no try here.
            checkAppVersion()

            runCatching {
                // runCatching keeps a registration failure from stopping the billing setup that
                // follows; onCleared removes the listener again.
                appUpdateManager.registerListener(listener)
            }
            runCatching {
                launch(Dispatchers.IO) {
                    // The connection is used to look up existing purchases. On OK it queries INAPP
                    // products, ends the connection after the query and passes every returned
                    // purchase to acknowledgePurchase. Any other setup result just ends the
                    // connection.
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // The BillingClient is ready. You can query purchases here.
                                viewModelScope.launch(Dispatchers.IO) {

                                    val queryPurchaseResult = billingClient.queryPurchasesAsync(
                                        QueryPurchasesParams.newBuilder()
                                            .setProductType(BillingClient.ProductType.INAPP)
                                            .build()
                                    )
                                    billingClient.endConnection()
                                    Timber.d("Purchase query Result=${queryPurchaseResult.billingResult.responseCode} ${queryPurchaseResult.billingResult.debugMessage} ${queryPurchaseResult.purchasesList.size}")
                                    queryPurchaseResult.purchasesList.forEach { purchaseItem ->
                                        Timber.d("Purchase item=${purchaseItem.originalJson}")
                                        acknowledgePurchase(purchaseItem)
                                    }
                                }
                            } else {
                                billingClient.endConnection()
                            }
                        }

                        // Left empty, so a dropped connection is not reopened here.
                        override fun onBillingServiceDisconnected() {
                        }
                    })
                }
            }.onFailure { error ->
                Timber.d("Purchase error =" + error.stackTraceToString())
            }
        }
    }


    /**
     * Only unacknowledged purchases are sent. The acknowledgement runs on IO, and its result is
     * logged and recorded as an "acknowledgePurchase" analytics event whatever its response code.
     */
    fun acknowledgePurchase(purchaseItem: Purchase) {
        Timber.d("acknowledgePurchase=" + "purchaseItem.isAcknowledged=${purchaseItem.isAcknowledged}")
        if (!purchaseItem.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseItem.purchaseToken)
                .build()
            viewModelScope.launch(Dispatchers.IO) {
                val acknowledgePurchaseResult = billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams
                )
                Timber.d("acknowledgePurchase=$acknowledgePurchaseResult")
                FirebaseAnalytics.getInstance(getApplication<Application>()).logEvent(
                    "acknowledgePurchase",
                    bundleOf("event" to acknowledgePurchaseResult.toString()),
                )
            }
        }
    }


    /**
     * Emits HasUpdate when three conditions hold: an update is available or a developer-triggered
     * update is in progress, flexible updates are allowed, and the installed version has been
     * stale for at least two days. Unknown staleness counts as 0 days, so a staleness of 1 or null
     * emits nothing from the first check.
     */
    suspend fun checkAppVersion() {
        runCatching {
            val info = appUpdateManager.requestAppUpdateInfo()
            // INFO - Determine which type of update is needed
            val isHasUpdate = info.updateAvailability() ==
                    UpdateAvailability.UPDATE_AVAILABLE ||
                    info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            val isAllowFlexibleUpdate = info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            val isAllowUpdateVersion = (info.clientVersionStalenessDays() ?: 0) >= 2
            if (isHasUpdate &&
                isAllowFlexibleUpdate &&
                isAllowUpdateVersion
            ) {
                updateProgressFlow.emit(AppVersionUpdateStatus.HasUpdate(info))
            }
            // An update that has already downloaded also emits HasUpdate, so both checks can emit
            // for the same info. runCatching drops any error from these steps.
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                updateProgressFlow.emit(AppVersionUpdateStatus.HasUpdate(info))
            }
        }
    }

    /**
     * Requires a signed-in user: with none, the !! on the token or uid throws NullPointerException
     * to the caller. After syncing it fetches the need-sync flag again, so needSyncFlow reflects
     * the synced state.
     */
    suspend fun sync(handleConflict: HandleConflict) {
        withContext(Dispatchers.IO) {
            val authToken = FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            syncUseCase.startSync(handleConflict, authToken!!, uid!!)
            val result = (syncUseCase as SyncUseCaseImpl).fetchNeedSync(authToken)
            needSyncFlow.value = result
        }
    }

    /**
     * Same steps and signed-in precondition as sync, but calls startSyncAll.
     */
    suspend fun syncAll(handleConflict: HandleConflict) {
        withContext(Dispatchers.IO) {
            val authToken = FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            syncUseCase.startSyncAll(handleConflict, authToken!!, uid!!)
            val result = (syncUseCase as SyncUseCaseImpl).fetchNeedSync(authToken)
            needSyncFlow.value = result
        }
    }

    val settingFlow = appSettingUseCase.settingFlow

    /**
     * A null source copies a default SpecificEditorSetting, which resets the target type to
     * defaults; otherwise the source's current flow value is copied.
     */
    fun copyEditorSetting(fromType: SpecificEditorType?, toType: SpecificEditorType) {
        val fromSetting = if (fromType != null) {
            appSettingUseCase.getSpecificEditorSettingFlow(fromType).value
        } else {
            SpecificEditorSetting()
        }
        appSettingUseCase.saveSpecificEditorSetting(toType, fromSetting)
    }

    fun getAccentColor(): Int {
        // The theme's accent colour as an ARGB int; primaryColor below is its primary colour.
        return uiThemeFlow.value.themeColorSet.accentColor.toInt()
    }

    /**
     * Unlike getAccentColor, the colour is computed by UiThemeColor.adjustContrastColor from the
     * theme index and dark flag rather than read from themeColorSet.
     */
    fun getThemeColor(): Int {
        return UiThemeColor.adjustContrastColor(
            uiThemeFlow.value.themeIndex,
            uiThemeFlow.value.isDark
        ).toInt()
    }

    val primaryColor: Int
        get() {
        return uiThemeFlow.value.themeColorSet.primaryColor.toInt()
    }


    /**
     * Re-reads the stored preferences and assigns them into the repository's flows, so derived
     * flows such as isDarkThemeFlow and typefaceFlow recompute. Missing keys fall back to the
     * defaults given here: light theme, theme colour 0 and all text-format options on.
     */
    fun reloadPreferences() {
        preferenceRepository.apply {
            applicationSettingFlow.value = loadApplicationSetting()

            // Load UiTheme
            uiThemeFlow.value = UiTheme(
                isDark = getBooleanValue(settings, "flutter.theme_dark", false),
                font = settings.getStringValueOrNull("flutter.font"),
                themeIndex = getIntValue(settings, "flutter.theme_color", 0)
            )

            // Load TextFormatSetting
            textFormatSettingFlow.value = TextFormatSetting(
                autoSpace = getBooleanValue(settings, "flutter.text_format_auto_space", true),
                afterSpace = getBooleanValue(settings, "flutter.text_format_after_space", true),
                threePointReaderRule = getBooleanValue(
                    settings,
                    "flutter.text_format_three_point_reader_rule",
                    true
                )
            )

            // Load EditorSetting
            settingFlow.value = loadEditorSetting()

            // Load Specific Editor Setting for each editor type and emit into its flow
            specificEditorSettingFlows[SpecificEditorType.PAGE]!!.value =
                loadSpecificEditorSetting(SpecificEditorType.PAGE)
            // The !! calls require specificEditorSettingFlows to hold PAGE, PREVIEW and DOCUMENT
            // entries; a missing entry throws NullPointerException.
            specificEditorSettingFlows[SpecificEditorType.PREVIEW]!!.value =
                loadSpecificEditorSetting(SpecificEditorType.PREVIEW)
            specificEditorSettingFlows[SpecificEditorType.DOCUMENT]!!.value =
                loadSpecificEditorSetting(SpecificEditorType.DOCUMENT)
        }
    }


    /**
     * SHOW_TUTORIAL is kept inverted, as the application setting's setupCompleted.
     */
    fun updateKVFlag(key: String, value: Boolean) {
        // Other keys are ignored. For example, updateKVFlag(SHOW_TUTORIAL, true) saves a copy of
        // the current application setting with setupCompleted = false.
        if (key == SHOW_TUTORIAL) {
            saveApplicationSetting(applicationSettingFlow.value.copy(setupCompleted = !value))
        }
    }

    /**
     * Writes through the repository; this method does not assign applicationSettingFlow itself.
     */
    fun saveApplicationSetting(applicationSetting: ApplicationSetting) {
        (appSettingUseCase as AppSettingUseCaseImpl).preferenceRepository.saveApplicationSetting(applicationSetting)
    }

    /**
     * Each field is written with a timestamp under its own "flutter."-prefixed key. The flow is
     * assigned only after all the writes have been issued.
     */
    fun saveEditorSetting(editorSetting: EditorSetting) {
        val preferenceRepository =
            (appSettingUseCase as AppSettingUseCaseImpl).preferenceRepository as PreferenceRepositoryImpl
        // Save Boolean settings with timestamp
        val preferences = preferenceRepository.settings
        preferences.setBooleanWithTimestamp("flutter.auto_space", editorSetting.isAutoSpace)
        preferences.setBooleanWithTimestamp(
            "flutter.is_question_after_space",
            editorSetting.isQuestionAfterSpace
        )
        preferences.setBooleanWithTimestamp(
            "flutter.oneline_editor_menu",
            editorSetting.isOneline
        )
        preferences.setBooleanWithTimestamp(
            "flutter.is_three_point_reader_rule",
            editorSetting.isThreePointReaderRule
        )
        preferences.setBooleanWithTimestamp(
            "flutter.is_show_quick_menu",
            editorSetting.isShowQuickMenu
        )
        preferences.setBooleanWithTimestamp(
            "flutter.wide_auto_hide",
            editorSetting.isAutoHideWideModeMenu
        )

        // Save integer settings with timestamp
        preferences.setIntWithTimestamp(
            "flutter.writer_font_size",
            editorSetting.writerFontSizeType
        )
        preferences.setIntWithTimestamp(
            "flutter.writer_line_space",
            editorSetting.writerLineSpaceType
        )

        // Save other settings with timestamp
        preferences.setBooleanWithTimestamp(
            "flutter.scroll_preview",
            editorSetting.scrollPreview
        )
        preferences.setBooleanWithTimestamp(
            "flutter.scroll_return_on_preview",
            editorSetting.scrollReturnOnPreview
        )

        preferenceRepository.settingFlow.value = editorSetting
    }

    /**
     * Follows the same pattern as saveEditorSetting for the three theme keys; assigning
     * uiThemeFlow afterwards makes isDarkThemeFlow and typefaceFlow recompute.
     */
    fun saveUiTheme(uiTheme: UiTheme) {
        val preferenceRepository =
            (appSettingUseCase as AppSettingUseCaseImpl).preferenceRepository as PreferenceRepositoryImpl
        val preferences = preferenceRepository.settings
        // Save settings with timestamp
        preferences.setBooleanWithTimestamp("flutter.theme_dark", uiTheme.isDark)
        preferences.setStringWithTimestamp("flutter.font", uiTheme.font)
        preferences.setIntWithTimestamp("flutter.theme_color", uiTheme.themeIndex)

        preferenceRepository.uiThemeFlow.value = uiTheme
    }

    override fun onCleared() {
        super.onCleared()
        runCatching {
            // Wrapped in runCatching, like the registration in init, so a failure to unregister
            // does not escape onCleared.
            appUpdateManager.unregisterListener(listener)
        }
    }
}
