package com.fentafen.novewrite.ui.diary

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

import app.compose.ComposeUtils

import com.fentafen.novewrite.usecase.NovelDiaryUseCase

/**
 * Composes DiaryStatsSection with the values fixed at construction, inside one layout node whose
 * measure policy is scaled to the box.
 */
internal class NovelShareReportLambda(
    private val diaryList: List<NovelDiaryUseCase.DiaryData>,
    private val diaryRange: NovelDiaryUseCase.ShowRange,
    private val bgColor: Long,
    private val textColor: Long,
    private val graphType: DiaryGraphType
) : Function3<BoxWithConstraintsScope, Composer?, Int, Unit> {
    override fun invoke(boxScope: BoxWithConstraintsScope, composer: Composer?, i: Int) {
        val invoke: Int
        // Sets bit 4 or 2 from f(boxScope) only when both are clear in i. Otherwise i is used
        // unchanged.
        if ((i and 6) == 0) {
            invoke = i or (if ((composer as ComposerImpl).f(boxScope)) 4 else 2)
        } else {
            invoke = i
        }
        val impl = composer as ComposerImpl
        // Flags of 18 pass false and flags of 2 pass true. When Q returns false, T() runs and
        // nothing is emitted.
        if (impl.Q(invoke and 1, (invoke and 0x13) != 18)) {
            // 幅 750 を基準とした縮尺
            val scale = boxScope.a() / 750f
            val modifier = Modifier.Companion.a
            val scaleChanged = impl.c(scale)
            var policy = impl.N()
            // The policy is rebuilt and stored whenever c(scale) is true, so a changed scale is
            // never measured with an old policy.
            if (scaleChanged || policy === Composer.Companion.a) {
                policy = `DiaryShareDialogKt$NovelShareReportDialog$1$1$1$1$1$2$1`(scale)
                impl.h0(policy)
            }
            val measurePolicy = policy as MeasurePolicy
            val keyHash = ComposablesKt.a(impl)
            val localMap = impl.l()
            val materializedModifier = ComposedModifierKt.c(impl, modifier)
            val factory = ComposeUiNode.Companion.b
            // レイアウトノードを生成または再利用する
            impl.a0()
            if (impl.R) {
                impl.k(factory)
            } else {
                impl.k0()
            }
            Updater.a(impl, measurePolicy, ComposeUiNode.Companion.e)
            Updater.a(impl, localMap, ComposeUiNode.Companion.d)
            val setKeyHash = ComposeUiNode.Companion.f
            if (impl.R || impl.N() != keyHash) {
                ComposeUtils.updateCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
            }
            Updater.a(impl, materializedModifier, ComposeUiNode.Companion.c)
            // The stats content comes after the policy, locals and modifier are applied, and
            // before p(true).
            DiaryStatsSection(diaryList, diaryRange, bgColor, textColor, graphType, null, impl, 0)
            impl.p(true)
        } else {
            impl.T()
        }
    }
}
