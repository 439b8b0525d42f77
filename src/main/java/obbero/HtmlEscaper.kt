/*
 * Acts as a mode-selected function over an untyped input. Mode 0 turns a single matched character
 * into its HTML entity, mode 1 applies ktor's default transformers to an HttpClient, and the other
 * modes return Unit.
 */
package obbero

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.defaultTransformers

import kotlin.text.MatchResult

class HtmlEscaper(val mode: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                // A non-MatchResult input throws ClassCastException, and any match other than the
                // six listed characters becomes an empty string.
                val m = input as MatchResult
                return when (m.value) {
                    "&" -> "&amp;"
                    "<" -> "&lt;"
                    ">" -> "&gt;"
                    "\"" -> "&quot;"
                    "'" -> "&#x27;"
                    "`" -> "&#x60;"
                    else -> ""
                }
            }
            1 -> {
                (input as HttpClient).defaultTransformers()
                return Unit
            }
            2 -> {
                // Mode 2 only checks the type, and any other input throws ClassCastException.
                input as HttpClientEngineConfig
                return Unit
            }
            else -> {
                return Unit
            }
        }
    }
}
