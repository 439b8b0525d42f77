/*
 * Fills in a multipart upload request for one document when invoked. It adds the auth header and
 * appends the novel id and file id as query parameters to the first URL builder. It then sets a
 * form body built by MultiStepAction from the novel, the document, the file's size and path, and
 * the photo entity.
 */
package app.calendar

import com.fentafen.novewrite.FilePhotoDbEntity
import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.model.Novel
import app.nav.callbacks.MultiStepAction
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import okio.FileSystem
import okio.Path

class DocumentUploadBlock(
    val requestBuilder: HttpRequestBuilder,
    val token: String,
    val novel: Novel,
    val document: Document,
    val ktor: FileSystem,
    val result: Path,
    val photoEntity: FilePhotoDbEntity
) : Function2<URLBuilder, URLBuilder, Unit> {

    /**
     * Only the first URL builder gets parameters; the second is never read.
     */
    override fun invoke(builder: URLBuilder, it: URLBuilder) {
        requestBuilder.headers.append("X-Firebase-Auth", token)
        builder.parameters.append("novelid", novel.id.toString())
        builder.parameters.append("file_id", document.syncId.toString())
        // okio reports the size as null when the file system cannot tell it, and metadata throws
        // if the path does not exist.
        val size: Long? = ktor.metadata(result).size
        val metadata = result

        requestBuilder.setBody(
            MultiPartFormDataContent(
                formData(MultiStepAction(novel, document, size, metadata, photoEntity, 2))
            )
        )
    }
}
