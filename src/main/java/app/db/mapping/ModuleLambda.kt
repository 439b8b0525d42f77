/*
 * Packs many small callbacks into one Function1 whose behaviour is picked by the integer given at
 * construction, so each instance stands for exactly one branch of the when in invoke. The branches
 * fall into groups: Koin module bodies that register use cases and repositories as singletons,
 * kotlinx.serialization JsonBuilder settings, Ktor HttpClient setups that install HttpTimeout and
 * configure it through a second ModuleLambda, regex replacement functions over MatchResult, and
 * two hooks into Compose snapshot internals reached by reflection. Callers must pass an argument
 * of the type the chosen branch casts to. The class holds no state beyond caseId, so one instance
 * can be invoked many times.
 */
package app.db.mapping


import com.fentafen.novewrite.data.AndroidFileSystemProvider
import com.fentafen.novewrite.data.DatabaseDriverFactory
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.FileSystemProvider
import com.fentafen.novewrite.repository.DocumentRepository
import com.fentafen.novewrite.repository.DocumentRepositoryImpl
import com.fentafen.novewrite.repository.EditorMenuRepository
import com.fentafen.novewrite.repository.EditorMenuRepositoryImpl
import com.fentafen.novewrite.repository.NovelDiaryRepository
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageHistoryRepository
import com.fentafen.novewrite.repository.PageHistoryRepositoryImpl
import com.fentafen.novewrite.repository.PageRepository
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PlotRepository
import com.fentafen.novewrite.repository.PlotRepositoryImpl
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.PurchaseRepository
import com.fentafen.novewrite.repository.PurchaseRepositoryImpl
import com.fentafen.novewrite.repository.SyncRepository
import com.fentafen.novewrite.repository.SyncRepositoryImpl
import com.fentafen.novewrite.repository.TemplateTextRepository
import com.fentafen.novewrite.repository.TemplateTextRepositoryImpl
import com.fentafen.novewrite.repository.ThemeRepository
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.repository.sync.DiarySyncRepository
import com.fentafen.novewrite.repository.sync.DiarySyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.EditorMenuSyncRepository
import com.fentafen.novewrite.repository.sync.EditorMenuSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.FilePhotoSyncRepository
import com.fentafen.novewrite.repository.sync.FilePhotoSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.FileSyncRepository
import com.fentafen.novewrite.repository.sync.FileSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.FolderSyncRepository
import com.fentafen.novewrite.repository.sync.FolderSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.NovelSyncRepository
import com.fentafen.novewrite.repository.sync.NovelSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.PageSyncRepository
import com.fentafen.novewrite.repository.sync.PageSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.PlotSyncRepository
import com.fentafen.novewrite.repository.sync.PlotSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.TemplateTextSyncRepository
import com.fentafen.novewrite.repository.sync.TemplateTextSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.ThemeSyncRepository
import com.fentafen.novewrite.repository.sync.ThemeSyncRepositoryImpl
import com.fentafen.novewrite.repository.sync.UserSyncRepository
import com.fentafen.novewrite.repository.sync.UserSyncRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import com.fentafen.novewrite.usecase.BackupUseCase
import com.fentafen.novewrite.usecase.BackupUseCaseImpl
import com.fentafen.novewrite.usecase.DocumentUseCase
import com.fentafen.novewrite.usecase.DocumentUseCaseImpl
import com.fentafen.novewrite.usecase.EditorMenuUseCase
import com.fentafen.novewrite.usecase.EditorMenuUseCaseImpl
import com.fentafen.novewrite.usecase.InformationUseCase
import com.fentafen.novewrite.usecase.InformationUseCaseImpl
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import com.fentafen.novewrite.usecase.NovelDiaryUseCaseImpl
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import com.fentafen.novewrite.usecase.PageHistoryUseCase
import com.fentafen.novewrite.usecase.PageHistoryUseCaseImpl
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import com.fentafen.novewrite.usecase.PlotUseCase
import com.fentafen.novewrite.usecase.PlotUseCaseImpl
import com.fentafen.novewrite.usecase.PurchaseUseCase
import com.fentafen.novewrite.usecase.PurchaseUseCaseImpl
import com.fentafen.novewrite.usecase.RestoreUseCase
import com.fentafen.novewrite.usecase.RestoreUseCaseImpl
import com.fentafen.novewrite.usecase.SendContactUseCase
import com.fentafen.novewrite.usecase.SendContactUseCaseImpl
import com.fentafen.novewrite.usecase.SyncUseCase
import com.fentafen.novewrite.usecase.SyncUseCaseImpl
import com.fentafen.novewrite.usecase.TemplateTextUseCase
import com.fentafen.novewrite.usecase.TemplateTextUseCaseImpl
import com.fentafen.novewrite.usecase.TextConvertUseCase
import com.fentafen.novewrite.usecase.TextConvertUseCaseImpl
import com.fentafen.novewrite.usecase.ThemeUseCase
import com.fentafen.novewrite.usecase.ThemeUseCaseImpl

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeout.HttpTimeoutCapabilityConfiguration as HttpTimeoutConfig

