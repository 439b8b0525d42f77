/*
 * Helpers for Compose layout, drawing and text: weight modifiers that check their argument, a
 * layer factory that reuses a live layer from the AndroidComposeView cache before building a new
 * GraphicsLayerOwnerLayer, and small arithmetic and hashing steps. Most other functions assemble
 * strings with StringBuilder, or wrap Kotlin reflection calls through a passed ReflectionFactory.
 */
package app.compose

import androidx.compose.animation.core.Animation
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.internal.a
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.OwnedLayer
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.GraphicsLayerOwnerLayer
import androidx.recyclerview.widget.RecyclerView
import io.ktor.util.StringValues
import java.lang.ref.Reference
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Wraps the raw bits as a Color and appends its text, then the suffix, into the caller's builder.
 */
fun appendColor(value: Long, suffix: String, sb: StringBuilder) {
    sb.append(Color(value.toULong()).toString())
    sb.append(suffix)
}

fun isNotNull(x: Any?): Boolean = x != null

/**
 * Applies weight 1.0, which passes the greater-than-zero test, so the result matches weight(1f).
 */
fun Modifier.fillWeight(): Modifier {
    if (!(1.0f > 0.0)) {
        a("invalid weight; must be greater than zero")
    }
    return this.then(LayoutWeightElement(1.0f))
}

fun Modifier.weight(weight: Float): Modifier {
    // Zero, negative and NaN weights fail this test, since every comparison with NaN is false.
    if (!(weight > 0.0)) {
        a("invalid weight; must be greater than zero")
    }
    // Positive infinity is capped, so weight(Float.POSITIVE_INFINITY) gives the same element as
    // weight(Float.MAX_VALUE).
    return this.then(LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight))
}

fun StringValues.forEach(action: (String, List<String>) -> Unit) { for (entry in this.entries()) action(entry.key, entry.value) }

/**
 * A play time equal to the duration counts as finished: with durationNanos 300_000_000,
 * 300_000_000 gives true and 299_999_999 false.
 */
fun Animation<*, *>.hasFinished(playTimeNanos: Long): Boolean = playTimeNanos >= this.durationNanos

// Reuses a cached layer that is still reachable, otherwise creates a new one
fun Owner.getGraphicsLayer(
    drawBlock: (Canvas, GraphicsLayer?) -> Unit,
    invalidateParentLayer: () -> Unit,
    flags: Int,
): OwnedLayer {
    // The cast throws ClassCastException for any Owner that is not an AndroidComposeView.
    val view = this as AndroidComposeView
    var reference: Reference<*>?
    var values: MutableVector<Any?>
    // Drop the references whose layers were already collected
    do {
        // Polls cache.b until it returns null, handing each polled reference to values.j before
        // polling again.
        val cache = view.y0
        reference = cache.b.poll()
        values = cache.a as MutableVector<Any?>
        if (reference != null) {
            values.j(reference)
        }
    } while (reference != null)
    var candidate: Any?
    do {
        var size = values.c
        if (size == 0) {
            candidate = null
            break
        }
        size--
        candidate = (values.k(size) as Reference<*>).get()
    } while (candidate == null)
    val layer = candidate as OwnedLayer?
    if (layer != null) {
        layer.reuseLayer(drawBlock, invalidateParentLayer)
        return layer
    }
    return GraphicsLayerOwnerLayer(
        view.graphicsContext.createGraphicsLayer(),
        view.graphicsContext,
        view,
        drawBlock,
        invalidateParentLayer,
    )
}

fun MeasureScope.layout(width: Int, height: Int, placementBlock: Placeable.PlacementScope.() -> Unit): MeasureResult =
    this.layout(width, height, emptyMap(), placementBlock)

/**
 * Maps value linearly: value 5, start 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
 */
fun scaleInclusive(value: Float, start: Float, scale: Float, offset: Float): Float = (value - start) * scale + offset

/**
 * Mixes the raw IEEE bits with wrapping Int arithmetic: 0.0f with hash 7 and multiplier 31 gives
 * (0 + 7) * 31 = 217, while -0.0f has other bits and another result.
 */
fun Float.hashCodeFloat(hash: Int, multiplier: Int): Int = (this.toBits() + hash) * multiplier

fun hashCodeString(hash: Int, multiplier: Int, value: String): Int = (value.hashCode() + hash) * multiplier

/**
 * Builds the exception without a message and returns it; the caller must throw it.
 */
fun Any.classCastException(): ClassCastException { this.javaClass; return ClassCastException() }

fun wrapInt(value: Int, prefix: String, suffix: String): String = StringBuilder(prefix).append(value).append(suffix).toString()

fun RecyclerView.toStringAndThis(builder: StringBuilder): String { builder.append(this.C()) ; return builder.toString() }

fun stringPlusLong(prefix: String, value: Long): String { val builder = StringBuilder(prefix); builder.append(value) ; return builder.toString() }

fun wrapLong(prefix: String, suffix: String, value: Long): String { val builder = StringBuilder(prefix); builder.append(value) ; builder.append(suffix) ; return builder.toString() }

fun concat(first: String, second: String, third: String): String { val builder = StringBuilder(first); builder.append(second) ; builder.append(third) ; return builder.toString() }

fun prependTo(prefix: String, builder: StringBuilder): String = StringBuilder(prefix).append(builder).toString()

/**
 * Writes into and returns the whole caller's builder: a builder holding "w=" with 1.5f and ')'
 * yields "w=1.5)" and keeps that text.
 */
fun appendFloat(builder: StringBuilder, value: Float, suffix: Char): String { builder.append(value) ; builder.append(suffix) ; return builder.toString() }

fun appendInt(builder: StringBuilder, value: Int, suffix: String): String { builder.append(value) ; builder.append(suffix) ; return builder.toString() }

fun appendString(builder: StringBuilder, value: String, suffix: Char): String { builder.append(value) ; builder.append(suffix) ; return builder.toString() }

fun appendKotlinClass(factory: ReflectionFactory, type: Class<*>, builder: StringBuilder): String { builder.append(factory.getOrCreateKotlinClass(type)) ; return builder.toString() }

fun wrapIntBuilder(value: Int, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(value).append(suffix)

fun twoIntsBuilder(first: String, firstValue: Int, second: String, secondValue: Int, third: String): StringBuilder =
    StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third)

fun concatBuilder(first: String, second: String): StringBuilder { val builder = StringBuilder(); builder.append(first) ; builder.append(second) ; return builder }

/**
 * Name, signature and flags go into a MutablePropertyReference1Impl owned by this class, which the
 * factory turns into a KMutableProperty1.
 */
fun Class<*>.mutablePropertyReference(name: String, signature: String, flags: Int, factory: ReflectionFactory): KMutableProperty1<*, *> =
    factory.mutableProperty1(MutablePropertyReference1Impl(this, name, signature, flags))

fun Class<*>.propertyReference(name: String, signature: String, flags: Int, factory: ReflectionFactory): KProperty1<*, *> =
    factory.property1(PropertyReference1Impl(this, name, signature, flags))

/**
 * Appends identifier as one segment: parent a.b with identifier c gives a.b.c.
 */
fun childFqName(identifier: String, expression: String, parent: FqName): FqName { val name = Name.identifier(identifier); return parent.child(name) }

fun createKeys(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) { Key(first) ; Key(second) ; Key(third) ; Key(fourth) ; Key(fifth) }

fun composeInline(key: Int, composer: ComposerImpl, value: Int, block: Function2<*, *, *>) { composer.h0(key) ; composer.b(value, block) }
