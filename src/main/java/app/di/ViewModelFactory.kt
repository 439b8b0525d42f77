/*
 * Builds one of sixteen view model types from a Koin scope, and the integer fixed at construction
 * decides which one. The class is itself a two-argument function, so Koin can use it where a
 * definition lambda taking a Scope and a ParametersHolder is expected. On each call, invoke
 * branches on kind. It then pulls from the scope every use case, and the SavedStateHandle where
 * needed, that the chosen constructor takes, and passes them along with the stored application. No
 * field changes between calls, and each invocation constructs a new view model object.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.customview.preview.PreviewViewModel
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentEditViewModel
import com.fentafen.novewrite.android.ui.fenvaria.document.list.DocumentListViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.PageEditViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageMoveFolderSelectFragmentViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.ConvertRubiViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.CopyConvertPageViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.import_.PageImportViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.order.PageOrderEditViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.search.PageSearchListViewModel
import com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotListViewModel
import com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeListViewModel
import com.fentafen.novewrite.android.ui.setting.backup.BackupRestoreViewModel
import com.fentafen.novewrite.android.ui.setting.premium.PremiumViewModel
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.BackupUseCase
import com.fentafen.novewrite.usecase.DocumentUseCase
import com.fentafen.novewrite.usecase.EditorMenuUseCase
import com.fentafen.novewrite.usecase.InformationUseCase
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.PageHistoryUseCase
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PlotUseCase
import com.fentafen.novewrite.usecase.PurchaseUseCase
import com.fentafen.novewrite.usecase.RestoreUseCase
import com.fentafen.novewrite.usecase.SyncUseCase
import com.fentafen.novewrite.usecase.TextConvertUseCase
import com.fentafen.novewrite.usecase.ThemeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin view model definition; kind selects which view model is built.
class ViewModelFactory(
    val application: MyApplication,
    val kind:Int
) : Function2<Scope, ParametersHolder, Any?> {

    /**
     * The holder argument is never read, so any parameters passed at injection time reach none of
     * these constructors, and every dependency comes from the scope. The return type is Any? only
     * to match Function2; every branch returns a freshly constructed, non-null view model.
     */
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): Any? {

        // Every branch returns, and else catches all remaining values. So kind values outside 0 to
        // 14, such as -1 or 15, build a PreviewViewModel instead of failing.
        when (kind) {
            // Arguments are positional, so the scope.get calls must stay in the constructor's
            // parameter order. Each get resolves by class, and a type missing from the scope makes
            // Koin throw when this branch runs, not when the factory is created.
            0 -> {
                return PremiumViewModel(
                    application,
                    scope.get(PurchaseUseCase::class),
                    scope.get(AppSettingUseCase::class),
                    scope.get(SyncUseCase::class)
                )
            }
            // Kinds 0, 1 and 2 are the only ones whose view models take no SavedStateHandle, so
            // building them never asks the scope for one.
            1 -> {
                return MainAppViewModel(
                    application,
                    scope.get(AppSettingUseCase::class),
                    scope.get(InformationUseCase::class),
                    scope.get(SyncUseCase::class),
                    scope.get(PageUseCase::class)
                )
            }
            // This is the only branch that uses BackupUseCase and RestoreUseCase; no other kind
            // resolves them.
            2 -> {
                return BackupRestoreViewModel(
                    application,
                    scope.get(BackupUseCase::class),
                    scope.get(RestoreUseCase::class)
                )
            }
            3 -> {
                // SavedStateHandle is resolved from the scope like the use cases, so the view
                // model receives whatever handle that scope supplies.
                return PageMoveFolderSelectFragmentViewModel(
                    application,
                    scope.get(PageUseCase::class),
                    scope.get(NovelUseCase::class),
                    scope.get(SavedStateHandle::class)
                )
            }
            4 -> {
                return PlotListViewModel(
                    application,
                    scope.get(PlotUseCase::class),
                    scope.get(AppSettingUseCase::class),
                    scope.get(SavedStateHandle::class)
                )
            }
            5 -> {
                return ThemeListViewModel(
                    application,
                    scope.get(ThemeUseCase::class),
                    scope.get(AppSettingUseCase::class),
                    scope.get(SavedStateHandle::class)
                )
            }
            6 -> {
                // Kinds 6 and 7 resolve the same three dependencies in the same order and differ
                // only in the class they construct.
                return DocumentListViewModel(
                    application,
                    scope.get(DocumentUseCase::class),
                    scope.get(AppSettingUseCase::class),
                    scope.get(SavedStateHandle::class)
                )
            }
            7 -> {
                return DocumentEditViewModel(
                    application,
                    scope.get(DocumentUseCase::class),
                    scope.get(AppSettingUseCase::class),
                    scope.get(SavedStateHandle::class)
                )
            }
            8 -> {
                // Kinds 8 and 14 also share an identical dependency list: PageUseCase,
                // AppSettingUseCase, NovelUseCase, then the handle.
                return PageListViewModel(
                    application,
                    scope.get(PageUseCase::class),
                    scope.get(AppSettingUseCase::class),
                    scope.get(NovelUseCase::class),
                    scope.get(SavedStateHandle::class)
                )
            }
            9 -> {
                // This is the largest branch, resolving eight dependencies. Kotlin evaluates
                // arguments left to right, so if the EditorMenuUseCase lookup fails, PageUseCase
                // and AppSettingUseCase have already been resolved before construction stops.
                return PageEditViewModel(
                    application,
                    scope.get(PageUseCase::class),
                    scope.get(AppSettingUseCase::class),
                    scope.get(EditorMenuUseCase::class),
                    scope.get(NovelUseCase::class),
                    scope.get(TextConvertUseCase::class),
                    scope.get(PageHistoryUseCase::class),
                    scope.get(NovelDiaryUseCase::class),
                    scope.get(SavedStateHandle::class)
                )
            }
            10 -> {
                return PageImportViewModel(
                    application,
                    scope.get(NovelUseCase::class),
                    scope.get(TextConvertUseCase::class),
                    scope.get(PageUseCase::class),
                    scope.get(SavedStateHandle::class)
                )
            }
            11 -> {
                return PageOrderEditViewModel(
                    application,
                    scope.get(PageUseCase::class),
                    scope.get(SavedStateHandle::class)
                )
            }
            12 -> {
                // Kinds 12 and 13 both take PageUseCase, NovelUseCase and the handle, but only
                // ConvertRubiViewModel also needs TextConvertUseCase, placed third.
                return ConvertRubiViewModel(
                    application,
                    scope.get(PageUseCase::class),
                    scope.get(NovelUseCase::class),
                    scope.get(TextConvertUseCase::class),
                    scope.get(SavedStateHandle::class),
                )
            }
            13 -> {
                return CopyConvertPageViewModel(
                    application,
                    scope.get(PageUseCase::class),
                    scope.get(NovelUseCase::class),
                    scope.get(SavedStateHandle::class),
                )
            }
            14 -> {
                return PageSearchListViewModel(
                    application,
                    scope.get(PageUseCase::class),
                    scope.get(AppSettingUseCase::class),
                    scope.get(NovelUseCase::class),
                    scope.get(SavedStateHandle::class),
                )
            }
            else -> {
                // A new kind needs its own case above this one. Otherwise its number silently
                // lands here and builds a PreviewViewModel from AppSettingUseCase,
                // TextConvertUseCase, PageUseCase and the handle.
                return PreviewViewModel(
                    application,
                    scope.get(AppSettingUseCase::class),
                    scope.get(TextConvertUseCase::class),
                    scope.get(PageUseCase::class),
                    scope.get(SavedStateHandle::class)
                )
            }
        }
    }
}
