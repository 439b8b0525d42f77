package app.preview

import android.os.Bundle

import androidx.fragment.app.FragmentResultListener

import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment
import com.fentafen.novewrite.model.SpecificEditorSetting

/**
 * Applies a dialog result by kind: 1 line spacing, 0 font size, anything else font. Each branch
 * writes a copy back through setSetting.
 */
class PreviewResultListener(private val fragment: PreviewFragment, val kind: Int) :
    FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            1 -> {
                // getInt yields 0 when "index" is missing, which selects the first entry.
                val lineSpaceType = result.getInt("index")
                val editorSetting =
                    (fragment.previewViewModel.setting.value as SpecificEditorSetting).copy(
                        fontLineSpaceType = lineSpaceType
                    )
                fragment.previewViewModel.setSetting(editorSetting)
            }

            0 -> {
                val sizeType = result.getInt("index")
                val editorSetting =
                    (fragment.previewViewModel.setting.value as SpecificEditorSetting).copy(
                        fontSizeType = sizeType
                    )
                fragment.previewViewModel.setSetting(editorSetting)
            }

            else -> {
                // A missing "result" stores a null font, which the click listener then resolves to
                // the theme font.
                val font = result.getString("result")
                val editorSetting =
                    (fragment.previewViewModel.setting.value as SpecificEditorSetting).copy(
                        font = font
                    )
                fragment.previewViewModel.setSetting(editorSetting)
            }
        }
    }
}
