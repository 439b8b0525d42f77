/*
 * Small stateless helpers for logging, filling maps and bundles, building strings, summing encoded
 * sizes, creating ViewModels, and drawing in Compose scopes. The draw helpers take a defaults bit
 * mask: each set bit replaces one argument with a fixed default before the scope's draw call.
 * Offsets and sizes travel as two Float bit patterns packed into one Long, and
 * subtractPackedOffsets does the per-component math on them. No helper keeps state between calls.
 */
package app.text

import android.os.Bundle
import android.os.Parcel

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.internal.ads.zzdx
import com.google.android.gms.measurement.internal.zzio
import com.google.android.recaptcha.internal.zzln

import java.util.Collections

import kotlin.reflect.KClass

fun logPrefixedInt(value: Int, prefix: String, tag: String) {

    // The message is prefix followed by value, for example prefix "count=" and value 3 give
    // "count=3".
    zzdx.zzf(tag, "$prefix$value")

}
fun putTwoEntries(value: Int, map: java.util.HashMap<String, Int>, key: String, secondValue: Int, secondKey: String) {

    // key is written first, so if key equals secondKey, secondValue overwrites value.
    map.put(key, value)

    map.put(secondKey, secondValue)

}
fun putCurrentTime(bundle: Bundle, key: String) {

    // The value is stored as a Long under key and replaces any earlier entry for that key.
    bundle.putLong(key, zzv.zzC().currentTimeMillis())

}
fun logMessage(service: zzio, message: String) {

    service.zzaW().zze().zza(message)

}
fun requireNull(value: Any?) {

    // Any non-null value throws ClassCastException, whatever its type; null returns normally.
    if (value != null) {
        throw ClassCastException()
    }

}
fun putSingletons(first: String, array: android.util.SparseArray<List<String>>, firstKey: Int, second: String, secondKey: Int) {

    // Each list comes from Collections.singletonList and is immutable; if firstKey equals
    // secondKey, the second list replaces the first.
    array.put(firstKey, Collections.singletonList(first))

    array.put(secondKey, Collections.singletonList(second))

}
fun doubleQuotientPlus(dividend: Int, divisor: Int, addend: Int): Int {

    // Integer division truncates toward zero before doubling, so 7, 2, 1 give 3 + 3 + 1 = 7, not
    // 8; a zero divisor throws ArithmeticException.
    val quotient = dividend / divisor

    return quotient + quotient + addend

}
fun logWarning(service: zzio, message: String) {

    service.zzaW().zzk().zza(message)

}
fun computeVarintSize(value: Int, sizeA: Int, sizeB: Int): Int {

    // The result is the helper's size for value plus both given sizes, with Int wraparound on
    // overflow.
    return com.google.android.gms.internal.measurement.zzlk.zzz(
        value
    ) + sizeA + sizeB

}
fun computeFieldSize(value: Int, sizeA: Int, sizeB: Int): Int {

    return com.google.android.gms.internal.play_billing.zzep.zzC(
        value
    ) + sizeA + sizeB

}
fun computeLengthSize(value: Int, sizeA: Int, sizeB: Int): Int {

    return zzln.zzA(value) + sizeA + sizeB

}
fun createViewModel(factory: ViewModelProvider.Factory, modelClass: Class<ViewModel>, extras: CreationExtras): ViewModel {

    return factory.create(modelClass)

}
fun createViewModelFromKClass(factory: ViewModelProvider.Factory, modelClass:
KClass<ViewModel>, extras: MutableCreationExtras): ViewModel {

    // The KClass is turned into its Java class so the two-argument create can receive the extras.
    return factory.create(modelClass.java, extras)

}
fun unsupportedCreate(modelClass: Class<*>) {

    // This throws for every modelClass and never returns.
    throw UnsupportedOperationException(

        "`Factory.create(String, CreationExtras)` is not implemented. " +

                "You may need to override the method and provide a custom " +

                "implementation. Note that using `Factory.create(String)` " +

                "is not supported and considered an error."

    )

}
/**
 * Subtracts [second] from [first], both packed as two float bit patterns (high and low 32 bits) in a Long.
 */
