/*
 * Shows the backup zip files kept in the app's "backup" folder, newest first, and lets the user
 * create, share, delete or restore them. Delete and restore each open a SimpleDialog that carries
 * the file path under "file" in its bundle. The dialog tag ("deleteDialog" or "restoreDialog") and
 * the bundle come back in onSimpleDialogResult. The document picker, the activity launcher and the
 * "Backup" choice dialog each pass their results to a BackupActionListener built with id 0, 1 or
 * 2. A restore unpacks the zip into a fresh "restore" folder on the IO dispatcher, passes that
 * folder to the view model, then reloads the settings.
 */
package com.fentafen.novewrite.android.ui.setting.backup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.fentafen.novewrite.android.databinding.FragmentBackupRestoreBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.customview.SingleChoiceDialog
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import android.widget.Toast
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class BackupRestoreFragment : ThemeFragment(), SimpleDialog.ResultListener {
    private lateinit var binding: FragmentBackupRestoreBinding
    private lateinit var adapter: BackupFileAdapter
    val backupViewModel by viewModel<BackupRestoreViewModel>()
    /**
     * Activity result launchers must be registered before the fragment is STARTED, so both
     * launchers are created as field initializers.
     */
    private val selectFileLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument(),
        BackupActionListener(this, 0)::onActivityResult
    )

    val startActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        BackupActionListener(this, 1)::onActivityResult
    )

    override val mainAppViewModel: MainAppViewModel by activityViewModel()

    override fun onSimpleDialogResult(tag: String, result: SimpleDialog.Result) {
        // Only a POSITIVE result carries a bundle, so extras is null for every other result.
        val extras = (result as? SimpleDialog.Result.POSITIVE)?.bundle
        when {
            (tag == "deleteDialog") && (result is SimpleDialog.Result.POSITIVE) -> {
                // If the bundle has no "file" entry, nothing is deleted and the list is not
                // refreshed.
                extras?.getString("file")?.let { path ->
                    File(path).delete()
                    showBackupList()
                }
            }

            (tag == "restoreDialog") && (result is SimpleDialog.Result.POSITIVE) -> {
                //リストア処理を開始する
                val file = Uri.fromFile(File(extras?.getString("file")))
                // The local file is wrapped as a file Uri so restoreFile can open it through the
                // content resolver, the same as any other Uri.
                backupViewModel.viewModelScope.launch { restoreFile(file) }
            }

            else -> super.onSimpleDialogResult(tag, result)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBackupRestoreBinding.inflate(inflater, container, false)
        updateActionBar(true)
        binding.btnBackup.setOnClickListener { doBackup() }
        binding.btnRestore.setOnClickListener { doRestore() }

        adapter = BackupFileAdapter(
            doDelete = { file ->
                SimpleDialog.Builder().apply {
                    setTitle()
                    setMessage("このバックアップファイルを削除しますか？")
                    setPositiveButton()
                    setNegativeButton()
                    // The path travels in the dialog's bundle and is read back under "file" in
                    // onSimpleDialogResult.
                    bundle.putAll(bundleOf("file" to file.path))
                }.build().show(childFragmentManager, "deleteDialog")
             },
            doShare = { file ->
                //ファイルの情報、URLを取得して共有インテントを用意する
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // FileProvider turns the private file into a content Uri that the receiving
                    // app may read because of the grant flag; getUriForFile throws if the file
                    // lies outside the provider's configured paths.
                    putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(), "com.fentafen.novewrite.fileprovider", file))
                    type = "application/zip"
                }
                //共有インテントを起動する
                startActivity(Intent.createChooser(shareIntent, file.name))
            },
            doRestore = { file -> doRestoreAction(file) })
        binding.rvList.adapter = adapter
        // This 8dp spacing is removed again in onDestroyView.
        binding.rvList.addItemDecoration(SpacesItemDecoration(8.dpToPx(), 1))
        showBackupList()

        //ファイルリストを出力する
        val analytics = FirebaseAnalytics.getInstance(requireContext())
        // The parent of filesDir is the app's data folder, so a backup is listed relative to it,
        // for example "/files/backup/x.zip".
        val rootPath = requireContext().filesDir.parentFile
        val fileList = rootPath.listFilesRecursive("/")
        analytics.logEvent("OPEN_BACKUP", bundleOf("files" to fileList))

        // The choice dialog opened by doBackup uses the request key "Backup", and its answer is
        // delivered here only while this fragment is at least STARTED.
        childFragmentManager.setFragmentResultListener("Backup", this, BackupActionListener(this, 2))
        return binding.root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //追加したItemDecorationを削除する
        for(i in 0 until binding.rvList.itemDecorationCount){
            // Removing index 0 on every pass works because the remaining decorations shift down
            // after each removal.
            binding.rvList.removeItemDecorationAt(0)
        }
    }

    /**
     * バックアップファイルの一覧を更新する
     */
    fun showBackupList(){
        //バックアップファイルの一覧を画面に表示する
        val fileList =
            File(requireContext().filesDir, "/backup")
                .listFiles()?.asList()?.sortedByDescending { it.lastModified() } ?: listOf()
        // A missing folder makes listFiles return null, which yields an empty list.
        adapter.files = fileList
        adapter.notifyDataSetChanged() //一覧を再表示してファイルリストを更新する
    }

    /** Asks where to write the backup; BackupActionListener takes the answer ("index"). */
    private fun doBackup() {
        SingleChoiceDialog.newInstance("バックアップ", arrayOf("保存先フォルダを選択", "アプリ内に保存"), -1, "Backup")
            .show(childFragmentManager, "Backup")
    }

    /** Picks a backup file (a zip) from the device to restore. */
    private fun doRestore() {
        selectFileLauncher.launch(arrayOf("application/zip", "application/octet-stream"))
    }

    private fun doRestoreAction(backupFile: File) {
        SimpleDialog.Builder().apply {
            setTitle()
            setMessage("この" + "バックアップファイルを" + "リストアしますか？")
            setPositiveButton()
            setNegativeButton()
            bundle.putAll(bundleOf("file" to backupFile.path))
        }.build().show(childFragmentManager, "restoreDialog")
    }

    /**
     * Unpacks the backup at [uri] into the "/restore" work folder and restores from it; the
     * settings are read again afterwards.
     */
    suspend fun restoreFile(uri: Uri) {
        // The application context is taken before any suspension, so the toasts below do not need
        // the fragment's context.
        val context = requireContext().applicationContext
        val result = showProgressBlock("") {
            withContext(Dispatchers.IO) {
                val dir = File(context.filesDir, "restore")
                // The work folder is emptied first, so only this archive's entries reach the
                // restore.
                dir.deleteRecursively()
                dir.mkdirs()
                ZipInputStream(context.contentResolver.openInputStream(uri)!!).use { zip ->
                    generateSequence { zip.nextEntry }.forEach { entry ->
                        val out = File(dir, entry.name)
                        // Entries that resolve outside the work folder are skipped; for example,
                        // "../x" resolves to filesDir/x. The added separator stops a sibling such
                        // as "restore2" from matching the prefix.
                        if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return@forEach
                        if (entry.isDirectory) {
                            out.mkdirs()
                        } else {
                            // The parent folders are created because an archive can list a file
                            // without listing its folder.
                            out.parentFile?.mkdirs()
                            // copyTo reads only the bytes of the current entry.
                            out.outputStream().use { zip.copyTo(it) }
                        }
                    }
                }
                backupViewModel.restore(dir)
            }
        }
        if (result.isSuccess) {
            // The preferences are reloaded so that the restored settings take effect at once.
            mainAppViewModel.reloadPreferences()
            Toast.makeText(context, "リストアが完了しました", Toast.LENGTH_LONG).show()
        } else {
            Timber.e(result.exceptionOrNull())
            Toast.makeText(context, "リストア中にエラーが発生しました", Toast.LENGTH_LONG).show()
        }
    }

    companion object{
        const val requestCode = 0
        /**
         * Collects every file path below this folder. For example, with the prefix "/", a file
         * a.txt inside "files" becomes "/files/a.txt".
         */
        private fun File.listFilesRecursive(prefix:String):ArrayList<String>{
            val result = ArrayList<String>()
            listFiles().forEach { file ->
                if(file.isDirectory){
                    result.addAll(file.listFilesRecursive("${prefix}${file.name}/"))
                }else{
                    result.add("${prefix}${file.name}")
                }
            }
            return result
        }
    }
}
