/*
 * The settings screen shows the current theme, writer options and passcode state, and hands each
 * tap and dialog result to external listener objects. Three view-model flows push values one way
 * into the rows' labels and switches. Clicks go to a SettingClickListener built from this fragment
 * and an integer, and dialog outcomes come back through the child fragment manager under three
 * request keys. The binding must exist before any collector or listener touches it, so everything
 * is wired inside onCreateView after inflation.
 */
package com.fentafen.novewrite.android.ui.setting

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentSettingBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.uimodel.UiFont
import app.setting.listeners.SettingArrayProvider
import app.setting.listeners.SettingClickListener
import app.setting.listeners.SettingResultListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SettingFragment : ThemeFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSettingBinding

    /**
     * Scoped to the host activity, so other fragments in the same activity read and write the same
     * flows.
     */
    override val mainAppViewModel: MainAppViewModel by activityViewModel()

    override val screenTitle = "設定"


    @Suppress("UNCHECKED_CAST")
    val fontSizeOptions: Array<String> by lazy(SettingArrayProvider(this, 0) as () -> Array<String>)

    @Suppress("UNCHECKED_CAST")
    val lineSpaceOptions: Array<String> by lazy(SettingArrayProvider(this, 1) as () -> Array<String>)
    private val fontChoices = UiFont.fontList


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
        // No parent is passed, so the root is inflated without container layout params.
        binding = FragmentSettingBinding.inflate(inflater)
        updateActionBar(true)

        // リスナーの登録（結果を受け取る側）
        // すべてのダイアログの結果を子フラグメントマネージャーで待ち受ける
        childFragmentManager.setFragmentResultListener("font_size_setting", this, SettingResultListener(this, 0))
        // Each key must match the one the matching dialog sends its result under. Because the
        // owner is the fragment rather than its view, these listeners outlive a view re-creation.
        childFragmentManager.setFragmentResultListener("font_line_space_setting", this, SettingResultListener(this, 1))
        childFragmentManager.setFragmentResultListener("font_setting", this, SettingResultListener(this, 2))

        // Collection is launched from the view lifecycle owner, which ties it to the view that
        // binding currently refers to.
        viewLifecycleOwner.launchRepeating {
            mainAppViewModel.uiThemeFlow.collect {
                val font = it.font
                // フォントファイルが指定されている場合はカスタムフォントとして表示
                binding.tvFontCurrent.text =
                    if (font != null && (font.endsWith(".ttf") || font.endsWith(".otf"))) {
                        "カスタムフォント"
                    } else {
                        // For example, "a.otf" shows the custom label without any lookup, while
                        // null or a plain path shows the name of the UiFont entry with an equal
                        // path. If no entry matches, it falls back to the default label.
                        fontChoices.find { choice -> choice.path == font }?.name ?: "デフォルト"
                    }
                binding.darkModeCurrent.isChecked = it.isDark
                val themeColor = it.themeColorSet
                // ColorStateList.valueOf takes an Int color, hence the toInt conversion.
                binding.themeCurrentPrimary.backgroundTintList = ColorStateList.valueOf(themeColor.primaryColor.toInt())
                binding.themeCurrentAccent.backgroundTintList = ColorStateList.valueOf(themeColor.accentColor.toInt())
                // This runs after every theme emission and covers the whole root, so each change
                // reaches all child views.
                calcNeedApplyViews(binding.root as ViewGroup)
            }
        }

        viewLifecycleOwner.launchRepeating {
            mainAppViewModel.settingFlow.collect {
                // The stored type is used directly as an array index, so type 2 shows the third
                // option. A value outside the array throws.
                binding.tvFontSizeCurrent.text = fontSizeOptions[it.writerFontSizeType]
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

        // Indices 0 to 27 are each used once here, and the number alone tells SettingClickListener
        // which row was tapped.
        binding.editQuickMenu.setOnClickListener(SettingClickListener(this, 0))
        binding.scrollPreview.setOnClickListener(SettingClickListener(this, 1))
        binding.scrollReturnOnPreview.setOnClickListener(SettingClickListener(this, 2))
        binding.openHistory.setOnClickListener(SettingClickListener(this, 3))
        binding.btnLogin.setOnClickListener(SettingClickListener(this, 4))
        binding.backupRestore.setOnClickListener(SettingClickListener(this, 5))
        binding.darkMode.setOnClickListener(SettingClickListener(this, 6))
        binding.help.setOnClickListener(SettingClickListener(this, 7))
        binding.terms.setOnClickListener(SettingClickListener(this, 8))
        binding.policy.setOnClickListener(SettingClickListener(this, 9))
        binding.aboutApp.setOnClickListener(SettingClickListener(this, 10))
        binding.updateHistory.setOnClickListener(SettingClickListener(this, 11))
        binding.passcode.setOnClickListener(SettingClickListener(this, 12))
        binding.btnReview.setOnClickListener(SettingClickListener(this, 13))
        binding.btnShare.setOnClickListener(SettingClickListener(this, 14))
        binding.btnMail.setOnClickListener(SettingClickListener(this, 15))
        binding.theme.setOnClickListener(SettingClickListener(this, 16))
        binding.ivBanner.setOnClickListener(SettingClickListener(this, 17))
        binding.font.setOnClickListener(SettingClickListener(this, 18))
        binding.listItemFontSize.setOnClickListener(SettingClickListener(this, 19))
        binding.fontLineSpacing.setOnClickListener(SettingClickListener(this, 20))
        binding.debug.setOnClickListener(SettingClickListener(this, 21))
        binding.autoSpace.setOnClickListener(SettingClickListener(this, 22))
        binding.autoQuestionAfterSpace.setOnClickListener(SettingClickListener(this, 23))
        binding.threepointReaderRule.setOnClickListener(SettingClickListener(this, 24))
        binding.autoHideWideMode.setOnClickListener(SettingClickListener(this, 25))
        binding.quickMenuOneline.setOnClickListener(SettingClickListener(this, 26))
        binding.showQuickMenu.setOnClickListener(SettingClickListener(this, 27))
        viewLifecycleOwner.launchRepeating {
            mainAppViewModel.applicationSettingFlow.collect {
                // A null passcode gives null, which is not 4, so the switch is off. "123" is also
                // off, and only a four-character value such as "1234" turns it on.
                binding.passcodeCurrent.isChecked = it.passcode?.length == 4
            }
        }
        return binding.root
    }

    companion object
}
