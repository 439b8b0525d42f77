/*
 * Returns true when the destination's id is not a key in controller.k; every kind runs this same
 * check, so the predicate keeps only destinations absent from that map.
 */
package app.nav.callbacks

import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl

class DestinationNotInMapFilter(
    private val controller: NavControllerImpl,
    private val kind: Int,
) : Function1<NavDestination, Boolean> {

    override fun invoke(destination: NavDestination): Boolean = when (kind) {
        0 -> !controller.k.containsKey(destination.id)
        else -> !controller.k.containsKey(destination.id)
    }
}
