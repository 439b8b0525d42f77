/*
 * Matches each fragment attached to a FragmentManager, by tag, against collections held by the
 * DialogFragmentNavigator.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.navigation.fragment.DialogFragmentNavigator

class DialogBackStackListener(val navigator: DialogFragmentNavigator) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        val navigator: DialogFragmentNavigator = navigator

        // Only a true result from removing the tag from e passes navigator.f to the lifecycle's a;
        // g loses the tag regardless.
        if (navigator.e.remove(fragment.tag)) {
            fragment.lifecycle.a(navigator.f)
        }
        navigator.g.remove(fragment.tag)
    }
}
