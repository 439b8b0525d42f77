/*
 * Runs one of three actions on its argument, chosen by kind, with the five constructor values cast
 * to what that action needs. Kind 0 sets a flag and passes an entry with its saved entries to the
 * controller's a, kind 1 binds five statement parameters, and any other kind appends a novel id, a
 * document id and a photo file part to a multipart form.
 */
package app.nav.callbacks

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import app.calendar.PathInputProvider
import app.cash.sqldelight.db.SqlPreparedStatement
import com.fentafen.novewrite.FilePhotoDbEntity
import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.model.Novel
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.InputProvider
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.Serializable
import kotlin.jvm.internal.Ref
import okio.Path

class MultiStepAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Serializable?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(`object`: Any?) {
        when (kind) {
            // Restores a popped entry together with the entries saved up to it
            0 -> {
                `object` as NavBackStackEntry

                (first as Ref.BooleanRef).element = true

                second as ArrayList<NavBackStackEntry>
                val i = second.indexOf(`object`)
                // An entry not found in second gets no saved entries and leaves the start index
                // unchanged.
                val savedEntries = if (i != -1) {
                    val begin = third as Ref.IntRef
                    // The range runs from begin.element up to and including the entry, then begin
                    // moves past it, so calls over successive entries hand each saved entry out
                    // once; with begin 0 and the entry at index 2, indices 0 to 2 are returned and
                    // begin becomes 3.
                    val end = i + 1
                    second.subList(begin.element, end).also {
                        begin.element = end
                    }
                } else emptyList()

                (fourth as NavControllerImpl).a(
                    `object`.destination, fifth as Bundle?,
                    `object`, savedEntries
                )
            }

            // Binds the statement parameters
            1 -> {
                `object` as SqlPreparedStatement
                // Parameter indices 0 to 4 follow the constructor order, first to fifth.
                `object`.bindString(0, first as String?)
                `object`.bindLong(1, second as Long?)
                `object`.bindLong(2, third as Long?)
                `object`.bindLong(3, fourth as Long?)
                `object`.bindLong(4, fifth as Long?)
            }

            // Builds the multipart form for a photo upload
            else -> {
                `object` as FormBuilder
                `object`.append("novelid", (first as Novel).syncId.toString())
                `object`.append("file_id", (second as Document).syncId.toString())
                // The file part streams from the path in fourth with third as the provider's size,
                // and its headers give an image content type and fifth's local name as the
                // filename.
                `object`.append(
                    "upload_file",
                    InputProvider(third as Long?, PathInputProvider(fourth as Path, 0)),
                    Headers.build {
                        append(HttpHeaders.ContentType, "image/*")
                        append(
                            HttpHeaders.ContentDisposition,
                            "filename=\"${(fifth as FilePhotoDbEntity).localName}\"",
                        )
                    },
                )
            }
        }
    }
}
