package com.fentafen.novewrite.android.ui.setting

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentSettingBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.uimodel.UiFont
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SettingFragment : ThemeFragment() {

    private lateinit var binding: FragmentSettingBinding

    private val mainAppViewModel by activityViewModel<MainAppViewModel>()

    override val title = "設定"


    /**
     * Lazy because resources need an attached context, which a plain property initializer would
     * not have at construction time.
     */
    private val fontSizeOptions by lazy {
        resources.getTextArray(R.array.font_size_options_1).map { it.toString() }.toTypedArray()
    }

    private val lineSpaceOptions by lazy {
        resources.getTextArray(R.array.font_line_space_options).map { it.toString() }.toTypedArray()
    }
    private val fontChoices = UiFont.getFonts()


    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.sync_only, menu)
    }

    //fixme 各selectorをmainappviewmodelに移動
    //fixme recyclerview化、リストの
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingBinding.inflate(inflater)
        updateActionBar(true)

        // リスナーの登録（結果を受け取る側）
        // すべてのダイアログの結果を子フラグメントマネージャーで待ち受ける
        childFragmentManager.setFragmentResultListener("font_size_setting", this) { _, bundle ->
            mainAppViewModel.setWriterFontSizeType(bundle.getInt("SELECTED_POSITION"))
        }
        childFragmentManager.setFragmentResultListener("font_line_space_setting", this) { _, bundle ->
            mainAppViewModel.setWriterFontLineSpaceType(bundle.getInt("SELECTED_POSITION"))
        }
        childFragmentManager.setFragmentResultListener("font_setting", this) { _, bundle ->
            mainAppViewModel.setFont(fontChoices[bundle.getInt("SELECTED_POSITION")])
        }

        launchRepeating(viewLifecycleOwner) {
            mainAppViewModel.uiThemeFlow.collect {
                val font = it.font
                // フォントファイルが指定されている場合はカスタムフォントとして表示
                binding.tvFontCurrent.text =
                    if (font != null && (font.endsWith(".ttf") || font.endsWith(".otf"))) {
                        "カスタムフォント"
                    } else {
                        fontChoices.find { choice -> choice.fileName == font }?.displayName ?: "デフォルト"
                    }
                binding.darkModeCurrent.isChecked = it.isDark
                val themeColor = it.themeColorSet
                binding.themeCurrentPrimary.backgroundTintList = ColorStateList.valueOf(themeColor.primaryColor.toInt())
                binding.themeCurrentAccent.backgroundTintList = ColorStateList.valueOf(themeColor.accentColor.toInt())
                // Runs after the tints are set, on every theme emission, so the whole view tree
                // follows the current theme.
                applyThemeToViews(binding.root as ViewGroup)
            }
        }

        launchRepeating(viewLifecycleOwner) {
            mainAppViewModel.settingFlow.collect {
                // writerFontSizeType is used directly as an index into fontSizeOptions. It must
                // stay within the array's bounds, or this collector throws. It is written from the
                // list position chosen in the "font_size_setting" dialog, so stored values match
                // option order.
                binding.tvFontSizeCurrent.text = fontSizeOptions[it.writerFontSizeType]
                // Same rule as the font size: writerLineSpaceType must be a valid index into
                // lineSpaceOptions, in the order shown by the "font_line_space_setting" dialog.
                binding.tvFontLineSpacingCurrent.text = lineSpaceOptions[it.writerLineSpaceType]
                binding.autoSpaceCurrent.isChecked = it.isAutoSpace
                binding.autoQuestionAfterSpaceCurrent.isChecked = it.isQuestionAfterSpace
                binding.threepointReaderRuleCurrent.isChecked = it.isThreePointReaderRule
                binding.autoHideWideModeCurrent.isChecked = it.isAutoHideWideModeMenu
                binding.showQuickMenuCurrent.isChecked = it.isShowQuickMenu
                binding.quickMenuOnelineCurrent.isChecked = it.isOneline
                binding.scrollPreviewCurrent.isChecked = it.scrollPreview
                binding.scrollReturnOnPreviewCurrent.isChecked = it.scrollReturnOnPreview
            }
        }

        binding.debug.setOnClickListener {
            findNavController().navigate(R.id.action_global_internal_debug_menu_dialog)
        }
        binding.btnLogin.setOnClickListener {
            findNavController().navigate(R.id.action_global_auth_provider_menu_dialog)
        }
        // The cast assumes the host activity is MainActivity; any other host throws
        // ClassCastException on click.
        binding.btnReview.setOnClickListener {
            (activity as MainActivity).startReviewFlow()
        }
        binding.btnShare.setOnClickListener {
            (activity as MainActivity).showShareDialog()
        }
        binding.btnMail.setOnClickListener {
            (activity as MainActivity).startExternalGmailApp()
        }
        binding.theme.setOnClickListener {
            navigate(R.id.action_settingFragment_to_homeEditorialFirstSelectDialog)
        }
        binding.ivBanner.setOnClickListener {
            navigate(R.id.action_settingFragment_to_networkDialog)
        }
        binding.font.setOnClickListener {
            // --- ダイアログの呼び出し ---
            FontPickerDialog(fontChoices, "font_setting",mainAppViewModel).show(childFragmentManager, "font_picker_")
        }
        binding.listItemFontSize.setOnClickListener {
            // --- ダイアログの呼び出し ---
            ListDialogFragment.newInstance(
                fontSizeOptions.toCollection(ArrayList()),
                "font_size_setting",
                "フォントサイズ"
            ).show(childFragmentManager, ListDialogFragment.TAG)
        }
        binding.fontLineSpacing.setOnClickListener {
            // --- ダイアログの呼び出し ---
            ListDialogFragment.newInstance(
                lineSpaceOptions.toCollection(ArrayList()),
                "font_line_space_setting",
                "行間"
            ).show(childFragmentManager, ListDialogFragment.TAG)
        }
        binding.autoSpace.setOnClickListener {
            // Saves the switch's checked state as read when the row is clicked. The switch is then
            // set again from settingFlow, so the stored value stays the source of truth.
            mainAppViewModel.settingDataStore.setIsAutoSpace(binding.autoSpaceCurrent.isChecked)
        }
        binding.autoQuestionAfterSpace.setOnClickListener {
            mainAppViewModel.settingDataStore.setIsQuestionAfterSpace(binding.autoQuestionAfterSpaceCurrent.isChecked)
        }
        binding.threepointReaderRule.setOnClickListener {
            mainAppViewModel.settingDataStore.setIsThreePointReaderRule(binding.threepointReaderRuleCurrent.isChecked)
        }
        binding.autoHideWideMode.setOnClickListener {
            mainAppViewModel.settingDataStore.setIsAutoHideWideModeMenu(binding.autoHideWideModeCurrent.isChecked)
        }
        binding.quickMenuOneline.setOnClickListener {
            mainAppViewModel.settingDataStore.setOneline(binding.quickMenuOnelineCurrent.isChecked)
        }
        binding.showQuickMenu.setOnClickListener {
            mainAppViewModel.settingDataStore.setIsShowQuickMenu(binding.showQuickMenuCurrent.isChecked)
        }
        binding.editQuickMenu.setOnClickListener {
            navigate(R.id.action_settingFragment_to_quickMenuBottomDialog)
        }
        binding.scrollPreview.setOnClickListener {
            mainAppViewModel.settingDataStore.setScrollPreview(binding.scrollPreviewCurrent.isChecked)
        }
        binding.scrollReturnOnPreview.setOnClickListener {
            mainAppViewModel.settingDataStore.setScrollReturnOnPreview(binding.scrollReturnOnPreviewCurrent.isChecked)
        }
        binding.openHistory.setOnClickListener {
            navigate(R.id.action_settingFragment_to_historyFragment)
        }
        binding.backupRestore.setOnClickListener {
            navigate(R.id.action_settingFragment_to_backupFragment)
        }
        binding.darkMode.setOnClickListener {
            mainAppViewModel.settingDataStore.setIsDarkMode(binding.darkModeCurrent.isChecked)
        }
        binding.help.setOnClickListener {
            navigate(R.id.action_settingFragment_to_helpFragment)
        }
        binding.terms.setOnClickListener {
            navigate(R.id.action_settingFragment_to_termsFragment)
        }
        binding.policy.setOnClickListener {
            navigate(R.id.action_settingFragment_to_policyFragment)

        }
        binding.aboutApp.setOnClickListener {
            navigate(R.id.action_settingFragment_to_aboutAppDialog)
        }
        binding.updateHistory.setOnClickListener {
            navigate(R.id.action_settingFragment_to_updateHistoryDialog)
        }
        binding.passcode.setOnClickListener {
            navigate(R.id.action_settingFragment_to_updatePasscodeDialog)
        }
        launchRepeating(viewLifecycleOwner) {
            mainAppViewModel.applicationSettingFlow.collect {
                // On only when the passcode has exactly 4 characters. A null passcode gives null
                // == 4, which is false.
                binding.passcodeCurrent.isChecked = it.passcode?.length == 4
            }
        }
        return binding.root
    }

    companion object
}
