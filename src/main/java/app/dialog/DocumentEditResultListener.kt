/*
 * Applies results from the editor's setting dialogs to the document-specific settings. Each mode
 * copies the current settings with one field replaced, so the other overrides are kept.
 */
package app.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentEditFragment

class DocumentEditResultListener(
    val fragment: DocumentEditFragment,
    val mode: Int,
) : FragmentResultListener {

    // 0: フォントサイズ, 1: 行間, それ以外: フォント
    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {
        when (mode) {
            0 -> {
                // getInt returns 0 when "index" is missing, which selects the first entry.
                val index = result.getInt("index")
                fragment.viewModel.updateSpecificSetting(
                    fragment.viewModel.specificSetting.value.copy(fontSizeIndex = index)
                )
            }

            1 -> {
                val index = result.getInt("index")
                fragment.viewModel.updateSpecificSetting(
                    fragment.viewModel.specificSetting.value.copy(lineSpaceIndex = index)
                )
            }

            else -> {
                // getString returns null for a missing "result", which clears the font override.
                val font = result.getString("result")
                fragment.viewModel.updateSpecificSetting(
                    fragment.viewModel.specificSetting.value.copy(fontName = font)
                )
            }
        }
    }
}
