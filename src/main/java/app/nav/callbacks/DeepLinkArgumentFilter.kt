/*
 * Returns true for any string that deepLink.b() does not contain, whatever the kind.
 */
package app.nav.callbacks

import androidx.navigation.NavDeepLink

class DeepLinkArgumentFilter(
    private val deepLink: NavDeepLink,
    private val kind: Int,
) : Function1<String, Boolean> {

    override fun invoke(it: String): Boolean = when (kind) {
        0 -> !deepLink.b().contains(it)
        else -> !deepLink.b().contains(it)
    }
}
