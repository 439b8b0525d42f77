/*
 * Builds zip backups and restores from an unpacked backup directory, running file and database
 * work on Dispatchers.IO. Both backup targets, a user-chosen document tree and filesDir/backup, go
 * through writeBackup, which writes README.txt from the assets first. It then hands a
 * BackupEntryWriter over the same zip stream to the backup use case. Restore resets the restore
 * use case's id maps and runs RestoreDispatcher inside a single database transaction.
 */
package com.fentafen.novewrite.android.ui.setting.backup

import androidx.documentfile.provider.DocumentFile
import app.cash.sqldelight.TransactionWithoutReturn
import app.db.mapping.RestoreDispatcher
import androidx.lifecycle.AndroidViewModel
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.usecase.BackupUseCase
import com.fentafen.novewrite.usecase.BackupUseCaseImpl
import com.fentafen.novewrite.usecase.RestoreUseCase
import com.fentafen.novewrite.usecase.RestoreUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class BackupRestoreViewModel(
    application: MyApplication,
    private val backupUseCase: BackupUseCase,
    private val restoreUseCase: RestoreUseCase
) : AndroidViewModel(application) {

    /**
     * Closing the ZipOutputStream through use also closes the stream it wraps.
     */
    private fun writeBackup(stream: OutputStream) {
        val app = getApplication<MyApplication>()
        // README.txt is always the archive's first entry, and the use case's entries follow it.
        ZipOutputStream(stream).use { zipStream ->
            zipStream.putNextEntry(ZipEntry("README.txt"))
            app.assets.open("readme.txt").use { input -> input.copyTo(zipStream) }
            zipStream.closeEntry()
            zipStream.flush()

            // The writer shares zipStream, so every entry it writes lands in this same archive.
            val writer = BackupEntryWriter(zipStream, app)
            (backupUseCase as BackupUseCaseImpl).writeBackup(writer)
            zipStream.flush()
        }
    }

    /**
     * A null directory, or a createFile that returns null, throws IllegalStateException to the
     * caller. A null output stream from the resolver throws at the !! operator.
     */
    suspend fun backup(file: DocumentFile?): Unit = withContext(Dispatchers.IO) {
        (file?.createFile("application/zip", "NOVEWRITEBackup_${SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS").format(Date())}"+ ".zip")
            ?: throw IllegalStateException("\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u30d5\u30a1\u30a4\u30eb\u4f5c\u6210\u3067\u304d\u306a\u304b\u3063\u305f")).let {
            (getApplication<MyApplication>()).contentResolver.openOutputStream(it.uri)!!.use { stream -> writeBackup(stream) }
        }
    }

    /**
     * Writes into the app's backup folder, the one the backup list shows.
     */
    suspend fun backupToTmp(): File = withContext(Dispatchers.IO) {
        // mkdirs creates the folder when it is missing, and its result is ignored.
        val dir = File(getApplication<MyApplication>().filesDir, "backup").apply { mkdirs() }
        // The milliseconds in the pattern keep two backups made within the same second from
        // sharing a name.
        val name ="NOVEWRITEBackup_${SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS").format(Date())}.zip"
        File(dir,name).also { file ->
            FileOutputStream(file).use { writeBackup(it) }
        }
    }

    suspend fun restore(backupDir: File): Unit = withContext(Dispatchers.IO) {
        val dstPath = backupDir.path
        // listFiles returns null when backupDir is not a directory, and the !! then throws. The
        // names are only logged.
        val items = backupDir.listFiles()!!.map { it.name }
        Timber.d("restore dst=$dstPath items=$items")

        (restoreUseCase as RestoreUseCaseImpl).apply {
            // The maps are reset on every restore so ids from an earlier run are not reused.
            novelIdMap = mutableMapOf()
            // folderIdMap starts with -1 mapped to itself, so a folder id of -1 stays -1.
            folderIdMap = mutableMapOf(-1L to -1L)
            pageIdMap = mutableMapOf()

            // The whole restore runs inside one database.transaction call.
            // RestoreDispatcher is a Function1<Any?, Any?>; the body's Unit result is not read.
            @Suppress("UNCHECKED_CAST")
            database.transaction(body = RestoreDispatcher(this, 20) as TransactionWithoutReturn.() -> Unit)
        }
    }
}
