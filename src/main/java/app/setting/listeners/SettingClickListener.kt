/*
 * Routes clicks on the settings screen by an integer mode, so one listener class serves every row
 * and the mode given at construction decides the action. Most modes do one of four things: push a
 * screen onto the parent fragment manager's container with a back-stack entry, show a dialog on
 * the fragment's child manager, launch an outside app through a chooser, or flip one boolean in
 * the editor, UI-theme or application settings. Toggles read the current state from the fragment's
 * bound view and save a copied settings object through mainAppViewModel, so every other field of
 * that object is carried over unchanged.
 */
package app.setting.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.requestReview
import com.fentafen.novewrite.android.ui.customview.PasscodeFragment
import com.fentafen.novewrite.android.ui.customview.SingleChoiceDialog
import com.fentafen.novewrite.android.ui.history.PageHistoryListFragment
import com.fentafen.novewrite.android.ui.setting.AboutAppDialog
import com.fentafen.novewrite.android.ui.setting.FontChoiceDialog
import com.fentafen.novewrite.android.ui.setting.SendContactFragment
import com.fentafen.novewrite.android.ui.setting.SettingFragment
import com.fentafen.novewrite.android.ui.setting.UiThemeSettingDialog
import com.fentafen.novewrite.android.ui.setting.UpdateDetailFragment
import com.fentafen.novewrite.android.ui.setting.backup.BackupRestoreFragment
import com.fentafen.novewrite.android.ui.setting.login.LoginFragment
import com.fentafen.novewrite.android.ui.setting.premium.PremiumUpgradeInfoFragment
import com.fentafen.novewrite.android.ui.setting.quickmenu.SettingQuickMenuFragment
import java.io.File

/**
 * mode selects one branch below; any value not matched, including 27 and negatives, falls to the
 * last branch and toggles the quick menu's visibility.
 */
