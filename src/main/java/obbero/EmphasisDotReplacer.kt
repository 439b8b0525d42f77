/*
 * Serves as a regex replacement function that passes matched text, a reading string and marker to
 * the use case's applyRubiTemplate. Modes 0 and 1 pair group 1 with a run of katakana middle dots,
 * one per character, and any other mode passes groups 2 and 3 as they are.
 */
package obbero

import com.fentafen.novewrite.usecase.TextConvertUseCaseImpl

import kotlin.text.MatchResult

class EmphasisDotReplacer(
    val useCase: TextConvertUseCaseImpl,
    val marker: String,
    val mode: Int
) : (MatchResult) -> String {
    override fun invoke(matchResult: MatchResult): String {
        when (mode) {
            0 -> {
                // If group 1 is "abc", charCount is 3, so builtMarker ends up as three middle
                // dots.
                val charCount = matchResult.groupValues[1].length
                var builtMarker = ""
                repeat(charCount) { builtMarker += "\u30fb" }
                return useCase.applyRubiTemplate(matchResult.groupValues[1], builtMarker, marker)
            }
            1 -> {
                val charCount = matchResult.groupValues[1].length
                var builtMarker = ""
                repeat(charCount) { builtMarker += "\u30fb" }
                return useCase.applyRubiTemplate(matchResult.groupValues[1], builtMarker, marker)
            }
            else -> {
                return useCase.applyRubiTemplate(matchResult.groupValues[2], matchResult.groupValues[3], marker)
            }
        }
    }
}
