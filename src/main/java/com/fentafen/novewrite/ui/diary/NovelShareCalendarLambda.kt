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

/**
 * Composes DiaryCalendarSection for the given tab under a layout node whose measure policy depends
 * on the box scale.
 */
internal class NovelShareCalendarLambda(
    private val calendarData: DiaryCalendarData,
    private val bgColor: Long,
    private val textColor: Long,
    private val currentTab: Int
) : Function3<BoxWithConstraintsScope, Composer?, Int, Unit> {
    override fun invoke(boxScope: BoxWithConstraintsScope, composer: Composer?, i: Int) {
        val invoke: Int
        // Bit 4 or 2 is added from f(boxScope) only when neither is set. A null composer fails the
        // cast.
        if ((i and 6) == 0) {
            invoke = i or (if ((composer as ComposerImpl).f(boxScope)) 4 else 2)
        } else {
            invoke = i
        }
        val impl = composer as ComposerImpl
        // The flags are masked with 0x13. A result of 18 passes false, and T() then skips the
        // content.
        if (impl.Q(invoke and 1, (invoke and 0x13) != 18)) {
            // 幅 750 を基準とした縮尺
            val scale = boxScope.a() / 750f
            val modifier = Modifier.Companion.a
            val scaleChanged = impl.c(scale)
            var policy = impl.N()
            // The stored policy is replaced when c(scale) reports true or N() yields
            // Composer.Companion.a. Otherwise it is reused.
            if (scaleChanged || policy === Composer.Companion.a) {
                policy = `DiaryShareDialogKt$NovelShareCalendarDialog$1$1$1$1$1$2$1`(scale)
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
            // The calendar runs after all node properties are set and before p(true).
            DiaryCalendarSection(calendarData, bgColor, textColor, currentTab, null, impl, 0)
            impl.p(true)
        } else {
            impl.T()
        }
    }
}
