@file:kotlin.jvm.JvmMultifileClass
@file:kotlin.jvm.JvmName("ExceptionsKt")

package kotlin

import java.io.PrintWriter
import java.io.StringWriter
import kotlin.internal.IMPLEMENTATIONS

/**
 * Adds the specified exception to the list of exceptions that were
 * suppressed in order to deliver this exception.
 * It does nothing if `this` and [exception] are the same instance.
 */
public fun Throwable.a(exception: Throwable) {
    // Self-suppression is skipped because Throwable.addSuppressed rejects adding a throwable to
    // itself.
    if (this !== exception) {
        IMPLEMENTATIONS.addSuppressed(this, exception)
    }
}

/**
 * Returns the full stack trace of this throwable as a string.
 */
fun Throwable.b(): String {
    // No close is needed, since StringWriter holds no external resource.
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    
    // 执行 printStackTrace 并写入到 PrintWriter
    this.printStackTrace(printWriter)
    printWriter.flush() // 确保数据被写入 StringWriter

    return stringWriter.toString()
}
