/*
 * Shows a dialog of fonts as single-choice rows, each previewed in its own typeface, and lets the
 * user import a font file from the device. The title and starting selection come from the
 * arguments built by newInstance, and onCreateView reads them. Tapping a row stores that font's
 * path as the selection, while tapping the last row opens a document picker. saveUriFont copies
 * the picked file into a font folder under filesDir on the IO dispatcher and loads it. On success
 * it puts that typeface into the adapter's last slot and selects the file name. The adapter reads
 * the dialog's fonts list and selectedFontName on every bind.
 */
package com.fentafen.novewrite.android.ui.setting

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.setting.listeners.DialogClickListener
import com.fentafen.novewrite.android.FileUtil
import com.fentafen.novewrite.android.databinding.DialogSettingBinding
import com.fentafen.novewrite.android.databinding.ListItemSingleChoiceBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.uimodel.UiFont
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

class FontChoiceDialog : DialogFragment() {

    private val viewModel: MainAppViewModel by activityViewModel()
    private val fonts = UiFont.fontList
    /**
     * Holds a path taken from fonts after a row tap, or a bare file name after an import; the bind
     * logic handles both forms.
     */
    var selectedFontName: String? = null
    /**
     * Assigned in onCreateView, so saveUriFont's success branch needs the view to have been
     * created first.
     */
    internal lateinit var adapter: ChoiceItemAdapter

