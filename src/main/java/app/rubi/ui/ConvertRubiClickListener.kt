/*
 * Handles clicks on the rubi conversion screen, chosen by kind, using the view model's converted
 * text. Kind 0 opens CopyConvertPageFragment with title, content and the selected site type id,
 * kind 1 copies the text to the clipboard, and any other kind shares it through a chooser.
 */
package app.rubi.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.ConvertRubiFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.CopyConvertPageFragment

class ConvertRubiClickListener(
    val fragment: ConvertRubiFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {

        with (ConvertRubiFragment) {
            when (kind) {
                0 -> with(fragment.requireActivity().supportFragmentManager.beginTransaction()) {
                    // Each !! throws if the page state, its name, the converted text or the site
                    // type list is null; the site type is found by the spinner's selected
                    // position, so the list must line up with the spinner items.
                    val title = fragment.viewModel.pageState.value!!.name!!
                    val content = fragment.viewModel.convertedText.value!!
                    val siteType = fragment.viewModel.siteTypes!![fragment.binding.spinnerSiteType.selectedItemPosition].id
                    // Adding rather than replacing keeps the current fragment under the new one,
                    // and the back stack entry lets back return here.
                    add(
                        R.id.fragment_container, CopyConvertPageFragment().apply {
                            arguments = Bundle().apply {
                                putString("title", title)
                                putString("content", content)
                                putInt("siteType", siteType)
                            }
                        },
                        null
                    )
                    addToBackStack("")
                    commit()
                }

                1 -> {
                    (fragment.requireActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText(
                            fragment.viewModel.convertedText.value!!,
                            fragment.viewModel.convertedText.value!!,
                        ))
                    // Android 13 (API 33) and later shows its own clipboard confirmation, so the
                    // toast appears only on 32 and below.
                    if (Build.VERSION.SDK_INT <= 32) Toast.makeText(
                        fragment.requireContext(), "コピーしました。",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                else -> fragment.startActivity(
                    Intent.createChooser(
                        Intent().apply {
                            // The text is sent as EXTRA_TEXT with a text/plain type, and the same
                            // text serves as the chooser title.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, fragment.viewModel.convertedText.value)
                        },
                        fragment.viewModel.convertedText.value,
                    )
                )
            }
        }
    }

}
