package app.client.engine

import android.text.Editable

/**
 * Receives the reformatted text; kind 1 puts it in place of the editor's whole text.
 */
class ReformatCallback(private val editable: Editable, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            1 -> if (editable.toString() != text) editable.replace(0, editable.length, text)
        }
    }
}
