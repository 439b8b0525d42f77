/*
 * Writes a fragment result back into a single field of the preview's SpecificEditorSetting, with
 * the kind fixed at construction choosing the field. Kind 1 sets lineSpace, 0 sets fontSize, and
 * any other value sets font from the "result" string. Each branch copies the current setting so
 * that the other fields are kept, then saves it through saveSpecificSetting. The requestKey is not
 * consulted, so the listener must be registered for the key that matches its kind.
 */
package app.preview

import android.os.Bundle

import androidx.fragment.app.FragmentResultListener

import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment
import com.fentafen.novewrite.model.SpecificEditorSetting

class PreviewResultListener(private val fragment: PreviewFragment, val kind: Int) :
    FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            1 -> {
                // getInt yields 0 when "selectedIndex" is missing, which selects the first entry.
                val lineSpaceType = result.getInt("selectedIndex")
                // The as cast throws if specificSetting holds some other type.
                val editorSetting =
                    (fragment.previewViewModel.specificSetting.value as SpecificEditorSetting).copy(
                        lineSpace = lineSpaceType
                    )
                fragment.previewViewModel.saveSpecificSetting(editorSetting)
            }

            0 -> {
                // The selected index is stored directly as the font size type, which is the same
                // index PreviewClickListener uses to preselect the size dialog.
                val sizeType = result.getInt("selectedIndex")
                val editorSetting =
                    (fragment.previewViewModel.specificSetting.value as SpecificEditorSetting).copy(
                        fontSize = sizeType
                    )
                fragment.previewViewModel.saveSpecificSetting(editorSetting)
            }

            else -> {
                // getString returns null when "result" is absent. A null font then makes
                // PreviewClickListener fall back to the theme font.
                val font = result.getString("result")
                val editorSetting =
                    (fragment.previewViewModel.specificSetting.value as SpecificEditorSetting).copy(
                        font = font
                    )
                fragment.previewViewModel.saveSpecificSetting(editorSetting)
            }
        }
    }
}
