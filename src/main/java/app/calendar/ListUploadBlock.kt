/*
 * Turns a whole list of sync records into one JSON request body, choosing the element serializer
 * from an integer kind. Every branch adds the Firebase auth header and the JSON content type to
 * the shared HttpRequestBuilder, then sets the encoded list as a String body. Only the novel
 * branch also appends apiversion=2 to the query of the first URL builder. The list is untyped, so
 * the caller must pair each kind with a list of the matching element type.
 */
package app.calendar

import com.fentafen.novewrite.model.sync.FileServerData
import com.fentafen.novewrite.model.sync.FolderServerData
import com.fentafen.novewrite.model.sync.NovelServerData
import com.fentafen.novewrite.model.sync.PageServerData
import com.fentafen.novewrite.model.sync.PlotServerData
import com.fentafen.novewrite.model.sync.TemplateTextServerData
import com.fentafen.novewrite.model.sync.ThemeServerData
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Kind maps 0 to files, 1 to folders, 2 to novels, 3 to pages, 4 to plots, 5 to template texts,
 * and any other value to themes.
 */
class ListUploadBlock(
    val requestBuilder: HttpRequestBuilder,
    val token: String,
    val items: ArrayList<*>,
    val kind: Int
) : Function2<URLBuilder, URLBuilder, Unit> {

    /**
     * Generic types are erased, so each cast only checks that items is an ArrayList; a list with
     * the wrong element type fails later, when the serializer reaches a mismatched element.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: URLBuilder, it: URLBuilder) {
        // Example: kind 2 with a list of NovelServerData yields a JSON array body plus
        // apiversion=2, while kind 9 falls to the else branch and is encoded as themes.
        when (kind) {
            0 -> {
                requestBuilder.headers.append("X-Firebase-Auth", token)
                // The body is a plain String, so the JSON content type is what tells the server to
                // parse it as JSON.
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(
                    Json.encodeToString(
                        ListSerializer(FileServerData.Companion.serializer()),
                        items as ArrayList<FileServerData>
                    )
                )
            }
            1 -> {
                requestBuilder.headers.append("X-Firebase-Auth", token)
                requestBuilder.contentType(ContentType.Application.Json)
                val list = items
                requestBuilder.setBody(
                    Json.encodeToString(
                        ListSerializer(FolderServerData.Companion.serializer()),
                        list as ArrayList<FolderServerData>
                    )
                )
            }
            2 -> {
                requestBuilder.headers.append("X-Firebase-Auth", token)
                // Novels alone carry apiversion=2 here; no branch touches the second URL builder.
                builder.parameters.append("apiversion", "2")
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(
                    Json.encodeToString(
                        ListSerializer(NovelServerData.Companion.serializer()),
                        items as ArrayList<NovelServerData>
                    )
                )
            }
            // Pages, plots and template texts follow the same pattern as files, with only the
            // serializer changing.
            3 -> {
                requestBuilder.headers.append("X-Firebase-Auth", token)
                requestBuilder.contentType(ContentType.Application.Json)
                val list = items
                requestBuilder.setBody(
                    Json.encodeToString(
                        ListSerializer(PageServerData.Companion.serializer()),
                        list as ArrayList<PageServerData>
                    )
                )
            }
            4 -> {
                requestBuilder.headers.append("X-Firebase-Auth", token)
                requestBuilder.contentType(ContentType.Application.Json)
                val list = items
                requestBuilder.setBody(
                    Json.encodeToString(
                        ListSerializer(PlotServerData.Companion.serializer()),
                        list as ArrayList<PlotServerData>
                    )
                )
            }
            5 -> {
                requestBuilder.headers.append("X-Firebase-Auth", token)
                requestBuilder.contentType(ContentType.Application.Json)
                val list = items
                requestBuilder.setBody(
                    Json.encodeToString(
                        ListSerializer(TemplateTextServerData.Companion.serializer()),
                        list as ArrayList<TemplateTextServerData>
                    )
                )
            }
            else -> {
                // Any kind outside 0 to 5, negatives included, lands here and is treated as a
                // theme list.
                requestBuilder.headers.append("X-Firebase-Auth", token)
                requestBuilder.contentType(ContentType.Application.Json)
                val list = items
                requestBuilder.setBody(
                    Json.encodeToString(
                        ListSerializer(ThemeServerData.Companion.serializer()),
                        list as ArrayList<ThemeServerData>
                    )
                )
            }
        }
    }
}
