/*
 * Acts as a regex replacement function that rewrites punctuation matches and adjusts a counter
 * shared with the caller. A match whose last index lies before the counter makes mode 0 decrement
 * it and every other mode increment it.
 */
package obbero

import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

class PunctuationSpacer(
    val counter: Ref.IntRef,
    val mode: Int
) : (MatchResult) -> String {
    override fun invoke(matchResult: MatchResult): String {
        when (mode) {
            0 -> {
                // Shift the counter when the match ends before it
                if (matchResult.range.last < counter.element) {
                    counter.element--
                }
                return matchResult.groupValues[1] + "\n"
            }
            1 -> {
                if (matchResult.range.last < counter.element) {
                    counter.element++
                }
                // U+3000 is the ideographic space placed between the two captured parts.
                return matchResult.groupValues[1] + '\u3000' + matchResult.groupValues[2]
            }
            2 -> {
                if (matchResult.range.last < counter.element) {
                    counter.element++
                }
                // Group 2 is dropped and two U+2026 ellipsis characters take its place.
                return matchResult.groupValues[1] + "\u2026\u2026" + matchResult.groupValues[3]
            }
            else -> {
                if (matchResult.range.last < counter.element) {
                    counter.element++
                }
                // Likewise, group 2 gives way to two U+2015 horizontal bars.
                return matchResult.groupValues[1] + "\u2015\u2015" + matchResult.groupValues[3]
            }
        }
    }
}
