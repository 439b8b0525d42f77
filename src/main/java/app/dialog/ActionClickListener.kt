/*
 * Routes button and list-item clicks from many screens through one listener that picks its
 * behavior from an integer action code. The constructor takes untyped owner and item values, and
 * each branch casts them to the types that code expects. Dialog branches read their input views,
 * post a fragment result under a fixed or argument-supplied request key, and then dismiss. Adapter
 * branches call a method on the owning adapter or update its selection and refresh it. Code 20
 * runs another listener of this class and then dismisses a snackbar.
 */
package app.dialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.firebase.ui.auth.ui.email.EmailLinkFragment
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt
import com.google.android.material.snackbar.Snackbar
import com.fentafen.novewrite.android.databinding.DialogNovelListSettingBinding
import com.fentafen.novewrite.android.databinding.DialogPageListSettingBinding
import com.fentafen.novewrite.android.databinding.DialogRubiInputBinding
import com.fentafen.novewrite.android.databinding.DialogSasieInputBinding
import com.fentafen.novewrite.android.databinding.DialogSingleInputBinding
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SingleInputDialog
import com.fentafen.novewrite.android.ui.customview.SingleSelectDialog
import com.fentafen.novewrite.android.ui.customview.SortSelectDialog
import com.fentafen.novewrite.android.ui.history.PageHistoryListAdapter
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentPhotoListAdapter
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.BoutenInputDialog
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.RubiInputDialog
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.SasieInputDialog
import com.fentafen.novewrite.android.ui.fenvaria.page.list.FolderListAdapter
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListAdapter
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListSettingDialog
import com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotListAdapter
import com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeListAdapter
import com.fentafen.novewrite.android.ui.novels.list.NovelListSettingDialog
import com.fentafen.novewrite.android.ui.setting.FontChoiceDialog
import com.fentafen.novewrite.android.ui.setting.quickmenu.AddQuickMenuDialog
import com.fentafen.novewrite.android.uimodel.UiFont
import com.fentafen.novewrite.android.uimodel.UiTheme
import com.fentafen.novewrite.model.DocumentPhoto
import com.fentafen.novewrite.model.NovelListDisplaySetting
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.PageHistory
import com.fentafen.novewrite.model.PageListDisplaySetting
import com.fentafen.novewrite.model.PageListItem
import vadiole.colorpicker.ColorPickerDialog
import vadiole.colorpicker.ColorPickerView

/**
 * The owner and item pairing must match the action code, because each branch casts them without
 * checking and a mismatch throws ClassCastException at click time.
 */
