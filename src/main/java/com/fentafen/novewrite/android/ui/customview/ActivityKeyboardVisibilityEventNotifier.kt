package com.fentafen.novewrite.android.ui.customview

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Tells when the soft keyboard opens or closes over the activity, judged from how much of the
 * window's height is left visible; observing ends with the owner's lifecycle.
 */
class ActivityKeyboardVisibilityEventNotifier(activity: Activity, owner: LifecycleOwner) {

    enum class Event { Opened, Closed }

    private val activityRef = WeakReference(activity)
    val ownerRef = WeakReference(owner)

    fun activity(): Activity = activityRef.get() ?: error("Required value was null.")

    /**
     * The callback gets an [Event] on each change, and once at the first layout.
     */
    fun observe(callback: (Any?) -> Unit) {
        val rootView = (activity().findViewById<View>(android.R.id.content) as ViewGroup).rootView
        var last: Event? = null
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            rootView.getWindowVisibleDisplayFrame(visible)
            // A keyboard covers more than 15% of the screen.
            val hidden = rootView.height - visible.height()
            val event = if (hidden > rootView.height * 0.15) Event.Opened else Event.Closed
            if (event != last) {
                last = event
                callback(event)
            }
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        ownerRef.get()?.lifecycle?.addObserver(GlobalLayoutCleanupObserver(this, listener))
    }
}
