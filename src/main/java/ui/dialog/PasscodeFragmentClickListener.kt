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
                // Without a confirm passcode the fragment is popped; otherwise the task is moved
                // to the back instead of returning.
                if (fragment.confirmPasscode == null) {
                    fragment.getParentFragmentManager().popBackStack()
                } else {
                    fragment.requireActivity().moveTaskToBack(false)
                }
            }
            else -> {
                // Empty input is ignored, so onPasscodeChanged only runs when a digit was removed.
                if (fragment.passcode.length > 0) {
                    fragment.passcode = fragment.passcode.substring(
                        0,
                        fragment.passcode.length - 1
                    )
                    fragment.onPasscodeChanged()
                }
            }
        }
    }
}
