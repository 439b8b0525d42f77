/*
 * Sets both flags to true before handing each received entry to navController.l with saveState and
 * entries, so the caller can tell afterwards that at least one entry was visited.
 */
package app.nav.callbacks

import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import kotlin.jvm.internal.Ref

class PopBackStackCallback(
    val poppedFlag: Ref.BooleanRef,
    val changedFlag: Ref.BooleanRef,
    val navController: NavControllerImpl,
    val saveState: Boolean,
    val entries: ArrayDeque<NavBackStackEntry>,
) : (NavBackStackEntry) -> Unit {

    override fun invoke(entry: NavBackStackEntry) {
        poppedFlag.element = true
        changedFlag.element = true
        navController.l(entry, saveState, entries)
    }
}
