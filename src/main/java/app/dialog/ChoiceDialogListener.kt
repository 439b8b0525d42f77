package app.dialog

import android.content.DialogInterface
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.model.SpecificEditorType

/**
 * The "load settings from" list of an editor's setting panel: the chosen source's settings are
 * copied over this editor's. Kind 1 is the page editor (app setting, preview, document), kind 3
 * the preview (app setting, page, document); the app setting resets to the defaults.
 */
class ChoiceDialogListener(private val fragment: ThemeFragment, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val (sources, target) = when (kind) {
            1 -> listOf(null, SpecificEditorType.PREVIEW, SpecificEditorType.DOCUMENT) to SpecificEditorType.PAGE
            else -> listOf(null, SpecificEditorType.PAGE, SpecificEditorType.DOCUMENT) to SpecificEditorType.PREVIEW
        }
        fragment.mainAppViewModel.copyEditorSetting(sources[which], target)
    }
}
