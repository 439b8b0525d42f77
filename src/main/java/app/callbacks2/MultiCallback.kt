/*
 * Lets one object serve as any of several callback interfaces from Firebase components, Play
 * services Tasks, the datatransport scheduler and CallbackToFutureAdapter. Inside each callback
 * method, the immutable kind picks which static member receives the call. Target and payload
 * become that member's arguments after casts to the types that branch expects. attachCompleter,
 * create and handle ignore kind and use target and payload the same way every time. An instance
 * works only for callbacks whose casts match what it was built with; a mismatch throws
 * ClassCastException when the callback fires.
 */
package app.callbacks2

import android.content.Context
import android.os.Bundle
import android.os.Trace
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.DirectExecutor
import app.work.tasks.FlagListener
import app.work.tasks.TaskRunnable
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.IdpResponse
import com.firebase.ui.auth.KickoffActivity
import com.firebase.ui.auth.data.remote.GenericIdpSignInHandler
import com.firebase.ui.auth.data.remote.SignInKickstarter
import com.firebase.ui.auth.ui.email.CheckEmailHandler
import com.firebase.ui.auth.util.data.EmailLinkPersistenceManager
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler
import com.firebase.ui.auth.viewmodel.email.EmailProviderResponseHandler
import com.firebase.ui.auth.viewmodel.email.RecoverPasswordHandler
import com.firebase.ui.auth.viewmodel.email.WelcomeBackPasswordHandler
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each when below has an else branch, so a kind it does not list falls to that method's last
 * handler instead of failing. Casts are to nullable types, so a null target or payload reaches the
 * handler as null.
 */
class MultiCallback(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCompleteListener<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    ComponentFactory<Any?>,
    CallbackToFutureAdapter.Resolver<Any?> {

    /**
     * Sets kind 19, with the executor as target and the function as payload, which is the shape
     * attachCompleter casts to.
     */
    constructor(
        executor: Executor,
        function: Function0<Unit>,
    ) : this(19, executor, function)

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // One AtomicBoolean is shared by the cancellation listener and the runnable; it is their
        // only common state.
        val flag = AtomicBoolean(false)
        val flagListener = FlagListener(flag, 1)
        val directExecutor = DirectExecutor.INSTANCE
        val callbackFuture = completer.cancellationFuture
        // Without a cancellation future no listener is attached, and the runnable is still
        // submitted.
        if (callbackFuture != null) {
            callbackFuture.addListener(flagListener, directExecutor)
        }
        // payload must be a Function0 or null and target an Executor, or these casts throw before
        // anything runs.
        val taskRunnable = TaskRunnable(
            flag,
            completer,
            payload as Function0<*>?
        )
        val innerExecutor = target as Executor
        // This method never completes the completer itself; the future's outcome rests with the
        // submitted runnable.
        innerExecutor.execute(taskRunnable)
        // The Resolver uses this return value only to describe the future for debugging.
        return Unit
    }

    override fun create(container: ComponentContainer): Any? {
        val sectionName = target as String?
        val component = payload as Component<*>
        return try {
            Trace.beginSection(sectionName)
            component.factory.create(container)
        } finally {
            Trace.endSection()
        }
    }


    override fun execute(): Any? {
        when (kind) {
            16 -> {
                val store = (target as Uploader).eventStore as SQLiteEventStore
                @Suppress("UNCHECKED_CAST")
                val events = payload as Iterable<PersistedEvent>
                // An empty iterable issues no statement, so no DELETE is compiled with an empty id
                // list.
                if (events.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(events)
                    store.getDb().compileStatement(sql).execute()
                }
                return null
            }

            else -> {
                // Any other kind: payload maps a log source to a dropped count, and each entry is
                // recorded in the uploader's client health metrics store.
                val uploader = target as Uploader
                for (entry in (payload as HashMap<*, *>).entries) {
                    // Values must be Int and are widened to Long; an entry "feed" to 3 records
                    // count 3 for source "feed" with reason INVALID_PAYLOD.
                    val count = (entry.value as Int).toLong()
                    val reason = LogEventDropped.Reason.INVALID_PAYLOD
                    val logSource = entry.key as String?
                    (uploader.clientHealthMetricsStore as SQLiteEventStore)
                        .recordLogEventDropped(count, reason, logSource)
                }
                return null
            }
        }
    }

    /**
     * Target receives the provider before payload; if target throws, payload never sees it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handle(provider: Provider<Any?>) {
        (target as Deferred.DeferredHandler<Any?>)
            .handle(provider)
        (payload as Deferred.DeferredHandler<Any?>)
            .handle(provider)
    }


    /**
     * Kinds 6 and 7 have their own handlers and every other kind goes to RecoverPasswordHandler,
     * always with payload as a String and the finished task.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            6 -> {
                CheckEmailHandler.a(
                    target as CheckEmailHandler?,
                    payload as String?,
                    task
                )
            }

            7 -> {
                EmailLinkSignInHandler.c(
                    target as EmailLinkSignInHandler?,
                    payload as String?,
                    task
                )
            }

            else -> {
                RecoverPasswordHandler.a(
                    target as RecoverPasswordHandler?,
                    payload as String?,
                    task
                )
            }
        }
    }

    /**
     * Kind 3 passes an OAuthProvider payload; every other kind goes to SignInKickstarter with a
     * Credential payload.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            3 -> {
                GenericIdpSignInHandler.a(
                    target as GenericIdpSignInHandler?,
                    payload as OAuthProvider?,
                    e
                )
            }

            else -> {
                SignInKickstarter.b(
                    target as SignInKickstarter?,
                    payload as Credential?,
                    e
                )
            }
        }
    }

    /**
     * Kind 2 expects a Void task, whose success value is always null; the other branches cast the
     * value to AuthResult.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            2 -> {
                KickoffActivity.k(
                    target as KickoffActivity?,
                    payload as Bundle?,
                    o as Void?
                )
            }

            4 -> {
                SignInKickstarter.e(
                    target as SignInKickstarter?,
                    payload as IdpResponse?,
                    o as AuthResult?
                )
            }

            8 -> {
                EmailLinkSignInHandler.a(
                    target as EmailLinkSignInHandler?,
                    payload as EmailLinkPersistenceManager?,
                    o as AuthResult?
                )
            }

            9 -> {
                EmailProviderResponseHandler.b(
                    target as EmailProviderResponseHandler?,
                    payload as IdpResponse?,
                    o as AuthResult?
                )
            }

            12 -> {
                WelcomeBackPasswordHandler.b(
                    target as WelcomeBackPasswordHandler?,
                    payload as IdpResponse?,
                    o as AuthResult?
                )
            }

            14 -> {
                LinkingSocialProviderResponseHandler.c(
                    target as LinkingSocialProviderResponseHandler?,
                    payload as AuthCredential?,
                    o as AuthResult?
                )
            }

            else -> {
                // Every kind not listed above lands here, so a misbuilt instance fails only if
                // these casts do.
                PhoneProviderResponseHandler.a(
                    target as PhoneProviderResponseHandler?,
                    payload as IdpResponse?,
                    o as AuthResult?
                )
            }
        }
    }

    /**
     * Whatever the chosen member returns becomes the continuation task's result; kind 1 takes a
     * Context and an IdpConfig list, and any other kind takes an AuthCredential and an
     * IdpResponse.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            1 -> {
                AuthUI.b(
                    target as Context?,
                    payload as List<AuthUI.IdpConfig>?,
                    task
                )
            }

            else -> {
                WelcomeBackPasswordHandler.c(
                    target as AuthCredential?,
                    payload as IdpResponse?,
                    task
                )
            }
        }
    }
}
