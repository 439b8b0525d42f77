/*
 * Keeps the header fragment's back callback enabled only while its child fragment manager has no
 * back stack entries; start and commit events do nothing.
 */
package app.prefs.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceHeaderFragmentCompat

class PreferenceBackStackListener(
    private val fragment: PreferenceHeaderFragmentCompat,
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChangeStarted(fragment: Fragment, bool: Boolean) = Unit

    override fun onBackStackChangeCommitted(fragment: Fragment, bool: Boolean) = Unit

    override fun onBackStackChanged() {
        // The !! throws if onBackPressedCallback is still null when the stack changes.
        fragment.onBackPressedCallback!!.isEnabled = fragment.childFragmentManager.backStackEntryCount == 0
    }
}
