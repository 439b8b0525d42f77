/*
 * Reacts to focus changes: kind 0 mirrors focus into useSecondEditor and the quick menu's
 * name-focus state, and any other kind copies focus into readOnly.
 */
package app.editor

import android.view.View
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment

class EditPageFocusListener(val fragment: EditPageFragment, val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) = vary(hasFocus)
    private fun vary(hasFocus: Boolean) {
        when(kind){
            0->{
                fragment.useSecondEditor = hasFocus
                fragment.binding!!.quickMenu.setIsNameFocused(hasFocus)
            }
            else->fragment.readOnly = hasFocus
        }
    }
}
