/*
 * Shows a dialog for editing the page list's display settings, which it reads from and writes to
 * the parent PageListFragment's view model. When the view is built, the checkboxes and the grid
 * seek bar are filled from the current settings, and the description is rendered from HTML with an
 * inline icon. Save passes an updated copy to saveDisplaySetting and then dismisses, while Cancel
 * only dismisses. After that, a ThemeFragment parent applies its theme to the view.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.DialogPageListSettingBinding
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PageListSettingDialog : DialogFragment() {

    val mainAppViewModel: MainAppViewModel by activityViewModel()
    /**
     * This is resolved lazily on first use, so the parent must be a PageListFragment by then; any
     * other parent makes the cast throw.
     */
    internal val viewModel: PageListViewModel by lazy { (requireParentFragment() as PageListFragment).pageListViewModel }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog")
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: DialogPageListSettingBinding = DialogPageListSettingBinding.inflate(inflater, container, false)

        binding.layoutBackground.setBackgroundColor(mainAppViewModel.primaryColor)

        // 説明文中の画像をアイコンとして表示する
        val imageGetter = Html.ImageGetter { _ ->
            val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_arrow_up_down_medium)
            // This converts 18 dp to pixels, so at a density of 2.0 the icon is 36 by 36 pixels.
            // The source argument is ignored, so every image tag gets this same icon.
            val size: Int = (18 * resources.displayMetrics.density).toInt()
            drawable?.setBounds(0, 0, size, size)
            drawable
        }
        val spanned: Spanned = HtmlCompat.fromHtml(
            getString(R.string.page_list_setting_description), HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null
        )
        binding.tvDescription.text = spanned

        // The settings value must already be set, because each !! throws if it is null.
        binding.chkLocal.isChecked = viewModel.displaySettings.value!!.isLocal
        binding.chkTitle.isChecked = viewModel.displaySettings.value!!.title
        binding.chkDetail.isChecked = viewModel.displaySettings.value!!.detail
        binding.chkUpdate.isChecked = viewModel.displaySettings.value!!.update

        val mOnSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(s: SeekBar?, progress: Int, b: Boolean) {
                binding.tvGrid.text = "グリッド表示の列数：" + progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        }
        // The listener is registered before progress is set, so the programmatic change below also
        // updates the label whenever it moves the bar.
        binding.sbGrid.setOnSeekBarChangeListener(mOnSeekBarChangeListener)
        // Max is set before progress so that the stored grid value is clamped to the range 0 to 5.
        binding.sbGrid.max = 5
        binding.sbGrid.progress = viewModel.displaySettings.value!!.grid

        binding.chkMenu.isChecked = viewModel.displaySettings.value!!.menu

        binding.btnCancel.setOnClickListener { dismiss() }

        binding.btnSave.setOnClickListener {
            // Only the six edited fields are replaced; any other setting fields keep their current
            // values.
            viewModel.saveDisplaySetting(viewModel.displaySettings.value.copy(
                //表示設定の更新
                isLocal = binding.chkLocal.isChecked,
                title = binding.chkTitle.isChecked,
                detail = binding.chkDetail.isChecked,
                update = binding.chkUpdate.isChecked,
                grid = binding.sbGrid.progress,
                menu = binding.chkMenu.isChecked,
            ))
            dismiss()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 親フラグメントから ThemeFragment を取得
        val baseFragment = parentFragment as? ThemeFragment
        // The as? cast gives null when the parent is not a ThemeFragment, and the call is then
        // skipped.
        baseFragment?.calcNeedApplyViews(view as ViewGroup)
    }
}
