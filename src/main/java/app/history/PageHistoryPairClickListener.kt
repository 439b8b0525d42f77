package app.history

import android.view.View
import com.fentafen.novewrite.android.ui.history.PageHistoryListAdapter
import com.fentafen.novewrite.model.PageHistory

/**
 * Click listener that passes a pair of page histories to the adapter's diff callback.
 */
class PageHistoryPairClickListener(
    /**
     * Adapter whose diff callback is invoked.
     */
    internal val adapter: PageHistoryListAdapter,
    /**
     * First history of the pair.
     */
    private val history: PageHistory,
    /**
     * Second history of the pair.
     */
    private val otherHistory: PageHistory?,
    /**
     * 0 passes the second history as is; any other value requires it to be non-null.
     */
    private val mode: Int
) : View.OnClickListener {
    
    /**
     * Invokes the adapter's diff callback with both histories.
     * @param view the clicked view.
     */
    public override fun onClick(view: View?) {
        val adapter = this.adapter
        val history = this.history
        val otherHistory = this.otherHistory
        // With mode 0, a null second history reaches callDiff unchanged. With any other mode, a
        // null second history throws NullPointerException here before callDiff runs.
        when (mode) {
            0 -> {
                // callDiff gets the pair in constructor order: history first, otherHistory second.
                adapter.callDiff.invoke(history, otherHistory)
            }
            else -> {
                adapter.callDiff.invoke(history, otherHistory!!)
            }
        }
    }
}
