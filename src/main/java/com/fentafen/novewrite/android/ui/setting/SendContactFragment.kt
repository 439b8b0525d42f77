/*
 * Lets the user write an inquiry, attach files, and send it together with device details. Picked
 * files are copied into the app cache directory, and their display names are kept in
 * attachedFiles. The list adapter reads attachedFiles directly, so every change to it must be
 * followed by a notify call. send() passes the same list and the message text to
 * SendContactUseCase. On success it closes the screen; on failure it shows an error toast.
 */
package com.fentafen.novewrite.android.ui.setting

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentSendContactBinding
import com.fentafen.novewrite.android.databinding.ListItemSimpleTitleButtonBinding
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.usecase.SendContactParams
import com.fentafen.novewrite.usecase.SendContactUseCase
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.setting.listeners.ContactClickListener
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * お問い合わせを送信する画面
 */
internal class SendContactFragment : ThemeFragment() {

    override val screenTitle: String = "お問い合わせ"

    private lateinit var binding: FragmentSendContactBinding

    private lateinit var adapter: ChoiceItemAdapter

    private lateinit var auth: FirebaseAuth

    private val useCase: SendContactUseCase by inject()

    /**
     * Holds bare display names, not paths. Each name also names the copied file directly under
     * cacheDir.
     */
    private val attachedFiles = arrayListOf<String>()

    /**
     * Registered when the fragment is constructed, because activity-result launchers must be
     * registered before the fragment is started. The contract returns a list of content Uris.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.GetMultipleContents(), FragmentResultCallback(this, 1)::onActivityResult)

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * auth and adapter are assigned here, so buildDeviceInfo and saveFiles only work after the
     * view has been created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        auth = FirebaseAuth.getInstance()
        binding = FragmentSendContactBinding.inflate(inflater)
        adapter = ChoiceItemAdapter()
        binding.rvFileList.adapter = adapter
        val text = HtmlCompat.fromHtml("<a href='https://twitter.com/sample_author'>Twitter @sample_author</a> へのリプでも大歓迎です！", HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.tvTwitterLink.text = text
        // Without LinkMovementMethod, the anchor rendered by fromHtml would show as styled text
        // but would not respond to taps.
        binding.tvTwitterLink.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTwitterLink.setLinkTextColor(Color.RED)
        binding.btnHelp.setOnClickListener(
            ContactClickListener(this,
                0
            )
        )
        binding.btnMail.setOnClickListener(
            ContactClickListener(this,
                1
            )
        )
        binding.btnFile.setOnClickListener(
            ContactClickListener(this,
                2
            )
        )
        binding.btnSend.setOnClickListener(SendContactClickListener(this))
        updateActionBar(true)
        return binding.root
    }

    /**
     * Builds one "key:value" line per item. If no user is signed in, the uid is null and the
     * concatenation yields "userId:null".
     */
    fun buildDeviceInfo(): String {
        return buildString {
            append("OS:Android${Build.VERSION.RELEASE}")
            appendLine()
            append(
                "model:${Build.DEVICE} ${Build.MODEL} ${Build.BRAND}"
            )
            appendLine()
            append("version:2.1.0")
            appendLine()
            append("userId:" + auth.currentUser?.uid)
            appendLine()
        }
    }

