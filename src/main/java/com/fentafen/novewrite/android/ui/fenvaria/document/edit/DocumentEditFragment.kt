/*
 * Runs the document editor screen: it loads the document through DocumentEditViewModel, shows its
 * title, body and photo list, and saves on every title or body change and on stop. Each emission
 * of editorSettingPair reapplies font size, line spacing, typeface and colours to both text fields
 * and refreshes the setting labels. Settings are changed through buttons that open a single-choice
 * list or a colour picker and pass the choice back to the view model. Picked photos are downscaled
 * and stored as JPEG under filesDir/photo. After a photo is added or a deletion is confirmed, the
 * file is reloaded and the adapter refreshed.
 */
package com.fentafen.novewrite.android.ui.fenvaria.document.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.FileUtil
import com.fentafen.novewrite.android.databinding.FragmentEditDocumentBinding
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SingleChoiceDialog
import com.fentafen.novewrite.android.uimodel.UiFont
import com.fentafen.novewrite.model.DocumentPhoto

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import vadiole.colorpicker.ColorModel
import vadiole.colorpicker.ColorPickerDialog

class DocumentEditFragment : ThemeFragment(), SimpleDialog.ResultListener {
    private lateinit var binding: FragmentEditDocumentBinding
    private lateinit var adapter: DocumentPhotoListAdapter
    private val viewModel by viewModel<DocumentEditViewModel>()
    private val mainViewModel: MainAppViewModel by activityViewModel()

    /**
     * Lazy, so resources are read only on first use, once the fragment is attached. Indexes here
     * line up with the font size indexes kept in the editor settings.
     */
    private val fontSizeOptions: Array<String> by lazy {
        resources.getStringArray(R.array.editor_font_size_options)
    }
    private val fontLineSpacingOptions: Array<String> by lazy {
        resources.getStringArray(R.array.editor_font_line_space_options)
    }
    /**
     * The order matters: the font_setting result is an index into this list, and the dialog is
     * built from the names in this same order.
     */
    private val fonts = UiFont.fontList