class SettingClickListener(private val fragment: SettingFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Uses add rather than replace, so whatever is already in fragment_container stays
                // underneath, and the back-stack entry lets the back button pop the new screen off
                // again. Modes 3, 4, 5, 11, 15, 17 and the passcode-off case use the same pattern.
                fragment.parentFragmentManager.commit {
                    add(R.id.fragment_container, SettingQuickMenuFragment())
                    addToBackStack("")
                }
            }
            1 -> {
                // The saved flag is the opposite of what scrollPreviewCurrent reports now: if the
                // view is checked (true), scrollPreview is saved as false. settingFlow.value is
                // read at click time, so the copy starts from the latest stored settings.
                fragment.mainAppViewModel.saveEditorSetting(fragment.mainAppViewModel.settingFlow.value.copy(scrollPreview = !fragment.binding.scrollPreviewCurrent.isChecked))
            }
            2 -> {
                fragment.mainAppViewModel.saveEditorSetting(fragment.mainAppViewModel.settingFlow.value.copy(scrollReturnOnPreview = !fragment.binding.scrollReturnOnPreviewCurrent.isChecked))
            }
            3 -> {
                fragment.parentFragmentManager.commit {
                    add(
                        R.id.fragment_container,
                        PageHistoryListFragment().apply { arguments = bundleOf("page_id" to null) }
                    )
                    addToBackStack("")
                }
            }
            4 -> {
                fragment.parentFragmentManager.commit {
                    add(R.id.fragment_container, LoginFragment())
                    addToBackStack("")
                }
            }
            5 -> {
                fragment.parentFragmentManager.commit {
                    add(R.id.fragment_container, BackupRestoreFragment())
                    addToBackStack("")
                }
            }
            6 -> { // dark mode
                // Writes to the UI theme, not the editor settings: isDark becomes the inverse of
                // darkModeCurrent's checked state, and the other theme fields are copied from
                // uiThemeFlow's current value.
                fragment.mainAppViewModel.saveUiTheme(fragment.mainAppViewModel.uiThemeFlow.value.copy(isDark = !fragment.binding.darkModeCurrent.isChecked))
            }
            7 -> { // help
                fragment.apply {
                    // Modes 7, 8 and 9 differ only in the address: each builds an ACTION_VIEW
                    // intent for a web page and wraps it in a chooser titled with that same
                    // address, so the user picks the app that opens it.
                    val intent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        setData(Uri.parse("https://site.example/app_help.html"))
                    }
                    startActivity(Intent.createChooser(intent, "https://site.example/app_help.html"))
                }
            }
            8 -> { // terms
                fragment.apply {
                    val intent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        setData(Uri.parse("https://site.example/app/terms"))
                    }
                    startActivity(Intent.createChooser(intent, "https://site.example/app/terms"))
                }
            }
            9 -> { // privacy policy
                fragment.apply {
                    val intent = Intent().apply {
                        action = Intent.ACTION_VIEW
                        setData(Uri.parse("https://site.example/policy.html"))
                    }
                    startActivity(Intent.createChooser(intent, "https://site.example/policy.html"))
                }
            }
            10 -> { // about app
                AboutAppDialog().show(fragment.childFragmentManager, null)
            }
            11 -> { // update detail
                fragment.parentFragmentManager.commit {
                    add(R.id.fragment_container, UpdateDetailFragment())
                    addToBackStack("")
                }
            }
            12 -> { // passcode on/off
                // When the view reports checked, the click turns the passcode off by saving
                // passcode = null; otherwise nothing is saved here and the passcode entry screen
                // is pushed with a null confirm argument.
                if (fragment.binding.passcodeCurrent.isChecked) {
                    fragment.mainAppViewModel.saveApplicationSetting(
                        fragment.mainAppViewModel.applicationSettingFlow.value.copy(
                            passcode = null
                        )
                    )
                } else {
                    fragment.parentFragmentManager.commit {
                        add(
                            R.id.fragment_container,
                            PasscodeFragment().apply { arguments = bundleOf("confirm" to null) }
                        )
                        addToBackStack("")
                    }
                }
            }
            13 -> {
                fragment.requestReview()
            }
            14 -> { // share app
                val msg = "サクサク使える小説ライティングエディタ【NOVEWRITE】 https://site.example/"
                // Shares a plain text message through ACTION_SEND; the same message is also used
                // as the chooser title.
                val intent = Intent().apply {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, msg)
                }
                fragment.startActivity(Intent.createChooser(intent, msg))
            }
            15 -> { // contact
                fragment.parentFragmentManager.commit {
                    add(R.id.fragment_container, SendContactFragment())
                    addToBackStack("")
                }
            }
            16 -> { // ui-theme setting dialog
                UiThemeSettingDialog().show(fragment.childFragmentManager, "uiThemeSettingDialog")
            }
            17 -> { // premium upgrade info
                fragment.parentFragmentManager.commit {
                    add(R.id.fragment_container, PremiumUpgradeInfoFragment())
                    addToBackStack("")
                }
            }
            18 -> { // font setting dialog
                // The dialog opens on the font stored in the UI theme. DialogClickListener
                // publishes the chosen name under "result", and that key is what
                // SettingResultListener's default branch saves as the theme font.
                val font = fragment.mainAppViewModel.uiThemeFlow.value.font
                FontChoiceDialog.newInstance(font).show(fragment.childFragmentManager, "font_setting")
            }
            19 -> { // font size setting dialog
                val title = "フォントサイズ選択"
                val items = fragment.fontSizeOptions
                val checkedItem = fragment.mainAppViewModel.settingFlow.value.writerFontSizeType
                // The stored writerFontSizeType is passed as the pre-checked index into
                // fontSizeOptions. SettingResultListener mode 0 is the branch that writes a
                // returned selectedIndex into writerFontSizeType.
                SingleChoiceDialog.newInstance(title, items, checkedItem, "font_size_setting").show(fragment.childFragmentManager, "font_size_setting")
            }
            20 -> { // font line space setting dialog
                val title = "フォント行間選択"
                val items = fragment.lineSpaceOptions
                val checkedItem = fragment.mainAppViewModel.settingFlow.value.writerLineSpaceType
                // Same pattern as mode 19 for line spacing, under its own request key;
                // SettingResultListener mode 1 writes a returned selectedIndex into
                // writerLineSpaceType.
                SingleChoiceDialog.newInstance(title, items, checkedItem, "font_line_space_setting").show(fragment.childFragmentManager, "font_line_space_setting")
            }
            21 -> { // backup
                fragment.apply {
                    // The database file is shared as a copy in the cache directory. Any old copy
                    // is deleted first because Kotlin's File.copyTo without overwrite throws when
                    // the target already exists.
                    val dbFile = File(requireContext().cacheDir, "novewrite.db")
                    dbFile.delete()
                    val dbPath: File = requireContext().getDatabasePath("novewrite.db")
                    dbPath.copyTo(dbFile)

                    val intent = Intent().apply {
                        // This flag lets the app picked in the chooser read the content URI that
                        // FileProvider builds for the cached copy.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                requireContext(),
                                "com.fentafen.novewrite.fileprovider",
                                dbFile
                            )
                        )
                        type = "text/plain"
                    }
                    startActivity(Intent.createChooser(intent, dbFile.name))
                }
            }
            22 -> { // auto space
                // Modes 22 to 26 and the default branch share one shape: take the current editor
                // settings and save a copy with one flag set to the inverse of its view's checked
                // state. For example, autoSpaceCurrent checked (true) saves isAutoSpace = false.
                val setting = fragment.mainAppViewModel.settingFlow.value
                fragment.mainAppViewModel.saveEditorSetting(
                    setting.copy(
                        isAutoSpace = fragment.binding.autoSpaceCurrent.isChecked.not()
                    )
                )
            }
            23 -> { // auto question after space
                val setting = fragment.mainAppViewModel.settingFlow.value
                fragment.mainAppViewModel.saveEditorSetting(
                    setting.copy(
                        isQuestionAfterSpace = fragment.binding.autoQuestionAfterSpaceCurrent.isChecked.not()
                    )
                )
            }
            24 -> { // three point reader rule
                val setting = fragment.mainAppViewModel.settingFlow.value
                fragment.mainAppViewModel.saveEditorSetting(
                    setting.copy(
                        isThreePointReaderRule = fragment.binding.threepointReaderRuleCurrent.isChecked.not()
                    )
                )
            }
            25 -> { // auto hide wide mode
                val setting = fragment.mainAppViewModel.settingFlow.value
                fragment.mainAppViewModel.saveEditorSetting(
                    setting.copy(
                        isAutoHideWideModeMenu = fragment.binding.autoHideWideModeCurrent.isChecked.not()
                    )
                )
            }
            26 -> { // quick menu one line
                val setting = fragment.mainAppViewModel.settingFlow.value
                fragment.mainAppViewModel.saveEditorSetting(
                    setting.copy(
                        isOneline = fragment.binding.quickMenuOnelineCurrent.isChecked.not()
                    )
                )
            }
            else -> { // show quick action menu
                val setting = fragment.mainAppViewModel.settingFlow.value
                fragment.mainAppViewModel.saveEditorSetting(
                    setting.copy(
                        isShowQuickMenu = fragment.binding.showQuickMenuCurrent.isChecked.not()
                    )
                )
            }
        }
    }
}