class ActionClickListener(
    val action: Int,
    val owner: Any,
    val item: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Codes 0 to 20 have their own branches, and any other value, including negatives, falls
        // through to the page-history delete.
        when (action) {
            // The photo list adapter receives the clicked photo for deletion.
            0 -> {
                (owner as DocumentPhotoListAdapter)
                    .deleteAction(item as DocumentPhoto)
            }

            // The sign-in branches pass the item, cast to String, straight into the Firebase UI
            // screens' own handlers.
            1 -> {
                (owner as EmailLinkFragment).onTroubleSigningIn(item as String)
            }

            2 -> {
                (owner as WelcomeBackIdpPrompt).onSignInClick(item as String)
            }

            // Only the content field of the rubi input layout is read here; the rubi field is
            // ignored.
            3 -> {
                val input = (item as DialogRubiInputBinding).etContent.text.toString()
                owner as BoutenInputDialog
                val bundle = bundleOf("result" to input)
                // 結果通知
                owner.setFragmentResult("BoutenInputDialog", bundle)
                owner.dismiss()
            }

            // Sends both the base text and its rubi under the keys "result" and "rubi".
            4 -> {
                val contentInput = (item as DialogRubiInputBinding).etContent.text.toString()
                val rubiInput = item.etRubi.text.toString()
                owner as RubiInputDialog
                val bundle = bundleOf("result" to contentInput, "rubi" to rubiInput)
                // 結果通知
                owner.setFragmentResult("RubiInput", bundle)
                owner.dismiss()
            }

            // In this branch the owner holds the binding and the item holds the dialog, the
            // reverse of codes 3 and 4.
            5 -> {
                val input = (owner as DialogSasieInputBinding).etContent.text.toString()
                // Group 1 captures the leading digits of the host, and greedy group 2 captures
                // everything after the host up to the last slash, which must follow it. find
                // matches anywhere in the input, so surrounding text is allowed.
                val matchResult = Regex("""https://([0-9]+).mitemin.net/(.+)/""")
                    .find(input)
                item as SasieInputDialog
                // When nothing matches, an error dialog opens in the dialog's child fragment
                // manager and the method returns without dismissing, so the user can correct the
                // URL.
                if (matchResult == null || matchResult.groups.size < 2) {
                    val builder = SimpleDialog.Builder()
                    builder.bundle.putString("KeyTitle", "エラー")
                    builder.setMessage("不正なURLです。\nみてみん様のURLを入力してください。\n\n例）https://23.mitemin.net/i3724/")
                    builder.bundle.putString("KeyPositiveText", "閉じる")
                    val dialog = builder.build()
                    dialog.show(item.childFragmentManager, "errorDialog")
                    return
                }
                // 結果通知
                val bundle = bundleOf("result" to "<${matchResult.groupValues[2]}|${matchResult.groupValues[1]}>")
                // The path comes before the number, so host number 5 with path "abc" produces
                // "<abc|5>".
                item.setFragmentResult("SasieInputDialog", bundle)
                item.dismiss()
            }

            // Stores the selected folder id and redraws the whole list so the previous selection
            // loses its highlight.
            6 -> {
                val id = (item as PageFolder).id
                owner as FolderListAdapter
                owner.selectedId = id
                owner.notifyDataSetChanged()
            }

            7 -> {
                (owner as PageListAdapter).moveFolder(item as PageListItem)
            }

            // The item here must be a boxed Long folder id, not a PageFolder.
            8 -> {
                owner as PageListFragment
                owner.pageListViewModel.setFolderId(item as Long)
            }

            9 -> {
                owner as PageListSettingDialog
                with(item as DialogPageListSettingBinding) {
                    // The display setting is rebuilt from the checkboxes and the grid seek bar,
                    // and the sort is copied from the current view-model value because this dialog
                    // does not change it.
                    owner.viewModel.saveDisplaySetting(
                        PageListDisplaySetting(
                            chkTitle.isChecked,
                            chkDetail.isChecked,
                            chkUpdate.isChecked,
                            chkMenu.isChecked,
                            sbGrid.progress,
                            chkLocal.isChecked,
                            owner.viewModel.displaySettings.value.sort,
                        )
                    )
                }
                owner.dismiss()
            }

            10 -> {
                (owner as PlotListAdapter).run {
                    onBorderClick(items, (item as PlotListAdapter.BorderHolder).bindingAdapterPosition)
                }
            }

            11 -> {
                (owner as ThemeListAdapter).callback(item as UiTheme)
            }

            12 -> {
                owner as NovelListSettingDialog
                with(item as DialogNovelListSettingBinding) {
                    // The checkbox values go in positionally. chkF is negated before it is passed,
                    // and the existing sort order is carried over unchanged.
                    owner.viewModel.updateDisplaySetting(
                        NovelListDisplaySetting(
                            chkA.isChecked,
                            chkB.isChecked,
                            chkC.isChecked,
                            chkD.isChecked,
                            chkE.isChecked,
                            sbOpacity.progress,
                            !chkF.isChecked,
                            owner.viewModel.displaySettingFlow.value.sortOrder,
                            chkG.isChecked,
                        )
                    )
                }
                owner.dismiss()
            }

            13 -> {
                val selectedFontName = (item as UiFont).path
                owner as FontChoiceDialog
                // A path ending in a font-file suffix opens the file picker instead of selecting
                // that entry. Any other entry becomes the selection, and the adapter redraws to
                // show it.
                if (selectedFontName.endsWith(".ttf") || selectedFontName.endsWith(".otf")) {
                    owner.selectFontLauncher.launch(Unit)
                } else {
                    owner.selectedFontName = selectedFontName
                    owner.adapter.notifyDataSetChanged()
                }
            }

            // This branch reuses the rubi input layout: the rubi field becomes "inputValue" and
            // the content field becomes "label".
            14 -> {
                val result = bundleOf(
                    "inputValue" to (item as DialogRubiInputBinding).etRubi.text.toString(),
                    "label" to item.etContent.text.toString(),
                )
                owner as AddQuickMenuDialog
                // "id" is added only when the dialog has arguments, and Bundle.getLong gives 0 if
                // the key is absent.
                owner.arguments?.run {
                    result.putLong("id", getLong("id"))
                }
                owner.setFragmentResult("AddQuickMenu", result)
                owner.dismiss()
            }

            15 -> {
                val activity = item as MainActivity
                // runCatching discards any failure from completing the update, so the snackbar is
                // dismissed either way.
                runCatching {
                    activity.getMainViewModel().appUpdateManager.completeUpdate()
                }
                (owner as Snackbar).dismiss()
            }

            16 -> {
                val dialog = owner as ColorPickerDialog
                // A null listener skips the callback, but the picker still closes.
                dialog.listener?.invoke((item as ColorPickerView).currentColor)
                dialog.dismiss()
            }

            17 -> {
                owner as SingleInputDialog
                // The !! throws if the dialog was created without a "requestKey" argument.
                val key = owner.requireArguments().getString("requestKey")!!
                val result = bundleOf(
                    "result" to (item as DialogSingleInputBinding).etContent.text.toString(),
                )
                // -1 marks that no id was supplied, so "result_id" is forwarded only when a real
                // id was given.
                if (owner.requireArguments().getLong("result_id", -1) != -1L) {
                    result.putLong("result_id", owner.requireArguments().getLong("result_id", -1))
                }
                owner.setFragmentResult(
                    key,
                    result,
                )
                owner.dismiss()
            }

            18 -> {
                val position = (item as SingleSelectDialog.ChoiceItemAdapter.Holder).bindingAdapterPosition
                owner as SingleSelectDialog
                // The index is stored before the dismiss, and the result bundle reads it back from
                // selectedIndex. The arguments are still read after the dismiss to build the
                // result.
                owner.selectedIndex = position
                owner.dismiss()
                val key = owner.requireArguments().getString("requestKey")!!
                val result = bundleOf(
                    "index" to owner.selectedIndex,
                    "option_id" to owner.requireArguments().getLong("option_id")
                )
                owner.setFragmentResult(
                    key,
                    result,
                )
            }

            19 -> {
                owner as SortSelectDialog
                // Worked example: the third row (position 2) with ascending selected gives 2 * 2 +
                // 1 = 5, and with ascending not selected it gives 4. Even values therefore mean
                // ascending was not selected.
                val key = owner.requireArguments().getString("requestKey")!!
                // 項目位置 * 2 + 昇順なら 1
                val result = bundleOf(
                    "index" to ((item as SortSelectDialog.ChoiceItemAdapter.Holder).bindingAdapterPosition * 2) +
                        if (owner.binding.ivAsc.isSelected) 1 else 0,
                )
                owner.setFragmentResult(
                    key,
                    result,
                )
                owner.dismiss()
            }

            20 -> {
                // Runs the wrapped listener's own action with the same view first, then dismisses
                // the snackbar.
                owner as Snackbar
                (item as ActionClickListener).onClick(v)
                owner.dismiss()
            }

            else -> {
                // The fallback for every unlisted code deletes the clicked history entry.
                owner as PageHistoryListAdapter
                owner.delete(item as PageHistory)
            }
        }
    }
}
