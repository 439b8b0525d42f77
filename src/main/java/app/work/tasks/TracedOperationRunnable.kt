/*
 * Executes one operation body and passes the same SUCCESS or FAILURE state, the latter carrying
 * the thrown error, to liveData's k and to the completer, so both consumers see one outcome.
 */
package app.work.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.tracing.Trace
import androidx.work.`ConfigurationKt$createDefaultTracer$tracer$1`
import androidx.work.Operation
import kotlin.jvm.functions.Function0

class TracedOperationRunnable(
    val tracer: `ConfigurationKt$createDefaultTracer$tracer$1`,
    val label: String,
    val block: Function0<*>,
    val liveData: MutableLiveData<Any?>,
    val completer: CallbackToFutureAdapter.Completer<Any?>,
) : Runnable {

    override fun run() {
        // Runs the block inside a trace section when tracing is enabled and reports the outcome
        val tracingEnabled = Trace.isEnabled()
        // tracingEnabled is read once, so endSection in finally runs exactly when beginSection
        // did, even if tracing changes during the block.
        try {
            if (tracingEnabled) {
                android.os.Trace.beginSection(Trace.e(label))
            }
            try {
                block.invoke()
                val success = Operation.SUCCESS
                liveData.k(success)
                completer.set(success)
            } catch (error: Throwable) {
                liveData.k(Operation.State.FAILURE(error))
                // Any Throwable is caught, so a failure reaches callers through the completer
                // instead of escaping from run.
                completer.setException(error)
            }
        } finally {
            if (tracingEnabled) {
                android.os.Trace.endSection()
            }
        }
    }
}
