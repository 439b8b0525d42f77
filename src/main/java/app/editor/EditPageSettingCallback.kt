/*
 * Applies a callback value to the edit page by kind. Kind 1 takes an
 * ActivityKeyboardVisibilityEventNotifier Event and, if auto-hide is enabled, sets
 * isSpeedDialHidden to whether the Event equals Opened. Kind 0 stores an Int as textColor, and any
 * other kind stores it as backgroundColor.
 */
package app.editor

import com.fentafen.novewrite.android.ui.customview.ActivityKeyboardVisibilityEventNotifier.Event
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment

class EditPageSettingCallback(val fragment: EditPageFragment, val kind: Int) : (Any?)->Unit{
    override fun invoke(p1: Any?) {
        when(kind){
            1->{       p1 as Event
                // With auto-hide disabled, the speed-dial state is left unchanged.
                if(fragment.pageViewModel.editorSetting.value.isAutoHideWideModeMenu)fragment.pageViewModel.isSpeedDialHidden.value = p1 == Event.Opened   }
            0->fragment.pageViewModel.updateSpecificEditorSetting(fragment.pageViewModel.specificEditorSetting.value.copy(textColor = p1 as Int))
        else->{
            fragment.pageViewModel.updateSpecificEditorSetting(fragment.pageViewModel.specificEditorSetting.value.copy(backgroundColor = p1 as Int))
        }
        }
    }
}
