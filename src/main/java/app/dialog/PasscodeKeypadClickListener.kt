/*
 * Handles keypad taps in two modes. Action 0 forwards the value to the photo adapter. Every other
 * action appends one digit to the passcode screen's input and acts when the fourth digit arrives.
 * With no stored passcode, the first four digits are held as firstInput, and a matching second
 * entry saves the passcode and closes the screen. With a stored passcode, the input is compared
 * against it directly.
 */
package app.dialog

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.fentafen.novewrite.android.ui.customview.PasscodeFragment
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentPhotoListAdapter

class PasscodeKeypadClickListener(
    val value: Int,
    val action: Int,
    val target: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (target as DocumentPhotoListAdapter).openAction(value)
            }

            else -> {
                (target as PasscodeFragment).let {
                    // The Int is appended as its decimal text, so a value of 7 adds "7" to the
                    // input.
                    it.input = buildString {
                        append(it.input)
                        append(value)
                    }
                    it.updatePasscodeView()
                    // The check runs only at exactly four characters.
                    if (it.input.length == 4) {
                        // 新規登録時: 確認入力と一致すれば保存
                        if (it.firstInput.isNotEmpty()) {
                            if (it.firstInput == it.input) {
                                val vm by it.mainViewModel
                                vm.saveApplicationSetting(
                                    vm.applicationSettingFlow.value.copy(
                                        passcode = it.firstInput,
                                    )
                                )
                                it.parentFragmentManager.popBackStack()
                            } else {
                                // After a mismatch, both fields are cleared. The null-passcode
                                // branch below then copies the empty input into firstInput, so the
                                // next four digits start a fresh first entry.
                                it.firstInput = ""
                                it.input = ""
                                // A duration of 0 is Snackbar.LENGTH_LONG.
                                Snackbar.make(
                                    it.requireContext(),
                                    it.binding.root,
                                    "入力したパスコードが一致しません",
                                    0,
                                ).show()
                            }
                        }
                        // 登録済みパスコードとの照合
                        if (it.currentPasscode.value != null) {
                            if (it.input == it.currentPasscode.value) {
                                it.parentFragmentManager.popBackStack()
                            } else {
                                it.input = ""
                                Snackbar.make(
                                    it.requireContext(),
                                    it.binding.root,
                                    "入力したパスコードが一致しません",
                                    0,
                                ).show()
                            }
                        } else {
                            // Example: on a device with no passcode, entering 1234 stores "1234"
                            // as firstInput and clears input, so the next four digits act as the
                            // confirmation.
                            it.firstInput = it.input
                            it.input = ""
                        }
                    }
                    // The view is redrawn a second time so it shows any reset made above.
                    it.updatePasscodeView()
                }
            }
        }
    }
}
