/*
 * Derives one value from a NavDeepLink, picked by kind: compiled regexes (case-insensitive for
 * kinds 0 and 5, case-sensitive otherwise), a boolean for kind 1, and, for kind 2, a pair built
 * from the link's fragment.
 */
package app.deeplink

import androidx.navigation.NavDeepLink
import androidx.navigation.NavUriUtils

class DeepLinkLazy(val link: NavDeepLink, val kind: Int) :()->Any? {
    override fun invoke() = when(kind) {
        0->link.e_3?.let { Regex(it, RegexOption.IGNORE_CASE) }
        1->link.a.let { it != null && NavDeepLink.v.e(it) }
        // Yields null when there is no link or its URI has no fragment; otherwise NavDeepLink.a
        // fills the empty list and builder, and both are returned as a Pair.
        2->link.a?.takeIf { NavUriUtils.a(it).fragment != null }?.let {
            val args = arrayListOf<String>()
            val fragment = NavUriUtils.a(it).fragment
            val builder = StringBuilder()
            NavDeepLink.a(fragment!!, args, builder)
            Pair(args, builder.toString())
        }
        // When the pair is absent this yields an empty list rather than null.
        3->(link.j.value)?.first?: arrayListOf()
        4->(link.j.value)?.second
        5->link.l.value?.let {  Regex(it, RegexOption.IGNORE_CASE) }
        else ->link.n?.let {  Regex(it) }
    }
}
