/*
 * A lifecycle observer that undoes a global layout listener registration when its owner is
 * destroyed. Every callback except onDestroy does nothing. onDestroy removes this observer from
 * the lifecycle of the owner held in the notifier's ownerRef, then detaches the listener from the
 * root view's tree observer of the activity's content view.
 */
package com.fentafen.novewrite.android.ui.customview

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class GlobalLayoutCleanupObserver(
    private val notifier: ActivityKeyboardVisibilityEventNotifier,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onCreate(owner: LifecycleOwner) {}
    /**
     * If ownerRef yields null, error throws IllegalStateException, and the second statement, which
     * removes the listener, does not run.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        (notifier.ownerRef.get() ?: error("Required value was null.")).lifecycle.removeObserver(this)
        (notifier.activity().findViewById<View>(android.R.id.content) as ViewGroup).rootView.viewTreeObserver.removeOnGlobalLayoutListener(
            listener
        )
    }
}
