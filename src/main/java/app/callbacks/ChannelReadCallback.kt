package app.callbacks

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import io.ktor.client.plugins.HttpTimeoutKt
import io.ktor.client.request.HttpRequestData
import java.io.Serializable
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.job
import okio.BufferedSource

/** One-argument callback whose behaviour is selected by [kind]; the result is stored in [ref]. */
class ChannelReadCallback(
		val kind: Int, val ref: Serializable, val target: Any?,
		val subject: Any?, val context: Any?):
	(Any?) -> Any?{

		/**
		 * The result goes into ref, not into the return value. Kind 0 reads from a channel, and
		 * every other kind navigates.
		 */
		override operator fun invoke(p1: Any?) : Any? = when (kind) {

				// Reads into the buffer and stores the byte count
				0 -> {
					val reader: ReadableByteChannel = target as BufferedSource
					val callContext = context as CoroutineContext
					val buffer = p1 as ByteBuffer
					val read = try {
						reader.read(buffer)
					} catch (cause: Throwable) {
						// The job's cancellation cause, when there is one, replaces the read failure
						val error = runCatching { callContext.job.getCancellationException() }.getOrNull() ?: cause
						// A socket timeout is turned into the request-timeout error from
						// HttpTimeoutKt.a for this request. Other errors are rethrown as they are.
						throw if (error is SocketTimeoutException)
							HttpTimeoutKt.a(subject as HttpRequestData, error) else error
					}
					(ref as Ref.IntRef).element = read
					Unit
				}
				
				else -> {
					// ref is set to true before NavControllerImpl.a runs.
					val entry = p1 as NavBackStackEntry
					(ref as Ref.BooleanRef).element = true
					(target as NavControllerImpl).a(
						subject as NavDestination, context as Bundle?, entry, emptyList())
					Unit
				}
			}
	}
