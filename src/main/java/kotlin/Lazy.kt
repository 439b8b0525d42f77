@file:kotlin.jvm.JvmMultifileClass
@file:kotlin.jvm.JvmName("LazyKt")

package kotlin

/**
 * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer]
 * and the default thread-safety mode [LazyThreadSafetyMode.SYNCHRONIZED].
 */
fun <T> b(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)

/**
 * Creates a new instance of the [Lazy] whose thread-safety follows [mode].
 */
fun <T> a(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = when (mode) {
    LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
    // The initializer may run more than once under contention, but only the first result is kept.
    LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
    // This mode has no locking, so it is only for single-thread access.
    LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
}
