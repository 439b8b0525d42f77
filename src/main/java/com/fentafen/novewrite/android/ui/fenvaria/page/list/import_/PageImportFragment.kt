/*
 * Builds the screen for importing several text files as pages. Files chosen through the system
 * content picker reach `saveFiles`, which hands them to the view model and refreshes the preview.
 * Any change to the three spinners or the ruby switch rebuilds the preview from the first selected
 * file, using the current state of all four controls. Save passes those same settings to the view
 * model and then pops this screen. The view model's `files` list and `binding` are the state that
 * the listeners, the preview and the save path share.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.import_

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentPageImportBinding
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.ThemeFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel

class PageImportFragment : ThemeFragment() {

    /**
     * Assigned in onCreateView; any listener or coroutine that runs before then would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPageImportBinding
    private val viewModel: PageImportViewModel by viewModel()

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires
     * registration before the fragment is created; GetMultipleContents yields a list of Uris.
     */
    internal val importLauncher = registerForActivityResult(
        ActivityResultContracts.GetMultipleContents(), SaveFilesResultCallback(this)
    )

    /**
     * Adds no menu items.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

    }

    /**
     * Spinner positions into these arrays are passed to the view model as plain ints, so
     * reordering entries changes what each index means there.
     */
    private val firstColumnItems: Array<String> = arrayOf("ファイル名", "ファイル内テキスト1行目")
    private val secondColumnItems: Array<String> = arrayOf("ファイル内テキスト１行目", "ファイル内テキスト２行目", "ファイル内テキスト３行目")
    /**
     * Indexed by the encoding spinner's position to get a charset name, e.g. position 1 gives
     * "SHIFT_JIS".
     */
    internal val encodingItems: Array<String> = arrayOf("UTF-8", "SHIFT_JIS", "EUC-JP")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        updateActionBar(true)

        binding = FragmentPageImportBinding.inflate(
            inflater,
            container, false
        )

        // `!!` makes inflation fail fast if the included toolbar layout lacks these views.
        binding.root.findViewById<TextView>(R.id.tv_sub_toolbar_title)!!.text = "インポート"
        binding.root.findViewById<View>(R.id.btn_sort)!!.visibility = View.GONE

        binding.spTitle.adapter = TypeAdapter(requireContext(), firstColumnItems)
        binding.spContent.adapter = TypeAdapter(requireContext(), secondColumnItems)
        binding.spEncode.adapter = TypeAdapter(requireContext(), encodingItems)

        // Reads all four controls rather than the event's position, so a change to one spinner
        // still previews with every current setting; Spinner also fires this once on first layout,
        // when the file list may be empty.
        val itemselectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val first = binding.spTitle.selectedItemPosition
                val second = binding.spContent.selectedItemPosition
                val encode = encodingItems[binding.spEncode.selectedItemPosition]
                val needConvertRuby = binding.switchConvertRuby.isChecked
                invalidatePreview(needConvertRuby, encode, first, second)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        binding.spTitle.onItemSelectedListener = itemselectedListener
        binding.spEncode.onItemSelectedListener = itemselectedListener
        binding.spContent.onItemSelectedListener =itemselectedListener

        binding.switchConvertRuby.setOnCheckedChangeListener { _, isChecked ->
            invalidatePreview(
                isChecked,
                encodingItems[binding.spEncode.selectedItemPosition],
                binding.spTitle.selectedItemPosition,
                binding.spContent.selectedItemPosition,
            )
        }
        binding.btnSelectFile.setOnClickListener(ImportClickListener(this))

        binding.btnSave.setOnClickListener {
            // Uses the fragment's scope, and popBackStack runs only after showProgressBlock
            // returns from the save.
            lifecycleScope.launch {
                showProgressBlock("") {
                    viewModel.saveFile(
                        binding.spTitle.selectedItemPosition,
                        binding.spContent.selectedItemPosition,
                        encodingItems[binding.spEncode.selectedItemPosition],
                        binding.switchConvertRuby.isChecked
                    )
                }
                requireActivity().supportFragmentManager.popBackStack()
            }
        }

        return binding.root
    }

    /**
     * Returns the launched Job, tied to the view lifecycle so it is cancelled with the view. With
     * no files it only updates the count text, and it never hides the sections or disables Save
     * again.
     */
    fun invalidatePreview(
        checked: Boolean,
        encode: String,
        first: Int,
        second: Int
    ) = viewLifecycleOwner.lifecycleScope.launch {
        showProgressBlock("") {
            binding.tvSelectFileCount.text =
                "選択中ファイル数：" + viewModel.files.size
            if (viewModel.files.isNotEmpty()) {
                binding.tvSelectFileCount.visibility = View.VISIBLE
                binding.sectionSelectFileCountInfo.visibility = View.VISIBLE
                binding.sectionPreview.visibility = View.VISIBLE
                binding.sectionTitle.visibility = View.VISIBLE
                binding.sectionContent.visibility = View.VISIBLE
                binding.tvTitlePreview.visibility = View.VISIBLE
                binding.tvContentPreview.visibility = View.VISIBLE
                binding.btnSave.isEnabled = true

                // getFilePair runs off the main thread, and only the first selected file is
                // previewed; the results switch back to Main because views may only be touched
                // there.
                withContext(Dispatchers.IO) {
                    val file = viewModel.files.first()
                    val (title, content) =
                        viewModel.getFilePair(first, second, encode, checked, file)
                    withContext(Dispatchers.Main) {
                        binding.tvTitlePreview.text = title
                        binding.tvContentPreview.text = content
                    }
                }
            }
        }
    }

    /**
     * Uses the list overload of saveFile, then starts a separate preview coroutine with its own
     * progress block rather than awaiting it.
     */
    internal fun saveFiles(files: List<Uri>) {
        lifecycleScope.launch {
            showProgressBlock("") {
                viewModel.saveFile(files)
                val first = binding.spTitle.selectedItemPosition
                val second = binding.spContent.selectedItemPosition
                val encode = encodingItems[binding.spEncode.selectedItemPosition]
                val needConvertRuby = binding.switchConvertRuby.isChecked
                invalidatePreview(needConvertRuby, encode, first, second)
            }
        }
    }

    companion object

}
