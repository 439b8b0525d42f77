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

/**
 * Keypad screen for entering a passcode and re-entering it to confirm.
 */
class PasscodeFragment: ThemeFragment() {

    lateinit var binding: FragmentPasscodeBinding

    private val mainViewModel: MainAppViewModel by activityViewModel()

    /**
     * The index of each id is the digit it types, so this order must run 0 to 9.
     */
    private val digitButtonIds = arrayOf(
        R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
        R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9
    )

    /**
     * The header and dots read these only in updateDots, so call it after any change.
     */
    var passcode = ""
    var confirmPasscode = ""

    /**
     * Read once. Changes to the stored value made while this fragment lives are not seen here.
     */
    private val storedPasscode by lazy {
        mainViewModel.get(B_P)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

    }

    override fun getScreenTitle(): String {
        return "パスコード入力"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This enabled callback consumes every back press. Back only acts when no passcode is
        // stored. With one stored, back does nothing, so the lock can't be skipped.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object: OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (storedPasscode.isNullOrEmpty()) {
                        requireActivity().supportFragmentManager.T()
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

        digitButtonIds.forEachIndexed { index, digitButtonId ->
            binding.root.findViewById<View>(digitButtonId).setOnClickListener(
                PasscodeKeypadClickListener(index, 1, this)
            )
        }

        updateDots()

        // The action bar state follows whether a passcode is already stored. onDestroyView always
        // resets it with true.
        updateActionBar(storedPasscode.isNullOrEmpty())

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        updateActionBar(true)
    }

    fun updateDots() {
        // A non-empty confirmPasscode means the first entry is done, so ask for it again.
        binding.tvHeader.text = when {
            confirmPasscode.isNotEmpty() -> {
                "パスコードをもう一度入力してください"
            }

            else -> {
                "パスコードを入力してください"
            }
        }

        //Update icon for each digit
        binding.let {
            // One dot per digit, filled while the length reaches it. Input past four digits still
            // shows four filled dots.
            it.inputIcon1.setImageResource(
                when {
                    passcode.length >= 1 -> R.drawable.ic_baseline_circle_24
                    else -> R.drawable.ic_outline_circle_24
                }
            )
            it.inputIcon2.setImageResource(
                when {
                    passcode.length >= 2 -> R.drawable.ic_baseline_circle_24
                    else -> R.drawable.ic_outline_circle_24
                }
            )
            it.inputIcon3.setImageResource(
                when {
                    passcode.length >= 3 -> R.drawable.ic_baseline_circle_24
                    else -> R.drawable.ic_outline_circle_24
                }
            )
            it.inputIcon4.setImageResource(
                when {
                    passcode.length >= 4 -> R.drawable.ic_baseline_circle_24
                    else -> R.drawable.ic_outline_circle_24
                }
            )
        }
    }

    companion object
}