fun subtractPackedOffsets(first: Long, second: Long): Long {

    val x = Float.fromBits((first shr 32).toInt()) - Float.fromBits((second shr 32).toInt())

    val y = Float.fromBits(first.toInt()) - Float.fromBits(second.toInt())

    // The low half is masked with 0xffffffffL because a negative y bit pattern sign-extends in
    // toLong and would otherwise overwrite x; for example, (5f, 3f) minus (2f, 1f) packs (3f, 2f).
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

}
fun drawFilledShape(alpha: Float, offset: Long, scope: ContentDrawScope) {

    // The cast fails with ClassCastException unless scope is a LayoutNodeDrawScope.
    val size = (scope as LayoutNodeDrawScope).a.R()

    val canvasDrawScope = scope.a

    val fill = Fill.a

    // alpha, the size and the value CanvasDrawScope.b builds from offset, Fill.a and 3 are passed
    // to o on canvasDrawScope.a.c.
    canvasDrawScope.a.c

        .o(

            alpha,

            size,

            CanvasDrawScope.b(

                canvasDrawScope,

                offset,

                fill,

                3

            )

        )

}
/**
 * Bits of [defaultsMask] select the default value for the matching argument.
 */
fun drawImageDefaults(
    scope: DrawScope,
    bitmap: ImageBitmap,
    srcSize: Long,
    dstSize: Long,
    alpha: Float,
    colorFilter: ColorFilter?,
    filterQuality: Int,
    defaultsMask: Int,
) {

    // The source offset is always 0L. Mask 0x30, for example, sets the destination size to srcSize
    // and alpha to 1.0f while filterQuality passes through.
    scope.M(
        bitmap,
        0L,
        srcSize,
        if ((defaultsMask and 0x10) != 0) srcSize else dstSize,
        if ((defaultsMask and 0x20) != 0) 1.0f else alpha,
        colorFilter,
        if ((defaultsMask and 0x200) != 0) 1 else filterQuality
    )

}
/**
 * Bits of [defaultsMask] select the default value for the matching argument.
 */
fun drawPathDefaults(
    scope: DrawScope,
    path: Path,
    brush: Brush,
    alpha: Float,
    stroke: Stroke?,
    defaultsMask: Int,
) {

    // Without bit 8, a null stroke throws NullPointerException; when bit 0x20 is clear, 0 is
    // passed whatever the caller intended.
    scope.P(
        path,
        brush,
        if ((defaultsMask and 4) != 0) 1.0f else alpha,
        if ((defaultsMask and 8) != 0) Fill.a else stroke!!,
        if ((defaultsMask and 0x20) != 0) 3 else 0
    )

}
/**
 * Bits of [defaultsMask] select the default value for the matching argument.
 */
fun drawRectDefaults(
    scope: DrawScope,
    color: Long,
    topLeft: Long,
    size: Long,
    defaultsMask: Int,
) {

    // topLeft is resolved first because the default size is computed from it; a zero Long unpacks
    // as (0f, 0f).
    val resolvedTopLeft = if ((defaultsMask and 2) != 0) 0L else topLeft

    // With bit 4, size is scope.d() minus the resolved top-left, so d packing (100f, 50f) and
    // topLeft (10f, 5f) give size (90f, 45f).
    scope.W(
        color,
        resolvedTopLeft,
        if ((defaultsMask and 4) != 0) subtractPackedOffsets(scope.d(), resolvedTopLeft) else size,
        Fill.a,
        if ((defaultsMask and 0x40) != 0) 3 else 0
    )

}
/**
 * Bits of [defaultsMask] select the default value for the matching argument.
 */