    /**
     * 選択されたファイルをキャッシュディレクトリへコピーして添付一覧に追加する
     */
    fun saveFiles(uris: List<Uri>) {
        lifecycleScope.launch {
            showProgressBlock("") {
                val renameList = arrayListOf<String>()
                uris.forEach {
                    // Reads the DISPLAY_NAME column from the first row of the provider's result.
                    // use closes the cursor even if reading throws.
                    val name = requireContext().contentResolver.query(it, null, null, null, null).use { cursor ->
                        val nameIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        cursor.moveToFirst()
                        cursor.getString(nameIndex)
                    }
                    // The display name is joined straight onto the cache path. A name such as
                    // "../x" would therefore resolve outside the cache, which is why the next
                    // check exists.
                    val file = File(requireContext().cacheDir.path + "/" + name)
                    if (!isInsideCacheDir(file)) {
                        // A file that fails the check is dropped without a message. Its name goes
                        // into neither list.
                        return@forEach
                    }
                    file.parentFile.mkdirs()
                    requireContext().contentResolver.openInputStream(it)!!.use { input ->
                        FileOutputStream(file).use { output ->
                            input.copyTo(output)
                        }
                    }
                    //100MB以上の場合キャンセル
                    if (file.length() >= 100 * 1024 * 1024) {
                        // The limit is 100 * 1024 * 1024 = 104,857,600 bytes. The file is copied
                        // in full before it is measured, then deleted, and its name is kept for
                        // the error dialog.
                        renameList += name!!
                        file.delete()
                        return@forEach
                    }
                    // Picking a file whose display name is already attached overwrites the cached
                    // copy and adds a second entry with the same name.
                    attachedFiles += name!!
                }
                // The adapter refresh and the dialog touch views, so they run on the main thread
                // after all Uris have been handled.
                withContext(Dispatchers.Main) {
                    adapter.notifyDataSetChanged()
                    if (renameList.isNotEmpty()) {
                        val name = renameList.joinToString("\n")
                        SimpleDialog.Builder().apply {
                            bundle.putString("KeyTitle", "エラー")
                            setMessage("アップロード可能なファイルは最大100MBです。下記ファイルはご利用いただけません。\n$name")
                            bundle.putString("KeyPositiveText", "閉じる")
                        }.build().show(childFragmentManager, "")
                    }
                }
            }
        }
    }

    private fun isInsideCacheDir(file: File): Boolean {
        // The trailing separator stops a sibling directory from matching by prefix. For example,
        // with the base "/x/cache/", the path "/x/cache2/a" fails, and so does the cache directory
        // itself.
        val base = requireContext().cacheDir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(base)
    }

    /**
     * The inquiry type is the label of the checked radio button. The message is the user's text,
     * then a space and two newlines, then the device info.
     */
    fun send() {
        lifecycleScope.launch {
            val ret = showProgressBlock("") {
                withContext(Dispatchers.IO) {
                    useCase.send(
                        SendContactParams(
                            type = binding.root.findViewById<RadioButton>(binding.rgType.checkedRadioButtonId)!!.text.toString(),
                            files = attachedFiles,
                            message = "${binding.etMessage.text} \n\n" + buildDeviceInfo(),
                        ),
                    )
                }
            }
            // Only a success holding true counts as sent. A failure, or a success holding false,
            // goes to the else branch. In the false case exceptionOrNull() is null.
            if (ret.getOrNull() == true) {
                Toast.makeText(requireContext(), "送信しました", Toast.LENGTH_LONG).show()
                parentFragmentManager.popBackStack()
            } else {
                Timber.e(ret.exceptionOrNull())
                Toast.makeText(requireContext(), "送信中にエラーが発生しました", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Holds no copy of its own. Its count and rows come straight from the fragment's
     * attachedFiles.
     */
    inner class ChoiceItemAdapter :
        RecyclerView.Adapter<ChoiceItemAdapter.Holder>() {

        private val inflater = LayoutInflater.from(requireContext())

        inner class Holder(val binding: ListItemSimpleTitleButtonBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int {
            return attachedFiles.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {
            val binding = ListItemSimpleTitleButtonBinding.inflate(inflater, parent, false)
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            with(holder.binding) {
                calcNeedApplyViews(this.root as ViewGroup)
                val filename = attachedFiles[position]
                this.text.text = filename
                this.action.apply {
                    setImageResource(R.drawable.trash_o)
                    setOnClickListener {
                        // remove deletes only the first entry equal to this name, so one duplicate
                        // stays. The cached file itself is left on disk.
                        attachedFiles.remove(filename)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

}
