package com.fentafen.novewrite.android.ui.setting.backup

import android.app.Application
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class BackupEntryWriter(
    val zipStream: ZipOutputStream,
    val application: Application
) {
    fun writeEntry(relativePath: String, content: String) {
        // The leading slash is dropped, so "/a/b.txt" is stored as "a/b.txt".
        val entry = ZipEntry(relativePath.replaceFirst("/", ""))
        zipStream.putNextEntry(entry)
        // Kotlin's toByteArray() encodes as UTF-8.
        zipStream.write(content.toByteArray())
        zipStream.closeEntry()
        zipStream.flush()
    }
}
