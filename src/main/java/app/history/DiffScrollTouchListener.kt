package app.history

import android.view.MotionEvent
import android.view.View
import com.fentafen.novewrite.android.ui.history.PageHistoryDiffFragment

/**
 * Touch listener for the two scroll views of a page history diff.
 */
class DiffScrollTouchListener(
    /**
     * Fragment that owns the diff views.
     */
    internal val fragment: PageHistoryDiffFragment,
    /**
     * 0 for the listener on the top view, any other value for the bottom view.
     */
    private val mode: Int
) : View.OnTouchListener {
    /**
     * Sets the fragment's scroll flag when a touch starts.
     * @param v the touched view.
     * @param event the touch event.
     * @return always false, so the event is not consumed.
     */
    public override fun onTouch(v: View, event: MotionEvent): Boolean {
        val fragment = this.fragment
        // A touch on the top view sets scrollLinked to true and a touch on the bottom view sets it
        // to false, so the flag records which view the latest gesture began on.
        when (mode) {
            0 -> {
                // Only ACTION_DOWN changes the flag. Move and up events of the same gesture leave
                // it as it was set.
                if (event.action == MotionEvent.ACTION_DOWN) { 
                    fragment.scrollLinked = true 
                    fragment.binding.scrollTop.scrollX
                    fragment.binding.scrollTop.scrollY
                }
                // Returning false leaves the event unconsumed, so the scroll view still handles
                // the drag itself.
                return false
            }
            else -> {
                if (event.action == MotionEvent.ACTION_DOWN) { 
                    fragment.scrollLinked = false 
                    fragment.binding.scrollBottom.scrollX
                    fragment.binding.scrollBottom.scrollY
                }
                return false
            }
        }
    }
}
