package ui.dialog

import android.view.View

import com.fentafen.novewrite.android.ui.customview.PasscodeFragment

// kind 0 handles the back button, any other value deletes the last entered digit.
class PasscodeFragmentClickListener(
    private val fragment: PasscodeFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Without a stored passcode the fragment is popped; otherwise the task is moved
                // to the back instead of returning.
                if (fragment.currentPasscode.value == null) {
                    fragment.getParentFragmentManager().popBackStack()
                } else {
                    fragment.requireActivity().moveTaskToBack(false)
                }
            }
            else -> {
                // Empty input is ignored, so updatePasscodeView only runs when a digit was removed.
                if (fragment.input.length > 0) {
                    fragment.input = fragment.input.substring(
                        0,
                        fragment.input.length - 1
                    )
                    fragment.updatePasscodeView()
                }
            }
        }
    }
}
