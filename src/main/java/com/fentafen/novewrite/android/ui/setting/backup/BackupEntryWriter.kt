package com.fentafen.novewrite.android.ui.setting.backup

import com.fentafen.novewrite.android.MyApplication
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class BackupEntryWriter(
    private val zipStream: ZipOutputStream,
    private val application: MyApplication
) {
    fun writeEntry(relativePath: String, content: String) {
        // Slashes are stripped, so "a/b.txt" becomes "ab.txt" and every entry sits at the archive
        // root.
        val entry = ZipEntry(relativePath.replace("/", ""))
        zipStream.putNextEntry(entry)
        // Kotlin's toByteArray() encodes as UTF-8.
        zipStream.write(content.toByteArray())
        zipStream.closeEntry()
        zipStream.flush()
    }
}