import kotlinx.serialization.json.JsonBuilder

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind

/**
 * caseId selects the branch; any value outside 0 through 28 reaches the else branch, which treats
 * the argument as a MatchResult.
 */
class ModuleLambda (val caseId: Int): Function1<Any?, Any?> {
    /**
     * Each branch uses an unchecked cast, so an argument of the wrong type throws
     * ClassCastException at the cast, or, for function types, only when the function is called.
     * The result is Unit for configuration branches and a Long or String for the regex branches.
     */
    override fun invoke(converted: Any?): Any? = when(caseId) {
        // Cases 0 to 3 behave the same: the argument must be a function taking one String, and it
        // is called with the fixed text "Themes".
        0 -> {
                        (converted as (String) -> Unit)("Themes")
        }
        1 -> {
                        (converted as (String) -> Unit)("Themes")
        }
        2 -> {
                        (converted as (String) -> Unit)("Themes")
        }
        3 -> {
                        (converted as (String) -> Unit)("Themes")
        }
        // Case 4 is a module body for use cases; any types their constructors need must also be
        // registered in the same Koin application, for example by case 5, or creating that use
        // case fails when it is first requested.
        4 -> {
                        (converted as Module).run {
        // singleOf takes the constructor reference and lets Koin fill each constructor parameter
        // from the container; bind makes the same single instance resolvable by the interface, so
        // asking for NovelUseCase or NovelUseCaseImpl yields one object.
        singleOf(::NovelUseCaseImpl) bind NovelUseCase::class
        singleOf(::PlotUseCaseImpl) bind PlotUseCase::class
        singleOf(::ThemeUseCaseImpl) bind ThemeUseCase::class
        singleOf(::DocumentUseCaseImpl) bind DocumentUseCase::class
        singleOf(::PageUseCaseImpl) bind PageUseCase::class
        singleOf(::TextConvertUseCaseImpl) bind TextConvertUseCase::class
        singleOf(::EditorMenuUseCaseImpl) bind EditorMenuUseCase::class
        singleOf(::TemplateTextUseCaseImpl) bind TemplateTextUseCase::class
        singleOf(::AppSettingUseCaseImpl) bind AppSettingUseCase::class
        singleOf(::InformationUseCaseImpl) bind InformationUseCase::class
        singleOf(::SyncUseCaseImpl) bind SyncUseCase::class
        singleOf(::PageHistoryUseCaseImpl) bind PageHistoryUseCase::class
        singleOf(::PurchaseUseCaseImpl) bind PurchaseUseCase::class
        singleOf(::BackupUseCaseImpl) bind BackupUseCase::class
        singleOf(::RestoreUseCaseImpl) bind RestoreUseCase::class
        singleOf(::SendContactUseCaseImpl) bind SendContactUseCase::class
        singleOf(::NovelDiaryUseCaseImpl) bind NovelDiaryUseCase::class
    }
                        Unit
        }
        // Case 5 registers the data layer: file system access, the database driver factory and
        // service, and the repositories, including the per-entity sync repositories.
        5 -> {
                        (converted as Module).run {
        // Listing order inside the module does not decide creation order, since singles are built
        // on first request rather than when the module loads.
        singleOf(::AndroidFileSystemProvider) bind FileSystemProvider::class
        // DatabaseDriverFactory has no bind, so it can be resolved only by its own class.
        singleOf(::DatabaseDriverFactory)
        singleOf(::DatabaseServiceImpl) bind DatabaseService::class
        singleOf(::PreferenceRepositoryImpl) bind PreferenceRepository::class
        singleOf(::NovelRepositoryImpl) bind NovelRepository::class
        singleOf(::PlotRepositoryImpl) bind PlotRepository::class
        singleOf(::ThemeRepositoryImpl) bind ThemeRepository::class
        singleOf(::PageRepositoryImpl) bind PageRepository::class
        singleOf(::DocumentRepositoryImpl) bind DocumentRepository::class
        singleOf(::EditorMenuRepositoryImpl) bind EditorMenuRepository::class
        singleOf(::TemplateTextRepositoryImpl) bind TemplateTextRepository::class
        singleOf(::PurchaseRepositoryImpl) bind PurchaseRepository::class
        singleOf(::SyncRepositoryImpl) bind SyncRepository::class
        singleOf(::UserSyncRepositoryImpl) bind UserSyncRepository::class
        singleOf(::EditorMenuSyncRepositoryImpl) bind EditorMenuSyncRepository::class
        singleOf(::FilePhotoSyncRepositoryImpl) bind FilePhotoSyncRepository::class
        singleOf(::FileSyncRepositoryImpl) bind FileSyncRepository::class
        singleOf(::FolderSyncRepositoryImpl) bind FolderSyncRepository::class
        singleOf(::NovelSyncRepositoryImpl) bind NovelSyncRepository::class
        singleOf(::PageSyncRepositoryImpl) bind PageSyncRepository::class
        singleOf(::PlotSyncRepositoryImpl) bind PlotSyncRepository::class
        singleOf(::TemplateTextSyncRepositoryImpl) bind TemplateTextSyncRepository::class
        singleOf(::ThemeSyncRepositoryImpl) bind ThemeSyncRepository::class
        singleOf(::DiarySyncRepositoryImpl) bind DiarySyncRepository::class
        singleOf(::PageHistoryRepositoryImpl) bind PageHistoryRepository::class
        singleOf(::NovelDiaryRepositoryImpl) bind NovelDiaryRepository::class
    }
                        Unit
        }
        6 -> {
                        // Case 6 returns its argument unchanged, acting as an identity function.
                        converted
        }
        7 -> {
                        // Cases 7 and 8 parse the whole matched text as a Long; a match of "1024"
                        // gives 1024L. Text that is not a valid decimal Long, or a number beyond
                        // Long range, throws NumberFormatException.
                        val match = converted as MatchResult
                            match.value.toLong()
        }
        8 -> {
                        val match = converted as MatchResult
                            match.value.toLong()
        }
        9 -> {
                            // Passes the written object to every registered observer under the lock
                            // The runtime's lock and global write observers are private to SnapshotKt.
                            val snapshotKt = Class.forName("androidx.compose.runtime.snapshots.SnapshotKt")
                            // Static fields are read with get(null) after making them accessible;
                            // the lookup repeats on every call, and a missing field throws
                            // NoSuchFieldException, a missing class ClassNotFoundException.
                            fun field(name: String) = snapshotKt.getDeclaredField(name).apply { isAccessible = true }.get(null)
                            // Synchronizing on the runtime's own lock object keeps this walk from
                            // overlapping runtime code that synchronizes on that same object.
                            synchronized(field("lock")) {
                                // Fails with ClassCastException if the observers are not a List. Any
                                // element that is not a one-argument function fails the cast when it
                                // is invoked.
                                val observers = field("globalWriteObservers") as List<*>
                                // The size is read once, and observers are called in list order,
                                // each receiving the same argument.
                                val size = observers.size
                                // Observers run while the lock is held, so an observer that waits
                                // on another thread needing that lock would block both.
                                for (index in 0 until size) {
                                    (observers[index] as (Any?) -> Unit)(converted)
                                }
                            }
                            Unit
        }
        10 -> {
                        // Only checks the type. A non-SnapshotIdSet argument throws, otherwise
                        // nothing happens.
                        // SnapshotIdSet is internal to the Compose runtime.
                        Class.forName("androidx.compose.runtime.snapshots.SnapshotIdSet").cast(converted)
                        Unit
        }
        // Cases 11 and 17 make decoding skip JSON properties that have no matching field instead
        // of throwing a SerializationException.
        11 -> {
                        (converted as JsonBuilder).ignoreUnknownKeys = true
                        Unit
        }
        // Case 12 installs the HttpTimeout plugin and passes ModuleLambda(13), cast to the
        // plugin's configuration-lambda type, so the plugin calls case 13 with its configuration
        // object as the argument.
        12 -> {
                        (converted as HttpClientConfig<*>).install(HttpTimeout, ModuleLambda(13) as HttpTimeoutConfig.() -> Unit)
        }
        13 -> {
                        (converted as HttpTimeoutConfig).run {
                    // 60 * 1000 is 60000 ms, so connecting, the whole request, and the silence
                    // between data packets may each last up to 60 seconds before the request fails
                    // with a timeout exception.
                    connectTimeoutMillis =  60 * 1000
                    requestTimeoutMillis =  60 * 1000
                    socketTimeoutMillis =  60 * 1000
                        }
        }
        // Cases 14 and 15 make encoding write properties even when they hold their default values,
        // which would otherwise be left out.
        14 -> {
                        (converted as JsonBuilder).encodeDefaults = true
                        Unit
        }
        15 -> {
                        (converted as JsonBuilder).encodeDefaults = true
                        Unit
        }
        // Cases 16, 19, 21 and 23 pair with cases 18, 20, 22 and 24 in the same way as 12 with 13;
        // the four configuration branches set identical limits.
        16 -> {
                        (converted as HttpClientConfig<*>).install(HttpTimeout, ModuleLambda(18) as HttpTimeoutConfig.() -> Unit)
        }
        17 -> {
                        (converted as JsonBuilder).ignoreUnknownKeys = true
                        Unit
        }
        18 -> {
                        (converted as HttpTimeoutConfig).run {
                    // 30 * 1000 gives 30000 ms for connecting and for the whole request, while
                    // socket inactivity may reach 60000 ms; because the request limit covers the
                    // full exchange, a slow response is cut off at 30 seconds even if data keeps
                    // arriving.
                    connectTimeoutMillis =  30 * 1000
                    requestTimeoutMillis =  30 * 1000
                    socketTimeoutMillis =  60 * 1000
                        }
        }
        19 -> {
                        (converted as HttpClientConfig<*>).install(HttpTimeout, ModuleLambda(20) as HttpTimeoutConfig.() -> Unit)
        }
        20 -> {
                        (converted as HttpTimeoutConfig).run {
                    connectTimeoutMillis =  30 * 1000
                    requestTimeoutMillis =  30 * 1000
                    socketTimeoutMillis =  60 * 1000
                        }
        }
        21 -> {
                        (converted as HttpClientConfig<*>).install(HttpTimeout, ModuleLambda(22) as HttpTimeoutConfig.() -> Unit)
        }
        22 -> {
                        (converted as HttpTimeoutConfig).run {
                    connectTimeoutMillis =  30 * 1000
                    requestTimeoutMillis =  30 * 1000
                    socketTimeoutMillis =  60 * 1000
                        }
        }
        23 -> {
                        (converted as HttpClientConfig<*>).install(HttpTimeout, ModuleLambda(24) as HttpTimeoutConfig.() -> Unit)
        }
        24 -> {
                        (converted as HttpTimeoutConfig).run {
                    connectTimeoutMillis =  30 * 1000
                    requestTimeoutMillis =  30 * 1000
                    socketTimeoutMillis =  60 * 1000
                        }
        }
        25 -> {
                        // Case 25 rebuilds an image tag from a match: group 2 becomes the leading
                        // host label and group 1 the path segment after icode. A pattern with
                        // fewer than two groups throws IndexOutOfBoundsException, and an optional
                        // group that took no part yields an empty string.
                        val match = converted as MatchResult
                        match.run {
var strIcode = groupValues[2]
var code = groupValues[1];
var strImg = "<img src=\'https://" + strIcode + ".mitemin.net/userpageimage/viewimagebig/icode/" + code + "/\'/>"
                            strImg
                        }
        }
        26 -> {
                        // Cases 26 to 28 replace the whole match with its first group; for a
                        // pattern (\w+)! matching "hi!", the result is "hi".
                        val match = converted as MatchResult
            match.groupValues[1]
        }
        27 -> {
                        val match = converted as MatchResult
            match.groupValues[1]
        }
        28 -> {
                        val match = converted as MatchResult
            match.groupValues[1]
        }
        else -> {
                        // Every other caseId lands here and returns the second group, so an
                        // instance built with an unplanned number still expects a MatchResult and
                        // throws ClassCastException for anything else.
                        val match = converted as MatchResult
                            match.groupValues[2]
        }
    }
}
