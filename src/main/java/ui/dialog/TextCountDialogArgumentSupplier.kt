/*
 * Supplies one argument of a TextCountDialog per call, chosen by kind: the raw text string, which
 * may be null, or the SiteType that matches the stored id.
 */
package ui.dialog

import com.fentafen.novewrite.android.ui.customview.TextCountDialog
import com.fentafen.novewrite.model.SiteType

// kind 0 supplies the text argument, any other value the site type.
class TextCountDialogArgumentSupplier(
    private val dialog: TextCountDialog,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val string = dialog.requireArguments().getString("KeyText")
                string
            }
            else -> {
                // A missing siteType reads as 0, and an id with no matching SiteType throws
                // NullPointerException.
                val findById = SiteType.Companion.findById(dialog.requireArguments().getInt("siteType"))!!
                findById
            }
        }
    }
}
