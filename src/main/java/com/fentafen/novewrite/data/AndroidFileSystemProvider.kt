package com.fentafen.novewrite.data

import android.content.Context
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath

/** Paths are taken relative to the app's files directory. */
class AndroidFileSystemProvider(private val context: Context) : FileSystemProvider {
    /** The directory at [path], made when missing. */
    fun resolve(path: String): Path = resolveFile(path).also { FileSystem.SYSTEM.createDirectories(it) }

    /** The file at [path]; its directory is made when missing. */
    fun resolveFile(path: String): Path {
        val file = context.filesDir.toOkioPath() / path.trimStart('/')
        file.parent?.let { FileSystem.SYSTEM.createDirectories(it) }
        return file
    }
}