    /**
     * Registered at construction, as the Activity Result API requires for a fragment. A cancelled
     * pick gives an empty list, and saveFiles still saves and reloads.
     */
    private val photoPicker = registerForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        saveFiles(uris)
    }

    /**
     * Only a positive answer is acted on; other results are ignored. Positive answers from dialogs
     * other than the delete confirmation go to the superclass.
     */
    override fun onSimpleDialogResult(dialogId: String, result: SimpleDialog.Result) {
        when (result) {
            is SimpleDialog.Result.POSITIVE -> {
                when (dialogId) {
                    "deleteDialog" -> {
                        lifecycleScope.launch {
                            // The photo id was put in the dialog bundle by deletePhoto; the bundle
                            // is assumed present here.
                            val id = result.bundle!!.getLong("id")
                            viewModel.deletePhoto(id)
                            // The file is reloaded so that documentPhotoList no longer holds the
                            // deleted photo before the adapter is refilled.
                            viewModel.initFile()

                            withContext(Dispatchers.Main) {
                                adapter.setItems(viewModel.file.documentPhotoList)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }

                    else -> super.onSimpleDialogResult(dialogId, result)
                }
            }

            else -> {}
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.edit_document, menu)
    }

    override fun handleMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.editor_setting -> {
                // The editor_setting item flips the boolean in progress, which must be non-null;
                // the superclass result is returned whatever the item.
                viewModel.progress.value = !(viewModel.progress.value!!)
            }
        }

        return super.handleMenuItem(menuItem)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditDocumentBinding.inflate(inflater)
        adapter = DocumentPhotoListAdapter(
            applyThemeAction = this::calcNeedApplyViews,
            deleteAction = this::deletePhoto,
            openAction = this::openPhoto,
        )

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.rvPhoto.adapter = adapter
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching the lifecycle owner stops the binding from observing view model data while the
        // view is being torn down.
        binding.lifecycleOwner = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()

        // Launched in GlobalScope, so this save is not cancelled when the fragment's lifecycle
        // ends.
        GlobalScope.launch {
            saveEditor()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lambdas below capture this view's binding rather than whatever the lateinit field holds
        // after a later onCreateView.
        val binding = binding

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.initFile()

            adapter.setItems(viewModel.file.documentPhotoList)
            // LiveData also delivers any value it already holds when observation starts, so a save
            // can run right after loading; each later edit launches another save.
            viewModel.title.observe(viewLifecycleOwner) {
                GlobalScope.launch {
                    saveEditor()
                }
            }

            viewModel.content.observe(viewLifecycleOwner) {
                GlobalScope.launch {
                    saveEditor()
                }
            }
        }

        // Request keys here must match those passed to openFragmentList below; each result carries
        // the chosen position as selectedIndex.
        childFragmentManager.setFragmentResultListener("font_size_setting", this) { _, bundle ->
            viewModel.setFontSize(bundle.getInt("selectedIndex"))
        }

        childFragmentManager.setFragmentResultListener("font_line_space_setting", this) { _, bundle ->
            viewModel.setFontLineSpace(bundle.getInt("selectedIndex"))
        }

        childFragmentManager.setFragmentResultListener("font_setting", this) { _, bundle ->
            val selected = bundle.getInt("selectedIndex")
            viewModel.setFont(fonts[selected].path)
        }

        binding.btnAddPhoto.setOnClickListener {
            photoPicker.launch("image/*")
        }

        binding.btnFont.setOnClickListener {
            openFragmentList(
                "font_setting",
                fonts.map {
                    it.name
                }.toTypedArray()
            )
        }

        binding.btnFontSize.setOnClickListener {
            openFragmentList(
                "font_size_setting",
                fontSizeOptions
            )
        }

        binding.btnFontLineSpacing.setOnClickListener {
            openFragmentList(
                "font_line_space_setting",
                fontLineSpacingOptions
            )
        }

        // The picker starts from the document's own colour or, if none is set, the theme colour; a
        // chosen colour is stored as a copy of the current setting with only that field changed.
        binding.btnBackgroundColor.setOnClickListener {
            ColorPickerDialog.Builder()
                .setInitialColor(viewModel.specificEditorSetting.value.backgroundColor ?: ContextCompat.getColor(requireContext(), R.color.secondaryBackground))
                .setColorModel(ColorModel.RGB)
                .setButtonOkText(android.R.string.ok)
                .setButtonCancelText(android.R.string.cancel)
                .onColorSelected { viewModel.updateEditorSetting(viewModel.specificEditorSetting.value.copy(backgroundColor = it)) }
                .create()
                .show(childFragmentManager, "color_picker")
        }

        binding.btnTextColor.setOnClickListener {
            ColorPickerDialog.Builder()
                .setInitialColor(viewModel.specificEditorSetting.value.textColor ?: ContextCompat.getColor(requireContext(), R.color.textColorPrimary))
                .setColorModel(ColorModel.RGB)
                .setButtonOkText(android.R.string.ok)
                .setButtonCancelText(android.R.string.cancel)
                .onColorSelected { viewModel.updateEditorSetting(viewModel.specificEditorSetting.value.copy(textColor = it)) }
                .create()
                .show(childFragmentManager, "color_picker")
        }

        binding.loadOtherSetting.setOnClickListener {
            viewModel.loadOtherSetting()
        }

        updateActionBar(true)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.editorSettingPair.collect { pair ->
                val (editorSetting, specificEditorSetting) = pair

                // A document's fontSize is an index into editorSetting.fontSizeOptions; without
                // one, the writer-wide size from getWriterFontSize is used.
                val fontSize = specificEditorSetting.fontSize?.let { editorSetting.fontSizeOptions[it] } ?: editorSetting.getWriterFontSize()
                binding.editTitle.textSize = fontSize.toFloat()
                // The returned value is the font's recommended distance between lines in pixels,
                // read after the new size is applied.
                val fm = binding.editTitle.paint.getFontMetricsInt(null)

                val lineSpacing = specificEditorSetting.lineSpace?.let { editorSetting.lineSpaceOptions[it] } ?: editorSetting.lineSpaceOptions[editorSetting.writerLineSpaceType]
                // The extra spacing tops the font's own line height up to textSize × factor. With
                // a 48 px size, a 1.5 factor and a 56 px line height, it adds 16 px so each line
                // takes 72 px.
                binding.editTitle.setLineSpacing(
                    (binding.editTitle.textSize * lineSpacing) - fm, 1f
                )
                binding.editBody.textSize = fontSize.toFloat()

                // A non-null font is a path handed to FileUtil.loadTypeface, and the same typeface
                // is applied to the title and body.
                val fontPath = specificEditorSetting.font
                if (fontPath != null) {
                    val typeface = FileUtil.loadTypeface(requireContext(), fontPath)
                    binding.editBody.typeface = typeface
                    binding.editTitle.typeface = typeface
                } else {
                    // Null (the theme names no font) gives the default typeface.
                    val typeface = mainViewModel.typefaceFlow.value
                    binding.editBody.typeface = typeface
                    binding.editTitle.typeface = typeface
                }

                val backgroundColor = specificEditorSetting.backgroundColor
                if (backgroundColor != null) {
                    binding.editBody.setBackgroundColor(backgroundColor)
                    binding.editTitle.setBackgroundColor(backgroundColor)
                } else {
                    binding.editBody.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.secondaryBackground))
                    binding.editTitle.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.secondaryBackground))
                }

                val textColor = specificEditorSetting.textColor
                if (textColor != null) {
                    binding.editBody.setTextColor(textColor)
                    binding.editTitle.setTextColor(textColor)
                } else {
                    binding.editBody.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorPrimary))
                    binding.editTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorPrimary))
                }

                // Labels use the same index as the applied values, falling back to the writer-wide
                // index when the document sets none.
                binding.fontSizeCurrent.text = specificEditorSetting.fontSize?.let { fontSizeOptions[it] } ?: fontSizeOptions[editorSetting.writerFontSizeType]
                binding.fontLineSpacingCurrent.text = specificEditorSetting.lineSpace?.let { fontLineSpacingOptions[it] } ?: fontLineSpacingOptions[editorSetting.writerLineSpaceType]
                // Paths ending in .ttf or .otf get the custom font label. Other paths are looked
                // up in fonts, and with no path the theme's font is looked up; a miss shows the
                // default label.
                binding.fontCurrent.text = if (fontPath?.endsWith(".ttf") == true || fontPath?.endsWith(".otf") == true) {
                    "カスタムフォント"
                } else {
                    if (fontPath != null) {
                        fonts.find { it.path == fontPath }?.name ?: "デフォルト"
                    } else {
                        val theme = mainViewModel.uiThemeFlow.value
                        val uiFont = fonts.find { it.path == theme.font }?.name ?: "デフォルト"
                        uiFont
                    }
                }
                binding.backgroundCurrent.backgroundTintList = ColorStateList.valueOf(backgroundColor ?: ContextCompat.getColor(requireContext(), R.color.secondaryBackground))
                binding.textColorCurrent.backgroundTintList = ColorStateList.valueOf(textColor ?: ContextCompat.getColor(requireContext(), R.color.textColorPrimary))
            }
        }
    }

    /**
     * The id travels in the dialog's bundle and comes back in onSimpleDialogResult under the
     * deleteDialog case.
     */
    private fun deletePhoto(photo: DocumentPhoto) {
        val builder = SimpleDialog.Builder()
        builder.setMessage("この写真を削除しますか？")
        builder.setPositiveButton()
        builder.setNegativeButton()
        builder.bundle.putAll(Bundle().apply {
            putLong("id", photo.id)
        })
        builder.build().show(childFragmentManager, "deleteDialog")
    }

    private fun openPhoto(index: Int) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // One file URI is built per photo in list order, so the index passed in picks the same
        // photo in the zoom view.
        val list = viewModel.file.documentPhotoList.map {
            Uri.fromFile(File(requireContext().filesDir.path + "/photo/" + it.localName)).toString()
        }
        val fragment = DocumentPhotoZoomFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList("items", ArrayList(list))
                putInt("index", index)
            }
        }
        // The zoom fragment is added on top of the editor and put on the back stack, so going back
        // removes it and shows the editor again.
        transaction
            .add(R.id.fragment_container, fragment)
            .addToBackStack("")
            .commit()
    }


    private fun saveFiles(files: List<Uri>) {
        lifecycleScope.launch {
            showProgressBlock("") {
                // The editor state is written before any photo is added.
                viewModel.save(true)

                files.forEach {
                    // Each picked URI is asked for its display name; the provider must return a
                    // row with that column.
                    val displayName = requireContext().contentResolver.query(it, null, null, null, null)!!.use { cursor ->
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        cursor.moveToFirst()
                        cursor.getString(nameIndex)
                    }
                    val photoDir = File(requireContext().filesDir.path + "/photo/")
                    // The provider's display name becomes the file name, with a number put in
                    // front of it while that name is already taken, so no existing file is replaced.
                    var localName = displayName
                    var suffix = 1
                    while (File(photoDir, localName).exists()) {
                        // For example, if a.jpg exists the name becomes 1_a.jpg, and if that also
                        // exists, 2_a.jpg.
                        localName = "${suffix++}_$displayName"
                    }
                    val outFile = File(requireContext().filesDir.path + "/photo/" + localName)
                    // The canonical path must lie inside the photo folder; a display name that
                    // resolves outside it makes the check fail.
                    if (!outFile.canonicalPath.startsWith(photoDir.canonicalPath + File.separator)) {
                        // 写真フォルダの外を指す名前の画像は登録しない
                        return@forEach
                    }
                    outFile.parentFile.mkdirs()

                    requireContext().contentResolver.openInputStream(it)!!.use { inputStream ->
                        // 1. サイズだけ読み取る（inJustDecodeBounds = true）
                        val options = BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                        }
                        // The bounds pass consumes the stream without building a bitmap, so a
                        // second stream is opened below for the real decode.
                        BitmapFactory.decodeStream(inputStream, null, options)

                        // 2. 元画像のサイズ
                        val width = options.outWidth
                        val height = options.outHeight

                        // 3. ロード後のサイズを計算
                        val maxSize = 10 * 1024 * 1024 // 10MBを超えないようにしたいケース
                        var sampleSize = 1

                        // 10MB超えているかざっくり判定
                        while ((width / sampleSize) * (height / sampleSize) * 4 > maxSize) {
                            sampleSize *= 2
                        }

                        // 4. 実際に画像をデコード
                        requireContext().contentResolver.openInputStream(it)!!.use { inputStream ->
                            val decodeOptions = BitmapFactory.Options().apply {
                                inSampleSize = sampleSize
                            }

                            // Whatever the source format, the stored file is JPEG-encoded at
                            // quality 80, under the name chosen above.
                            val bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions)

                            if (bitmap != null) {
                                // 5. 圧縮して保存
                                outFile.outputStream().use { output ->
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
                                }
                            } else {
                                // デコードできなかった画像は登録しない
                                return@forEach
                            }
                        }
                    }

                    // 6. 写真を追加
                    viewModel.addPhoto(localName)
                }

                // Reloading picks up the photos added in the loop before the adapter is refilled.
                viewModel.initFile()

                withContext(Dispatchers.Main) {
                    adapter.setItems(viewModel.file.documentPhotoList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A list to pick one of; the choice comes back under requestKey as "selectedIndex".
     */
    private fun openFragmentList(requestKey: String, items: Array<String>) {
        // The dialog is shown under the request key as its tag, and the result listeners
        // registered in onViewCreated match on that same key.
        SingleChoiceDialog.newInstance(null, items, 0, requestKey)
            .show(childFragmentManager, requestKey)
    }

    /**
     * Shared by onStop and the title and body observers; unlike saveFiles, it passes false to
     * save.
     */
    private suspend fun saveEditor() {
        viewModel.save(false)
    }

    companion object
}
