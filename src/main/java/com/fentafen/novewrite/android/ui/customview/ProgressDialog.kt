/*
 * Shows a blocking progress dialog with an optional message, created through getInstance with the
 * text under "KeyTitle". onCreateDialog turns off back and outside-touch cancelling, onCreateView
 * tints the indicator with the activity's theme colour and hides an empty message, and
 * onViewCreated lets a ThemeFragment parent theme the layout.
 */
package com.fentafen.novewrite.android.ui.customview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentafen.novewrite.android.databinding.DialogProgressBinding
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ProgressDialog: DialogFragment() {

    private val mainViewModel: MainAppViewModel by activityViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setTitle("My Custom Dialog")
        // Neither back nor an outside touch can dismiss it, so whoever shows it must dismiss it
        // when the work ends.
        dialog.setCancelable(false)
        this.isCancelable = false
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val progressDialog = DialogProgressBinding.inflate(inflater, container, false)

        val message = requireArguments().getString("KeyTitle")

        progressDialog.tvTitle.text = message
        // A null or empty title hides the text view, leaving only the indicator.
        if (requireArguments().getString("KeyTitle").isNullOrEmpty()) {
            progressDialog.tvTitle.visibility = View.GONE
        }

        progressDialog.progressIndicator.setIndicatorColor(
            mainViewModel.getThemeColor()
        )

        return progressDialog.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    companion object {
        /**
         * An empty title gives a dialog with no message line.
         */
        fun getInstance(title: String): ProgressDialog =
            ProgressDialog().apply { arguments = Bundle().apply { putString("KeyTitle", title) } }
    }
}
