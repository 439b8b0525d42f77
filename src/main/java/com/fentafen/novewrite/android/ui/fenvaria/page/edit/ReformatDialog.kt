/*
 * Lets the user turn three text format options on or off. On save it writes them to preferences,
 * to the shared text format StateFlow and to a fragment result. The checkboxes start from the
 * flow's current value. The dialog is sized in onStart and handed to a ThemeFragment parent in
 * onViewCreated.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentafen.novewrite.android.databinding.DialogReformatBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.model.TextFormatSetting
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlin.math.min

class ReformatDialog : DialogFragment() {

    private lateinit var binding: DialogReformatBinding

    private val mainAppViewModel: MainAppViewModel by activityViewModel()
    private val appSettingUseCase: AppSettingUseCase by inject()
    /**
     * Read at construction by casting down to the concrete use case and repository. On save the
     * same flow is cast to MutableStateFlow, so its collectors see the new setting.
     */
    private val textFormatSetting: StateFlow<TextFormatSetting> =
        ((appSettingUseCase as AppSettingUseCaseImpl).preferenceRepository as PreferenceRepositoryImpl).textFormatSettingFlow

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
        binding = DialogReformatBinding.inflate(
            inflater, container, false
        ).apply {
            tvLabel.setBackgroundColor(mainAppViewModel.primaryColor)
            // The three checkbox states are kept as the text format setting and sent together to
            // the editor, and the dialog closes only from this button.
            btnSave.setOnClickListener {
                val setting = TextFormatSetting(
                    autoSpace = chkAutospace.isChecked,
                    afterSpace = chkKantan.isChecked,
                    threePointReaderRule = chkThreepoint.isChecked
                )
                // Each option is saved under its own preference key before the flow and the result
                // are updated.
                appSettingUseCase.setBoolean("flutter.text_format_auto_space", setting.autoSpace)
                appSettingUseCase.setBoolean("flutter.text_format_after_space", setting.afterSpace)
                appSettingUseCase.setBoolean("flutter.text_format_three_point_reader_rule", setting.threePointReaderRule)
                (textFormatSetting as MutableStateFlow).value = setting
                // The result keys differ from the field names: afterSpace goes out as
                // isQuestionAfterSpace. A listener on "ReformatDialog" gets all three booleans.
                setFragmentResult(
                    "ReformatDialog", bundleOf(
                        "isThreePointReaderRule" to setting.threePointReaderRule,
                        "isQuestionAfterSpace" to setting.afterSpace,
                        "isAutoSpace" to setting.autoSpace
                    )
                )
                dialog?.dismiss()
            }
            // The boxes are filled after the listener is set, and chkKantan maps to afterSpace.
            chkThreepoint.isChecked = textFormatSetting.value.threePointReaderRule
            chkKantan.isChecked = textFormatSetting.value.afterSpace
            chkAutospace.isChecked = textFormatSetting.value.autoSpace
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is the screen width less 32 dp, capped at 360 dp. With 1080 px and 3 px per
        // dp, min(1080 - 96, 1080) = 984 px; the height wraps the content.
        dialog?.window?.setLayout(
            min(resources.displayMetrics.widthPixels - 32.dpToPx(), 360.dpToPx()),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the base call, the root view goes to calcNeedApplyViews only when the parent
        // fragment is a ThemeFragment; otherwise nothing is themed here.
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    companion object
}
