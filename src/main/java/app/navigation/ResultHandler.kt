/*
 * Holds three untyped values and a kind code, and on invoke runs one of four actions picked by
 * kind, casting the stored values and the argument as that action needs. Kind 0 may attach an
 * observer to a fragment's view lifecycle, kind 1 writes one zip entry under a directory, kind 2
 * adds a file part to a Ktor form, and any other kind turns a regex match into replacement text. A
 * value of the wrong type fails with ClassCastException.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import app.calendar.PathInputProvider
import app.flow.appendStrings4
import com.fentafen.novewrite.android.ui.setting.backup.BackupRestoreFragment
import com.fentafen.novewrite.usecase.TextConvertUseCaseImpl
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.FormPart
import io.ktor.client.request.forms.InputProvider
import io.ktor.http.HeadersBuilder
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.text.i
import okio.Path
import timber.log.Timber

class ResultHandler(
    val first: Any?, val second: Any?,
    val third: Any?, val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                // A null owner means no observer is added.
                val owner = argument as LifecycleOwner?
                val navigator = first as FragmentNavigator
                val fragment = second as Fragment
                var isPending = false
                // isPending turns true when an element of navigator.g has an a equal to the
                // fragment's tag, which also leaves the lifecycle untouched.
                if (navigator.g.isEmpty()
                        .not()
                ) {
                    val iterator =
                        navigator.g.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().a == fragment.tag) {
                            isPending = true
                            break
                        }
                    }
                }
                if (owner != null && !isPending) {
                    val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
                    // The cast throws ClassCastException if the view lifecycle is not a
                    // LifecycleRegistry; the observer from navigator.i is used only when d is at
                    // least CREATED.
                    if ((viewLifecycle as LifecycleRegistry).d.isAtLeast(Lifecycle.State.CREATED)) {
                        val entry = third as NavBackStackEntry
                        viewLifecycle.a(navigator.i.invoke(entry) as LifecycleObserver)
                    }
                }
                return Unit
            }
            1 -> {
                val stream = third as ZipInputStream
                val entry = argument as ZipEntry
                val name = entry.name
                (first as BackupRestoreFragment).javaClass
                // Keeps only the numeric prefix of a text file name: "12_title.txt" becomes "12_.txt"
                val fileName = Regex("(\\d+_)[^_]+\\.txt$").f(name, "$1.txt")
                val file = File(second as File, fileName)
                val baseDir = (second as File).canonicalFile
                val target = file.canonicalFile
                if (target != baseDir && !target.path.startsWith(baseDir.path + File.separator)) {
                    Timber.a.a(appendStrings4("skip fileName=", fileName, " base=", entry.name))
                    return Unit
                }
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    file.parentFile?.mkdirs()
                    Timber.a.a(appendStrings4("copy fileName=", fileName, " base=", entry.name))
                    // copyTo reads only the current entry, and use closes the file stream but
                    // leaves the zip stream open for later entries; an existing file is
                    // overwritten.
                    BufferedOutputStream(FileOutputStream(file)).use { stream.copyTo(it) }
                }
                return Unit
            }
            2 -> {
                val builder = argument as FormBuilder
                val path = second as Path
                val input = PathInputProvider(path, 1)
                val provider = InputProvider(first as Long?, input)
                val headersBuilder = HeadersBuilder()
                // A file name notes.zip gives the value filename="notes.zip".
                headersBuilder.d("Content-Disposition", "filename=\"" + (third as String) + "\"")
                val headers = headersBuilder.j()
                // The part is added under the form field name file.
                builder.a.add(FormPart("file", provider, headers))
                return Unit
            }
            else -> {
                val result = argument as MatchResult
                val isRuby = (first as String).i("rb:", false)
                val impl = second as TextConvertUseCaseImpl
                val template = third as String
                // Only this branch trims, and only spaces: a group " ab " becomes "ab" while tabs
                // and line breaks stay. An unmatched group reads as an empty string, and a pattern
                // with fewer than two groups throws IndexOutOfBoundsException.
                if (isRuby) {
                    val base = result.groupValues[1].trimStart(' ').trimEnd(' ')
                    val annotation = result.groupValues[2].trimStart(' ').trimEnd(' ')
                    impl.javaClass
                    return TextConvertUseCaseImpl.buildReplacement(base, annotation, template)
                }
                val base = result.groupValues[1]
                val annotation = result.groupValues[2]
                impl.javaClass
                return TextConvertUseCaseImpl.buildReplacement(base, annotation, template)
            }
        }
    }
}
