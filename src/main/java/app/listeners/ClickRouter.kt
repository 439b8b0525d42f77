/*
 * Routes clicks from many screens through one View.OnClickListener: the kind given at construction
 * picks a branch in onClick. That branch casts target to the type it expects, then dismisses a
 * dialog, opens another dialog or fragment, or saves settings. A given instance always takes the
 * same branch, so kind and target must be paired when the listener is built. A target of any other
 * type throws ClassCastException on the first click. No state is kept between clicks.
 */
package app.listeners

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.fentafen.novewrite.R
import com.fentafen.novewrite.model.ApplicationSetting
import com.fentafen.novewrite.model.setBooleanWithTimestamp
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl

// Shared click listener: `kind` selects the action performed on `target`.
class ClickRouter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {

    /**
     * Runs on each click. The view argument is used only by kinds 0 and 1; every other branch acts
     * on target alone.
     */
    override fun onClick(view: View) {
        // Kinds 0 through 20 each have their own branch, and any other value, negative or above
        // 20, falls through to the else branch.
        when (kind) {
            // The clicked view's id, not a fixed value, picks the tab, so one listener of this
            // kind can serve several tab views.
            0 -> { val id = view.id; (target as com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaFragment).selectTab(id) }
            1 -> { com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment.h(target as com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment, view) }
            2 -> {
                (target as com.google.android.material.datepicker.MaterialDatePicker<*>).i()
                throw NullPointerException()
            }
            3 -> { (target as com.fentafen.novewrite.android.ui.fenvaria.page.edit.BoutenInputDialog).dismiss() }
            4 -> { (target as com.fentafen.novewrite.android.ui.fenvaria.page.edit.QuickMenuView).onClickMenuListener?.onClickMenu(null) }
            5 -> {
                val dialog = target as com.fentafen.novewrite.android.ui.fenvaria.page.edit.ReformatDialog
                val appSettingUseCase = dialog.appSettingUseCase.value
                val textFormatSetting = dialog.textFormatSetting.value
                val textFormatAutoSpace = dialog.binding.chkAutospace.isChecked
                val textFormatAfterSpace = dialog.binding.chkKantan.isChecked
                val textFormatThreePointReaderRule = dialog.binding.chkThreepoint.isChecked
                // The copy keeps every field of the current text format setting except the three
                // taken from the checkboxes.
                val newSettings = textFormatSetting.copy(
                    textFormatAutoSpace = textFormatAutoSpace,
                    textFormatAfterSpace = textFormatAfterSpace,
                    textFormatThreePointReaderRule = textFormatThreePointReaderRule,
                )
                // Persist the text format settings and publish them to observers
                val preferenceRepository = (appSettingUseCase as AppSettingUseCaseImpl).preferenceRepository as PreferenceRepositoryImpl
                // Only the concrete repository exposes settings and textFormatSettingFlow, so
                // appSettingUseCase and its repository must be these Impl classes or the casts
                // above throw.
                val settings = preferenceRepository.settings
                settings.setBooleanWithTimestamp("flutter.text_format_auto_space", textFormatAutoSpace)
                settings.setBooleanWithTimestamp("flutter.text_format_after_space", textFormatAfterSpace)
                settings.setBooleanWithTimestamp("flutter.text_format_three_point_reader_rule", textFormatThreePointReaderRule)
                // Observers of textFormatSettingFlow receive newSettings here, after all three
                // preference keys have been written.
                preferenceRepository.textFormatSettingFlow.value = newSettings
                // The checkboxes are read a second time for the fragment result, and nothing in
                // between changes them, so these flags equal the values just stored.
                val textFormatAutoSpaceBinding = dialog.binding.chkAutospace.isChecked
                val textFormatAfterSpaceBinding = dialog.binding.chkKantan.isChecked
                val textFormatThreePointReaderRuleBinding = dialog.binding.chkThreepoint.isChecked
                val result = bundleOf(
                    kotlin.Pair("isAutoSpace", textFormatAutoSpaceBinding),
                    kotlin.Pair("isQuestionAfterSpace", textFormatAfterSpaceBinding),
                    kotlin.Pair("isThreePointReaderRule", textFormatThreePointReaderRuleBinding),
                )
                // The result is set before dismiss, so a listener for the ReformatDialog request
                // key gets the three flags under isAutoSpace, isQuestionAfterSpace and
                // isThreePointReaderRule.
                dialog.setFragmentResult("ReformatDialog", result)
                dialog.dismiss()
            }
            6 -> { (target as com.fentafen.novewrite.android.ui.fenvaria.page.edit.RubiInputDialog).dismiss() }
            7 -> { (target as com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListSettingDialog).dismiss() }
            8 -> { (target as com.fentafen.novewrite.android.ui.fenvaria.page.list.import_.PageImportFragment).importLauncher.a("text/plain") }
            9 -> { val fragment = target as com.fentafen.novewrite.android.ui.fenvaria.page.list.order.PageOrderEditFragment
                // savedPosition is passed as the preselected index into the seven sort labels
                // below, so valid values run from 0 to 6.
                com.fentafen.novewrite.android.ui.customview.SortSelectDialog.newInstance(
                    defaultSelect = fragment.savedPosition,
                    items = kotlin.arrayOf("更新日", "作成日", "【フォルダ優先】更新日", "【フォルダ優先】作成日", "【本文優先】更新日", "【本文優先】作成日", "タイトル"),
                ).show(fragment.childFragmentManager, "sort")
            }
            10 -> { val fragment = target as com.fentafen.novewrite.android.ui.fenvaria.page.list.search.PageSearchListFragment
                // A folder with a null name is listed as an empty string, so items keeps one entry
                // per folder and its indices line up with defaultItems.
                val items = fragment.mainAppViewModel.folderListFlow
                    .value
                    .map { it.name ?: "" }
                    .toTypedArray()
                // Indices of the selected folders in list order, e.g. folders with ids 5, 9, 2 and
                // selected ids {9, 2} give [1, 2]; an empty selection gives an empty array.
                val defaultItems: IntArray = fragment.mainAppViewModel.folderListFlow
                    .value
                    .mapIndexedNotNull { index, pageFolder ->
                        if (fragment.mainAppViewModel.selectedFolderIdsFlow.value.contains(pageFolder.id)) {
                            index
                        } else {
                            null
                        }
                    }
                    .toIntArray()
                // Arguments go in under the names KeyTitle, ChoiceItems, Default and requestKey,
                // and requestKey is set to selectFolder, the same string used as the show tag.
                val dialog = com.fentafen.novewrite.android.ui.customview.MultiChoiceDialog()
                val bundle = Bundle()
                bundle.putString("KeyTitle", "フォルダ選択")
                bundle.putStringArray("ChoiceItems", items)
                bundle.putIntArray("Default", defaultItems)
                bundle.putString("requestKey", "selectFolder")
                dialog.arguments = bundle
                dialog.show(fragment.childFragmentManager, "selectFolder")
            }
            11 -> { val fragment = target as com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotListFragment
                // The order editor is added on top of the activity's fragment_container rather
                // than replacing what is there, and the back stack entry lets Back remove it
                // again.
                val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                // The view model's id is handed to the editor as the long argument named id.
                val id = fragment.mainAppViewModel.id
                val orderEditFragment = com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotOrderEditFragment()
                val bundle = Bundle()
                bundle.putLong("id", id)
                orderEditFragment.arguments = bundle
                transaction.add(R.id.fragment_container, orderEditFragment)
                transaction.addToBackStack("")
                transaction.commit()
            }
            // Same steps as kind 11, applied to the theme list and ThemeOrderEditFragment.
            12 -> { val fragment = target as com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeListFragment
                val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                val id = fragment.mainAppViewModel.id
                val orderEditFragment = com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeOrderEditFragment()
                val bundle = Bundle()
                bundle.putLong("id", id)
                orderEditFragment.arguments = bundle
                transaction.add(R.id.fragment_container, orderEditFragment)
                transaction.addToBackStack("")
                transaction.commit()
            }
            13 -> { (target as com.fentafen.novewrite.android.ui.novels.list.InformationDialog).dismiss() }
            14 -> { (target as com.fentafen.novewrite.android.ui.novels.list.NovelListSettingDialog).dismiss() }
            15 -> { (target as com.fentafen.novewrite.android.ui.setting.quickmenu.AddQuickMenuDialog).dismiss() }
            // Opens AddQuickMenuDialog with all three arguments null, shown under the child
            // fragment manager of the quick menu settings fragment.
            16 -> { com.fentafen.novewrite.android.ui.setting.quickmenu.AddQuickMenuDialog.newInstance(null, null, null)
                .show((target as com.fentafen.novewrite.android.ui.setting.quickmenu.SettingQuickMenuFragment).childFragmentManager, "AddQuickMenuDialog")
            }
            17 -> { (target as vadiole.colorpicker.`ColorPickerDialog$onCreateDialog$1`).a.dismiss() }
            18 -> { (target as com.fentafen.novewrite.android.ui.customview.SimpleTextDialog).dismiss() }
            19 -> { (target as com.fentafen.novewrite.android.ui.customview.SingleInputDialog).dismiss() }
            20 -> { (target as com.fentafen.novewrite.android.ui.customview.TextCountDialog).dismiss() }
            else -> {
                // Every kind not matched above lands here, so a wrong kind paired with any other
                // target throws ClassCastException. The current value of applicationSettingFlow is
                // copied with the fixed arguments shown and saved through the view model.
                val fragment = target as com.fentafen.novewrite.android.ui.history.PageHistoryListFragment
                fragment.mainAppViewModel.value.saveApplicationSetting(
                    ApplicationSetting.copy(fragment.mainAppViewModel.value.applicationSettingFlow.value, 0L, null, null, null, 447)
                )
            }
        }
    }
}
