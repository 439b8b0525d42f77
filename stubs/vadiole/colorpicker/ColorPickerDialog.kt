// Stand-in for the vadiole colorpicker library (not on the registry): a dialog of red, green and blue sliders that reports the chosen colour.
package vadiole.colorpicker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Only RGB exists in this stub, unlike the library, whose ColorModel also offers ARGB and HSV;
 * Builder.setColorModel returns the builder and ignores the model given.
 */
enum class ColorModel { RGB }

class ColorPickerDialog : DialogFragment() {
    internal var listener: ((Int) -> Unit)? = null
    private var pickerView: ColorPickerView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val view = ColorPickerView(requireContext(), (savedInstanceState ?: args).getInt(KEY_COLOR))
        pickerView = view
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(args.getInt(KEY_OK)) { _, _ -> listener?.invoke(view.currentColor) }
            .setNegativeButton(args.getInt(KEY_CANCEL), null)
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pickerView?.let { outState.putInt(KEY_COLOR, it.currentColor) }
    }

    class Builder {
        private var initialColor = 0
        private var okText = android.R.string.ok
        private var cancelText = android.R.string.cancel
        private var listener: ((Int) -> Unit)? = null

        fun setInitialColor(color: Int) = apply { initialColor = color }
        /** RGB is the only model: three sliders. */
        fun setColorModel(model: ColorModel) = this
        fun setButtonOkText(text: Int) = apply { okText = text }
        fun setButtonCancelText(text: Int) = apply { cancelText = text }
        fun onColorSelected(callback: (Int) -> Unit) = apply { listener = callback }

        fun create() = ColorPickerDialog().also {
            it.arguments = Bundle().apply { putInt(KEY_COLOR, initialColor); putInt(KEY_OK, okText); putInt(KEY_CANCEL, cancelText) }
            it.listener = listener
        }
    }

    private companion object {
        const val KEY_COLOR = "color"
        const val KEY_OK = "ok"
        const val KEY_CANCEL = "cancel"
    }
}
