/*
 * Runs a four-digit passcode entry screen whose digit, delete and cancel keys are wired to
 * PasscodeKeypadClickListener and PasscodeFragmentClickListener, each given this fragment. Those
 * listeners can reach the public input, firstInput and binding fields, and updatePasscodeView
 * redraws the header and dots from input and firstInput. The "confirm" argument sets the mode:
 * with no stored passcode, back pops the screen and the action bar is updated with true; with one,
 * back is swallowed. binding exists only after onCreateView, so nothing may redraw before that.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentPasscodeBinding
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import app.dialog.PasscodeKeypadClickListener
import ui.dialog.PasscodeFragmentClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PasscodeFragment: ThemeFragment() {

    lateinit var binding: FragmentPasscodeBinding

    /**
     * Holds the Lazy returned by activityViewModel instead of delegating to it, so callers read
     * mainViewModel.value.
     */
    val mainViewModel = activityViewModel<MainAppViewModel>()

    /**
     * Array index equals the digit, so tv_7 sits at index 7 and its listener receives 7.
     */
    private val digitButtonIds = arrayOf(
        R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
        R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9
    )

    /**
     * The header and dots read these only in updatePasscodeView, so call it after any change.
     */
    var input = ""
    var firstInput = ""

    /**
     * The stored passcode MainActivity hands over as "confirm"; null when a new one is being set.
     */
    val currentPasscode = lazy {
        // Evaluated on the first read of value and then kept for the fragment's life.
        arguments?.getString("confirm")
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

    }

    override val screenTitle: String get() {
        return "パスコード入力"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner, so it goes away when the fragment
        // does; being always enabled, it takes every back press while the fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object: OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With a stored passcode to confirm, back does nothing and the user stays
                    // here; otherwise the screen is popped.
                    if (currentPasscode.value.isNullOrEmpty()) {
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPasscodeBinding.inflate(inflater, container, false)

        binding.tvCancel.setOnClickListener(
            PasscodeFragmentClickListener(this, 0)
        )
        binding.tvDel.setOnClickListener(
            PasscodeFragmentClickListener(this, 1)
        )

        // The !! fails at once if a digit view is missing from the layout.
        digitButtonIds.forEachIndexed { index, digitButtonId ->
            binding.root.findViewById<View>(digitButtonId)!!.setOnClickListener(
                PasscodeKeypadClickListener(index, 1, this)
            )
        }

        // Draws the starting state; empty input and firstInput give the first-entry header and
        // four outlined dots.
        updatePasscodeView()

        updateActionBar(currentPasscode.value.isNullOrEmpty())

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passes true on teardown in either mode, the same value onCreateView uses when there is
        // no stored passcode.
        updateActionBar(true)
    }

    fun updatePasscodeView() {
        // A non-empty firstInput means the first entry is done, so ask for it again.
        binding.tvHeader.text = when {
            firstInput.isNotEmpty() -> {
                "パスコードをもう一度入力してください"
            }

            else -> {
                "パスコードを入力してください"
            }
        }

        //Update icon for each digit
        binding.let {
            // Each dot fills once input reaches its position: input "12" fills dots 1 and 2 and
            // leaves 3 and 4 outlined, and input longer than four still shows all four filled.
            it.inputIcon1.setImageResource(
                when {
                    input.length >= 1 -> R.drawable.ic_baseline_circle_24
                    else -> R.drawable.ic_outline_circle_24
                }
            )
            it.inputIcon2.setImageResource(
                when {
                    input.length >= 2 -> R.drawable.ic_baseline_circle_24
                    else -> R.drawable.ic_outline_circle_24
                }
            )
            it.inputIcon3.setImageResource(
                when {
                    input.length >= 3 -> R.drawable.ic_baseline_circle_24
                    else -> R.drawable.ic_outline_circle_24
                }
            )
            it.inputIcon4.setImageResource(
                when {
                    input.length >= 4 -> R.drawable.ic_baseline_circle_24
                    else -> R.drawable.ic_outline_circle_24
                }
            )
        }
    }

    companion object
}
