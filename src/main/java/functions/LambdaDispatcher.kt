/*
 * Packs many unrelated two-argument callbacks behind one Function2, with kind picking the body at
 * construction. Each branch casts p1 and p2 to the types it needs, so callers must pair a kind
 * with matching arguments or a ClassCastException is thrown. The branches cover character lookup,
 * folds over coroutine context elements (join, merge, count, search), Koin factories that build
 * view models from a Scope, and Compose bodies that run through a Composer and return Unit.
 */
package functions

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.SavedStateHandle

import com.fentafen.novewrite.android.ui.history.PageHistoryDiffViewModel
import com.fentafen.novewrite.android.ui.history.PageHistoryViewModel
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaViewModel
import com.fentafen.novewrite.android.ui.novels.edit.EditNovelViewModel
import com.fentafen.novewrite.android.ui.novels.list.NovelListViewModel
import com.fentafen.novewrite.android.ui.setting.quickmenu.SettingQuickMenuViewModel
import com.fentafen.novewrite.ui.ComposeTestScreen
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.EditorMenuUseCase
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.PageHistoryUseCase

import io.ktor.http.HttpMethod

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.ThreadContextElement

import novewrite2.shared.generated.resources.Drawable0_commonMainKt

import org.jetbrains.compose.resources.AndroidContextProviderKt
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ImageResourcesKt
import org.koin.androidx.fragment.koin.KoinApplicationExtKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * kind is fixed for the life of the instance, so one instance always runs the same branch on every
 * call.
 */