fun drawSolidRect(
    scope: LayoutNodeDrawScope,
    color: SolidColor,
    topLeft: Long,
    size: Long,
    cornerRadius: Long,
    style: DrawStyle?,
    defaultsMask: Int,
) {

    val resolvedTopLeft = if ((defaultsMask and 2) != 0) 0L else topLeft

    val resolvedSize = if ((defaultsMask and 4) != 0) subtractPackedOffsets(scope.d(), resolvedTopLeft) else size

    // Without bit 0x20, a null style throws NullPointerException.
    val resolvedStyle = if ((defaultsMask and 0x20) != 0) Fill.a else style!!

    val canvasDrawScope = scope.a

    // The edges are left x, top y, right x plus width, bottom y plus height, so topLeft (10f, 5f)
    // and size (90f, 45f) give 10, 5, 100, 50; the last two floats are cornerRadius's x and y.
    canvasDrawScope.a.c

        .q(

            Float.fromBits((resolvedTopLeft shr 32).toInt()),

            Float.fromBits(resolvedTopLeft.toInt()),

            Float.fromBits((resolvedTopLeft shr 32).toInt()) + Float.fromBits((resolvedSize shr 32).toInt()),

            Float.fromBits(resolvedTopLeft.toInt()) + Float.fromBits(resolvedSize.toInt()),

            Float.fromBits((cornerRadius shr 32).toInt()),

            Float.fromBits(cornerRadius.toInt()),

            canvasDrawScope.c(color, resolvedStyle, 1.0f, null, 3, 1)

        )

}
fun computeIntSize(value: Int, sizeA: Int, sizeB: Int): Int {

    return com.google.android.gms.internal.ads.zzgxa.zzD(
        value
    ) + sizeA + sizeB

}
fun maxScaledValue(value: Int, multiplier: Int, divisor: Int, offset: Int, minimum: Int): Int {

    // Multiplying before dividing keeps precision: 5, 3, 2, 1, 10 give 15 / 2 = 7, plus 1 = 8,
    // raised to the minimum 10. Overflow wraps, and a zero divisor throws.
    return java.lang.Math.max(value * multiplier / divisor + offset, minimum)

}
fun hashListCombined(seed: Int, multiplier: Int, list: List<*>): Int {

    // List.hashCode depends on element order, and an empty list hashes to 1, so it yields (1 +
    // seed) * multiplier; overflow wraps.
    return (list.hashCode() + seed) * multiplier

}
fun readObjectWrapper(parcel: Parcel): com.google.android.gms.dynamic.IObjectWrapper? {

    val wrapper =
        com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())

    // The parcel is recycled after the binder is read, so the caller must not use it again; the
    // returned wrapper does not depend on it.
    parcel.recycle()

    return wrapper

}
fun getValidatedListItem(
    type: com.google.android.gms.internal.measurement.zzbl,
    size: Int,
    list: List<*>,
    index: Int,
): Any? {

    // zzh.zzh receives the enum name, size and list before any element is read; an index outside
    // the list then throws IndexOutOfBoundsException.
    com.google.android.gms.internal.measurement.zzh.zzh(
        type.name,
        size,
        list
    )

    return list[index]

}
fun buildStringWithCapacity(capacity: Int, value: Int, text: String): String {

    // capacity only sets the initial buffer size and a negative one throws
    // NegativeArraySizeException; "id" and 7 give "id7".
    return StringBuilder(capacity).append(text).append(value).toString()

}
fun formatIntString(value: Int, text: String): String {

    return StringBuilder(text).append(value).toString()

}
fun concatWithInt(value: Int, first: String, second: String, third: String): String {

    // The order is first, value, second, third, so "a", 1, "b", "c" give "a1bc".
    return StringBuilder(first).append(value).append(second).append(third).toString()

}
fun appendLongAndString(value: Long, text: String, builder: StringBuilder): String {

    // The builder is mutated, so the returned string includes whatever it already held.
    builder.append(value)

    builder.append(text)

    return builder.toString()

}
fun concatObject(value: Any?, text: String): String {

    // A null value is appended as the text "null".
    return StringBuilder(text).append(value).toString()

}
fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String {

    // The fragment is appended through its toString.
    return StringBuilder(prefix).append(fragment).append(suffix).toString()

}
fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String):
String {

    return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()

}
fun appendIntAndChar(builder: StringBuilder, value: Int, ch: Char): String {

    builder.append(value)

    // The Char overload appends the character itself, not its numeric code.
    builder.append(ch)

    return builder.toString()

}
fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String {

    builder.append(first)

    builder.append(second)

    return builder.toString()

}
fun appendThreeStrings(builder: StringBuilder, first: String, second: String, third: String): String {

    builder.append(first)

    builder.append(second)

    builder.append(third)

    return builder.toString()

}
fun startBuilder(first: String, second: String, third: String): StringBuilder {

    // The builder is returned unfinished so the caller can keep appending.
    return StringBuilder(first).append(second).append(third)

}
fun startBuilderFive(first: String, second: String, third: String, fourth: String, fifth: String):
StringBuilder {

    return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

}
