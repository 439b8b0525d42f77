/*
 * Builds an About dialog that fills a bound layout with the theme colour and the installed version
 * name, and hands clicks and touches to listener objects given this dialog and an integer. Layout
 * happens in onCreateView, sizing in onStart once the window exists, and theme application in
 * onViewCreated. The public handler and tapCount are state that helpers like ClickUnlocker act on.
 */
package com.fentafen.novewrite.android.ui.setting

import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.setting.listeners.AboutDialogClickListener
import app.setting.listeners.TouchHandler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.fentafen.novewrite.android.databinding.DialogAboutAppBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutAppDialog : DialogFragment() {

    /**
     * ownerProducer makes this an activity-scoped instance, shared with the activity and its other
     * fragments.
     */
    val viewModel: MainAppViewModel by viewModel(ownerProducer = { requireActivity() })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog")
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogAboutAppBinding.inflate(inflater, container, false)

        binding.contentLayout.setBackgroundColor(viewModel.getThemeColor())

        // The PackageInfoFlags overload only exists from API 33, so older releases fall back to
        // the deprecated int-flag call; 0 asks for no extra data.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().packageManager.getPackageInfo(
                requireContext().packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            @Suppress("DEPRECATION")
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        }

        // The template turns a null versionName into the text "null" instead of failing.
        val versionName = "${packageInfo.versionName}"
        binding.versionTextView.text = versionName

        // One listener class serves both buttons, told apart only by the integer.
        binding.licenseBtnDevs.setOnClickListener(AboutDialogClickListener(this, 0))

        binding.moreappsButton.setOnClickListener(AboutDialogClickListener(this, 1))

        binding.versionTextView.setOnTouchListener(TouchHandler(this, 0))

        // Blocking parent interception keeps the gesture on the header; returning false leaves the
        // event unconsumed.
        binding.headerView.setOnTouchListener { v, _ ->
            v.parent?.requestDisallowInterceptTouchEvent(true)
            false
        }

        return binding.root
    }

    /**
     * Bound to the main looper, so anything posted runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    // Tap counter, reset to 0 by ClickUnlocker
    var tapCount = 0

    override fun onStart() {
        super.onStart()
        // Example: screen 1000px, 32.dpToPx() is 96, 360.dpToPx() is 1080, so width is min(904,
        // 1080) = 904.
        dialog?.window?.setLayout(
            min(requireContext().resources.displayMetrics.widthPixels - 32.dpToPx(), 360.dpToPx()),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? ThemeFragment)?.let {
            // Runs only when the parent fragment is a ThemeFragment; otherwise nothing happens.
            it.calcNeedApplyViews(view as ViewGroup)
        }
    }
}