class LambdaDispatcher(val kind: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored.
    constructor(ignored: Int, kind: Int) : this(kind)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // This is the base Modifier companion, read only by kind 22 and the fallback branch.
        val modifier = Modifier

        when (kind) {
            0 -> {
                p1 as CharSequence
                p2 as Int
                // An index outside 0 until length throws IndexOutOfBoundsException.
                return p1[p2]
            }

            1 -> {
                p1 as HttpMethod
                p2 as Int
                // This indexes the method name string; for example, HttpMethod.Get with p2 = 0
                // gives 'G'.
                return p1.value[p2]
            }

            2 -> {
                p1 as Composer
                p2 as Int

                // p2 is cast but not used, so the call always receives RecomposeScopeImplKt.a(1).
                AndroidContextProviderKt.a(p1, RecomposeScopeImplKt.a(1))

                return Unit
            }

            3 -> {
                p1 as String
                p2 as CoroutineContext.Element

                // This is the join step of a fold: the first element is written alone and later
                // ones follow a comma, so "" then A then B yields "A, B".
                return if (p1.isEmpty()) p2.toString() else "$p1, $p2"
            }

            4 -> {
                // Folds an element into the accumulated context
                with(p1 as CoroutineContext) {
                    p2 as CoroutineContext.Element

                    var acc = p2
                    // Any element with p2's key is dropped from p1 first, so p2 replaces it
                    // instead of appearing twice. If nothing else remains, the result is p2 alone.
                    val wc = p1.minusKey(p2.key)
                    return if (wc === EmptyCoroutineContext) {
                        acc
                    } else {
                        // A remaining interceptor is moved outermost. For example, p1 = Job +
                        // interceptor and p2 = a name element give CombinedContext(interceptor,
                        // CombinedContext(name, Job)).
                        val interceptor =
                            wc[ContinuationInterceptor] as ContinuationInterceptor?
                        if (interceptor == null) {
                            CombinedContext(acc, wc)
                        } else {
                            val wc = wc.minusKey(ContinuationInterceptor)
                            if (wc === EmptyCoroutineContext) {
                                CombinedContext(interceptor, acc)
                            } else {
                                CombinedContext(
                                    interceptor,
                                    CombinedContext(
                                        acc,
                                        wc
                                    )
                                )
                            }
                        }
                    }
                }
            }

            5 -> {
                p1 as Scope
                p2 as ParametersHolder

                return KoinApplicationExtKt.b(p1, p2)
            }

            6 -> {

                p1 as Boolean
                p2 as CoroutineContext.Element

                // The accumulator comes back unchanged, so a fold with this branch ends with its
                // initial Boolean.
                return p1
            }

            7 -> {
                p1 as CoroutineContext
                p2 as CoroutineContext.Element

                // This uses CoroutineContext.plus, so an element in p1 with the same key is
                // replaced. Kind 8 does the same.
                return p1 + p2
            }

            8 -> {
                p1 as CoroutineContext
                p2 as CoroutineContext.Element

                return p1 + p2
            }

            9 -> {
                p1 as SaverScope
                // p1 is only type-checked, and p2 is returned as it is.
                return p2
            }

            10 -> {
                p1 as Scope
                p2 as ParametersHolder

                // Kinds 10 to 15 each resolve their constructor arguments from the Koin Scope by
                // type and ignore p2. A type with no definition fails inside get.
                return SettingQuickMenuViewModel(p1.get<EditorMenuUseCase>())
            }

            11 -> {
                p1 as Scope
                p2 as ParametersHolder

                return PageHistoryViewModel(p1.get<PageHistoryUseCase>(), p1.get<SavedStateHandle>())
            }

            12 -> {
                p1 as Scope
                p2 as ParametersHolder

                return PageHistoryDiffViewModel(p1.get<PageHistoryUseCase>(), p1.get<SavedStateHandle>())
            }

            13 -> {
                p1 as Scope
                p2 as ParametersHolder

                return EditNovelViewModel(p1.get<NovelUseCase>(), p1.get<SavedStateHandle>())
            }

            14 -> {
                p1 as Scope
                p2 as ParametersHolder

                return FenvaRiaViewModel(p1.get<NovelUseCase>(), p1.get<SavedStateHandle>())
            }

            15 -> {
                p1 as Scope
                p2 as ParametersHolder

                return NovelListViewModel(p1.get<NovelUseCase>(), p1.get<AppSettingUseCase>())
            }

            16 -> {
                // This uses Kotlin ==, so two nulls are equal and otherwise p1's equals decides.
                return p1 == p2
            }

            17 -> {
                p1 as Int
                p2 as CoroutineContext.Element

                // This counts elements whatever their type; starting at 0 over three elements
                // gives 3.
                return p1 + 1
            }

            18 -> {

                var acc = p1
                p2 as CoroutineContext.Element

                if (p2 is ThreadContextElement<*>) {
                    var c = acc as? Int ?: 1

                    if (c == 0) return p2
                    return c + 1
                }

                // Elements that are not ThreadContextElement leave the accumulator untouched.
                return acc
            }

            19 -> {
                p1 as ThreadContextElement<*>?

                var acc = p1
                p2 as CoroutineContext.Element

                // The first ThreadContextElement seen is kept. Once the accumulator is non-null,
                // later elements are ignored.
                return acc ?: if (p2 is ThreadContextElement<*>) p2 else null
            }
            20
            -> {
                p1 as ComposerImpl
                p2 as Int
                // Q receives bit 0 of p2 and whether the low two bits differ from 2. For example,
                // p2 = 2 passes 0 and false, and p2 = 3 passes 1 and true. On true the screen is
                // called with 0; otherwise T is called.
                if (p1.Q(p2 and 1, p2 and 3 != 2)) ComposeTestScreen(p1, 0) else p1.T()

                return Unit
            }
            21
            -> {
                p1 as Composer
                p2 as Int

                // p2 is not used, and 1 or 1 is 1, so the argument never varies.
                ComposeTestScreen(p1, RecomposeScopeImplKt.a(1 or 1))

                return Unit
            }
            22
            -> {
                p1 as ComposerImpl
                p2 as Int
                // This uses the same Q gate as kind 20. On true, ImageKt.a receives the closeIcon
                // resource, the fixed text, SizeKt.e applied to modifier with 36f, the composer,
                // and 432 and 120.
                if (p1.Q(p2 and 1, p2 and 3 != 2)) ImageKt.a(
                    ImageResourcesKt.b(Drawable0_commonMainKt.closeIcon.value as DrawableResource, p1, 0),
                    "閉じる",
                    SizeKt.e(modifier, 36f),
                    null,
                    null,
                    0.0f,
                    null,
                    p1,
                    432,
                    120
                ) else p1.T()

                return Unit
            }

            else
            -> {
                // Every kind not matched above, negatives included, lands here and runs the same
                // body as kind 22.
                p1 as ComposerImpl
                p2 as Int
                if (p1.Q(p2 and 1, p2 and 3 != 2)) ImageKt.a(
                    ImageResourcesKt.b(Drawable0_commonMainKt.closeIcon.value as DrawableResource, p1, 0),
                    "閉じる",
                    SizeKt.e(modifier, 36f),
                    null,
                    null,
                    0.0f,
                    null,
                    p1,
                    432,
                    120
                ) else p1.T()

                return Unit
            }
        }


    }

}
