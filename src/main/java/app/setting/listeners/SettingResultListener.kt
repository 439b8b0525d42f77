/*
 * Saves the value a settings dialog sends back, choosing the target by mode: 0 and 1 write the
 * selectedIndex int into the editor's font size or line spacing type, and any other mode writes
 * the "result" string into the UI theme's font.
 */
package app.setting.listeners

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.fentafen.novewrite.android.ui.setting.SettingFragment

class SettingResultListener(private val fragment: SettingFragment, private val mode: Int) :
    FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (mode) {
            0 -> {
                // Bundle.getInt yields 0 when selectedIndex is absent, so a missing entry stores
                // index 0.
                val resultCode = result.getInt("selectedIndex")
                fragment.mainAppViewModel.saveEditorSetting(fragment.mainAppViewModel.settingFlow.value.copy(writerFontSizeType = resultCode))
            }
            1 -> {
                val resultCode = result.getInt("selectedIndex")
                fragment.mainAppViewModel.saveEditorSetting(fragment.mainAppViewModel.settingFlow.value.copy(writerLineSpaceType = resultCode))
            }
            else -> {
                val font = result.getString("result")
                fragment.mainAppViewModel.saveUiTheme(fragment.mainAppViewModel.uiThemeFlow.value.copy(font = font))
            }
        }
    }
}
