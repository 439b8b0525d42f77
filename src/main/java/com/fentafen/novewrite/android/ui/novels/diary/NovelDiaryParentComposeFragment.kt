/*
 * Hosts the novel diary screen as a Compose view inside a fragment. Each time the view is created,
 * it builds a new DiaryScreenModel and hands it to DiaryParentScreen along with theme values from
 * the activity-scoped MainAppViewModel. When the view is destroyed, the model's coroutine scope is
 * cancelled and its observable fields are put back to their starting values, so the model lives
 * only as long as the fragment's view.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.ui.diary.AndroidShareImageService
import com.fentafen.novewrite.ui.diary.DiaryGraphType
import com.fentafen.novewrite.ui.diary.DiaryParentScreen
import com.fentafen.novewrite.ui.diary.DiaryScreenModel
import com.fentafen.novewrite.ui.diary.DiaryUiState
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import kotlinx.coroutines.cancel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

/**
 * 小説日記画面のFragment
 *
 * ScreenModelインスタンスはfragment単位のライフサイクルに従う。
 */
class NovelDiaryParentComposeFragment : ThemeFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Scoped to the hosting activity rather than this fragment, so it outlives this fragment's
     * view.
     */
    private val mainViewModel: MainAppViewModel by activityViewModel()

    /** DI経由で注入するUseCase（ScreenModelに渡す） */
    private val novelDiaryUseCase: NovelDiaryUseCase by inject()

    /** 画面タイトル */
    private val title = " "

    override val screenTitle: String
        get() = title

    /** onCreateViewで初期化されるScreenModel */
    private lateinit var screenModel: DiaryScreenModel



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("[日記画面] onCreateView: DiaryParentComposeFragment生成開始")

        // ScreenModelをFragmentスコープで生成
        val shareImageService = AndroidShareImageService { requireActivity() }
        // The share service gets a lambda, not an activity, so requireActivity() runs only when
        // the service invokes it and throws if the fragment is detached then. A new model is made
        // on every onCreateView, so a view recreated from the back stack starts with a fresh
        // instance.
        screenModel = DiaryScreenModel(
            novelDiaryUseCase    = novelDiaryUseCase,
            shareImageService    = shareImageService,
        )
        Timber.d("[日記画面] DiaryScreenModel初期化完了, themeIndex=${mainViewModel.uiThemeFlow.value.themeIndex}, isDark=${mainViewModel.uiThemeFlow.value.isDark}")

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, the same
            // point at which onDestroyView tears the model down.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // Theme index, dark flag and colour are read from their current values when the
                // content lambda runs, and the colour is widened to Long before being passed in.
                DiaryParentScreen(
                    screenModel,
                    mainViewModel.uiThemeFlow.value.themeIndex,
                    mainViewModel.uiThemeFlow.value.isDark,
                    mainViewModel.getThemeColor().toLong(),
                )
            }
        }
    }

    override fun onDestroyView() {
        Timber.d("[日記画面] onDestroyView: DiaryScreenModel破棄")
        super.onDestroyView()
        // ScreenModel は Fragment のライフサイクルに収める
        // スコープを破棄して状態を初期値に戻す
        if (!screenModel.job.isActive) {
            // When the model's job is already inactive, neither the cancel nor the resets happen.
            return
        }
        // Cancelling before the resets stops coroutines launched in this scope before the state is
        // rewritten.
        screenModel.scope.cancel()
        screenModel.uiState.value = DiaryUiState()
        screenModel.showRange.value = NovelDiaryUseCase.ShowRange.WEEK
        screenModel.graphType.value = DiaryGraphType.COUNT
        // Defaults restored: an empty DiaryUiState, the WEEK range, the COUNT graph and the month
        // from startOfCurrentMonth().
        screenModel.currentMonth.value = DiaryScreenModel.startOfCurrentMonth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateActionBar(true)
    }
}
