/*
 * Supplies the inline image for HTML text in two settings dialogs: every image source gets the
 * same ic_menu icon, tinted with the view model's accent color and sized 15dp square, and type
 * only decides which dialog class the fragment is cast to.
 */
package app.ui.pagelist

import android.graphics.drawable.Drawable
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListSettingDialog
import com.fentafen.novewrite.android.ui.novels.list.NovelListSettingDialog

class DrawableImageGetter(
    val fragment : DialogFragment,
    val type : Int,
) : Html.ImageGetter {
    /**
     * source is ignored, so every img tag in the HTML renders the same icon.
     */
    override fun getDrawable(source: String?): Drawable {
        when (type) {
            0 -> {
                val dialog = fragment as PageListSettingDialog
                val drawable = ContextCompat.getDrawable(dialog.requireContext(), R.drawable.ic_menu)!!
                drawable.setTint(dialog.mainAppViewModel.getAccentColor())
                // Bounds must be set here because Html draws the drawable at its bounds, and a
                // freshly loaded drawable has empty bounds.
                drawable.setBounds(0, 0, 15.dpToPx(), 15.dpToPx())
                return drawable
            }
            else -> {
                val dialog = fragment as NovelListSettingDialog
                val drawable = ContextCompat.getDrawable(dialog.requireContext(), R.drawable.ic_menu)!!
                drawable.setTint(dialog.mainAppViewModel.getAccentColor())
                drawable.setBounds(0, 0, 15.dpToPx(), 15.dpToPx())
                return drawable
            }
        }
    }
}
