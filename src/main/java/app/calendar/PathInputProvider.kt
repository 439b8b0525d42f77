package app.calendar

import io.ktor.utils.io.core.Input
import io.ktor.utils.io.streams.asInput
import okio.FileSystem
import okio.Path
import okio.buffer

/**
 * Opens the file at [path] for a multipart upload part each time the part is read. kind names the
 * upload it serves (0 a document photo, 1 a backup file); both read the file the same way.
 */
class PathInputProvider(val path: Path, val kind: Int) : () -> Input {
    override fun invoke(): Input = FileSystem.SYSTEM.source(path).buffer().inputStream().asInput()
}