    // Lets the user pick a font file from the device
    internal val selectFontLauncher = registerForActivityResult(object : ActivityResultContract<Unit, Uri?>() {
        override fun createIntent(context: Context, input: Unit): Intent =
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }

        // The result code is ignored; a cancelled pick comes back without data, so this yields
        // null.
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent?.data
    }, FragmentResultCallback(this, 0)::onActivityResult)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setTitle("My Custom Dialog")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        selectedFontName = requireArguments().getString("Default")

        val binding = DialogSettingBinding.inflate(inflater, container, false).apply {
            // Despite its name, this holds the theme colour used as the label background.
            val fontSize = viewModel.getThemeColor()
            tvLabel.setBackgroundColor(fontSize)
            tvLabel.text = requireArguments().getString("KeyTitle")
            adapter = ChoiceItemAdapter()
            val manager = LinearLayoutManager(requireContext())
            rvList.layoutManager = manager
            rvList.adapter = adapter
            btnCancel.setOnClickListener(DialogClickListener(this@FontChoiceDialog, 0))
            btnSave.setOnClickListener(DialogClickListener(this@FontChoiceDialog, 1))
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is the smaller of the screen width minus 32.dpToPx() and 360.dpToPx(). For
        // example, on a 1080-px screen where those give 96 and 1080, the width is 984.
        dialog?.window?.setLayout(
            min(
                a = resources.displayMetrics.widthPixels - 32.dpToPx(),
                b = 360.dpToPx()
            ), WRAP_CONTENT
        )
    }

    /**
     * The as? cast yields null when the parent is not a ThemeFragment, so the call is skipped
     * there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    // Copies the picked font into the app's font folder and loads it as the last entry
    fun saveUriFont(uri: Uri) {
        lifecycleScope.launch {
            showProgressBlock("") {
                withContext(Dispatchers.IO) {
                    // Reads the display name from the first row of the query. Each !! throws if
                    // the query or the name is null, and File(it).name keeps only the last path
                    // segment.
                    val fileName = requireContext().contentResolver.query(
                        uri,
                        null,
                        null,
                        null,
                        null
                    )!!.use { cursor ->
                        val nameIndex =
                            cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        cursor.moveToFirst()
                        cursor.getString(nameIndex)
                    }!!.let { File(it).name }
                    // Any name containing "ttf" or "otf" anywhere passes, such as "fontttf.zip".
                    // Other names show the toast and leave the IO block before any file is
                    // written.
                    if (!fileName.contains("ttf") && !fileName.contains("otf")) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                requireContext(),
                                "フォントファイルが不正です",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        // Ends only the withContext block; the launched coroutine then finishes
                        // with nothing copied.
                        return@withContext
                    }
                    val fontDir = File(requireContext().filesDir.path + "/font/")
                    val copyFile =
                        File(fontDir, fileName)
                    // Canonical paths are compared, so a name that resolves to any folder other
                    // than the font folder is rejected before writing.
                    if (copyFile.canonicalFile.parentFile != fontDir.canonicalFile) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                requireContext(),
                                "フォントファイルが不正です",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        return@withContext
                    }
                    copyFile.apply {
                        // Creates the font folder on the first import; an existing file with the
                        // same name is overwritten by FileOutputStream.
                        parentFile.mkdirs()
                        requireContext().contentResolver.openInputStream(uri)!!.use { input ->
                            FileOutputStream(this).use { fileOutput ->
                                input.copyTo(fileOutput)
                            }
                        }
                    }
                    // runCatching turns an exception from createFromFile into a failure result;
                    // the path rebuilt here points at the same file as copyFile.
                    runCatching {
                        Typeface.createFromFile(
                            File(
                                requireContext().filesDir.path + "/font/" + copyFile.name
                            )
                        )
                    }.also {
                        // Switches to the main thread because the toast, adapter and selection are
                        // touched there.
                        withContext(Dispatchers.Main) {
                            if (it.isFailure) {
                                Toast.makeText(
                                    requireContext(),
                                    "フォントファイルが不正です",
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                // The selection becomes a bare name such as "MyFont.ttf".
                                // onBindViewHolder's ttf/otf rule then checks rows whose path ends
                                // in "ttf".
                                selectedFontName = copyFile.name
                                // Replaces the last slot (the import row), so that row's title
                                // renders in the imported typeface.
                                adapter.typefaces[adapter.typefaces.size - 1] = it.getOrThrow()
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    inner class ChoiceItemAdapter :
        RecyclerView.Adapter<ChoiceItemAdapter.Holder>() {
        /**
         * Built once per adapter with one entry per font at the same index; entries whose path is
         * empty stay null.
         */
        val typefaces =
            fonts.map {
                with(it) {
                    if (path.isNotEmpty())
                        FileUtil.loadTypeface(requireContext(), it.path)
                    else
                        null
                }
            }.toMutableList()


        inner class Holder(val binding: ListItemSingleChoiceBinding) :
            RecyclerView.ViewHolder(binding.root)

        private val inflater = LayoutInflater.from(requireContext())

        override fun getItemCount(): Int {
            return fonts.size
        }

        override fun onBindViewHolder(
            holder: Holder,
            position: Int
        ) {
            holder.binding.apply {
                (parentFragment as ThemeFragment).calcNeedApplyViews(root as ViewGroup)
                val font = fonts[position]
                // Example: with selectedFontName "MyFont.ttf", a row whose path ends in "ttf" is
                // checked. Otherwise a row is checked only if it is the first whose path equals
                // selectedFontName.
                rbChk.isChecked = if (
                    (selectedFontName?.endsWith("ttf") == true ||
                            selectedFontName?.endsWith("otf") == true) &&
                    fonts[position].path.endsWith("ttf")
                ) {
                    true
                } else {
                    fonts.indexOfFirst { selectedFontName == it.path } == position
                }
                val text = font.name
                tvTitle.text = text
                // A null entry (empty path) falls back to Typeface.DEFAULT.
                tvTitle.typeface = typefaces[position] ?: Typeface.DEFAULT
                root.setOnClickListener {
                    // The last entry of fonts acts as the import row and opens the picker instead
                    // of becoming the selection.
                    if (font == fonts.last()) {
                        selectFontLauncher.launch(Unit)
                    } else {
                        selectedFontName = font.path
                        // A full refresh is needed so the previously checked row rebinds and
                        // unchecks.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {
            return Holder(
                binding = ListItemSingleChoiceBinding.inflate(
                    inflater,
                    parent,
                    false
                ),

                )
        }

    }

    companion object {
        /**
         * Builds the arguments that onCreateView reads; a null selected leaves no row matching by
         * path.
         */
        fun newInstance(selected: String?) =
            FontChoiceDialog().apply {
                arguments = Bundle().apply {
                    putString("KeyTitle", "フォント選択")
                    putString("Default", selected)
                    putString("requestKey", "font_setting")
                }
            }

    }
}
