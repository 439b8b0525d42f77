/*
 * Packs four unrelated Runnable bodies into one class, chosen by kind and fed the three untyped
 * constructor values. Kinds 0 and 1 run a block and settle a CallbackToFutureAdapter completer
 * with its value or thrown error, unless the shared AtomicBoolean is already set. Kind 2 blocks on
 * a worker future, then, holding the processor's k lock, checks the wrapper and notifies every
 * ExecutionListener. Any other kind hands a start token and runtime extras to the launcher.
 */
package app.work.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Logger
import androidx.work.WorkerParameters
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.a
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// kind selects which of the bundled tasks runs with the three stored values
class TaskRunnable(val primary: Any?, val secondary: Any?, val tertiary: Any?, val kind: Int) : Runnable {
    /**
     * The secondary constructor always selects kind 1 and casts block to Lambda, so a Function0
     * that is not a Lambda subclass throws ClassCastException here.
     */
    constructor(cancelled: AtomicBoolean, completer: CallbackToFutureAdapter.Completer<Any?>, block: Function0<*>) : this(cancelled, completer, block as Lambda<*>, 1)

    override fun run() {
        when (kind) {
            0 -> {
                val cancelled = primary as AtomicBoolean
                val completer = secondary as CallbackToFutureAdapter.Completer<Any?>
                val block = tertiary as Function0<*>
                // When cancelled is true the block is skipped and the completer is not set by this
                // runnable.
                if (!cancelled.get()) {
                    try {
                        val value = block.invoke()
                        completer.set(value)
                    } catch (th: Throwable) {
                        completer.setException(th)
                    }
                }
            }
            1 -> {
                val cancelled = primary as AtomicBoolean
                val completer = secondary as CallbackToFutureAdapter.Completer<Any?>
                val block = tertiary as Lambda<*>
                if (!cancelled.get()) {
                    try {
                        val value = (block as Function0<*>).invoke()
                        completer.set(value)
                    } catch (th: Throwable) {
                        completer.setException(th)
                    }
                }
            }
            2 -> {
                val processor = primary as Processor
                val future = secondary as ListenableFuture<*>
                val wrapper = tertiary as WorkerWrapper
                // Defaults to true, so an interrupted or failed future is still reported to
                // listeners as true.
                var futureResult = true
                try {
                    futureResult = future.get() as Boolean
                } catch (unused: InterruptedException) {
                } catch (unused2: ExecutionException) {
                }
                synchronized (processor.k) {
                    val id = a(wrapper.a_3)
                    val workSpecId = id.workSpecId
                    val currentWrapper = processor.d(workSpecId)
                    // b runs only when d yields this same wrapper instance (identity, not
                    // equality); the listeners are notified either way.
                    if (currentWrapper === wrapper) {
                        processor.b(workSpecId)
                    }
                    Logger.get()
                    for (listener in processor.j as ArrayList<ExecutionListener>) {
                        listener.onExecuted(id, futureResult)
                    }
                }
            }
            else -> {
                val launcher = primary as WorkLauncherImpl
                val token = secondary as StartStopToken
                val requestExtras = tertiary as WorkerParameters.RuntimeExtras
                launcher.a.h(token, requestExtras)
            }
        }
    }
}
