/*
 * Acts as one two-argument callback that, depending on an integer kind, either configures a sync
 * HTTP request or renders one of two diary composables. Kinds 0 to 8 and the fallback cast the
 * three stored values to a request builder, an auth token and one payload, add the Firebase auth
 * header and JSON content type, and set that payload's JSON as the body. Kinds 1 to 8 also add
 * query parameters to the URL builder passed as the first invoke argument. Kinds 9 and 10 instead
 * treat that first argument as a Compose Composer and run a composable lambda with it. Callers
 * must pair each kind with values whose types match its casts.
 */
package app.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.model.PurchaseHistory
import com.fentafen.novewrite.model.UserApiResponse
import com.fentafen.novewrite.model.sync.EditorMenuServerData
import com.fentafen.novewrite.model.sync.FileServerData
import com.fentafen.novewrite.model.sync.FolderServerData
import com.fentafen.novewrite.model.sync.NovelServerData
import com.fentafen.novewrite.model.sync.PageServerData
import com.fentafen.novewrite.model.sync.PlotServerData
import com.fentafen.novewrite.model.sync.TemplateTextServerData
import com.fentafen.novewrite.model.sync.ThemeServerData
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.ui.diary.DiaryCalendarData
import com.fentafen.novewrite.ui.diary.DiaryGraphType
import com.fentafen.novewrite.ui.diary.DiaryCalendarSection
import com.fentafen.novewrite.ui.diary.GraphTypeSelector
import com.fentafen.novewrite.usecase.PurchaseUseCaseImpl
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * The three stored values are typed Any and gain meaning only through kind, so a mismatch surfaces
 * as a cast exception when invoke runs, not at construction.
 */
class SyncRequestBlock(
    val firstArg: Any,
    val secondArg: Any,
    val thirdArg: Any,
    val kind: Int
) : Function2<Any?, Any?, Unit> {

    // Always builds the graph type selector block; the last argument is ignored
    constructor(
        graphType: DiaryGraphType,
        onSelect: (DiaryGraphType) -> Unit,
        colors: UiThemeColor.DiaryColorSet,
        ignored: Int
    ) : this(graphType as Any, onSelect as Any, colors as Any, 10)

    /**
     * receiver is a URLBuilder for kinds 1 to 8 and a Composer for kinds 9 and 10; argument is
     * read only by kind 9.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, argument: Any?) {
        // Example: kind 3 with a NovelServerData appends mobile=true and apiversion=2 and sends
        // that novel as a single JSON object; kind 11, or any other unlisted value, uploads
        // purchase history.
        when (kind) {
            // Kind 0 never reads receiver, so it works even when receiver is null.
            0 -> {
                val requestBuilder = firstArg as HttpRequestBuilder
                val token = secondArg as String
                val entity = thirdArg as EditorMenuServerData
                requestBuilder.headers.append("X-Firebase-Auth", token)
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(Json.encodeToString(EditorMenuServerData.serializer(), entity))
            }
            1 -> {
                // A receiver that is null or not a URLBuilder makes this cast throw before any
                // header is added.
                val builder = receiver as URLBuilder
                val requestBuilder = firstArg as HttpRequestBuilder
                val token = secondArg as String
                val item = thirdArg as FileServerData
                requestBuilder.headers.append("X-Firebase-Auth", token)
                // mobile=true is sent by the single-record uploads of kinds 1 to 7; the list
                // uploads in ListUploadBlock never send it.
                builder.parameters.append("mobile", "true")
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(Json.encodeToString(FileServerData.serializer(), item))
            }
            2 -> {
                val builder = receiver as URLBuilder
                val requestBuilder = firstArg as HttpRequestBuilder
                val token = secondArg as String
                val item = thirdArg as FolderServerData
                requestBuilder.headers.append("X-Firebase-Auth", token)
                builder.parameters.append("mobile", "true")
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(Json.encodeToString(FolderServerData.serializer(), item))
            }
            3 -> {
                val builder = receiver as URLBuilder
                val requestBuilder = firstArg as HttpRequestBuilder
                val token = secondArg as String
                val item = thirdArg as NovelServerData
                requestBuilder.headers.append("X-Firebase-Auth", token)
                builder.parameters.append("mobile", "true")
                // Novels carry apiversion=2 here too, matching their list upload.
                builder.parameters.append("apiversion", "2")
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(Json.encodeToString(NovelServerData.serializer(), item))
            }
            4 -> {
                val builder = receiver as URLBuilder
                val requestBuilder = firstArg as HttpRequestBuilder
                val token = secondArg as String
                val item = thirdArg as PageServerData
                requestBuilder.headers.append("X-Firebase-Auth", token)
                builder.parameters.append("mobile", "true")
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(Json.encodeToString(PageServerData.serializer(), item))
            }
            5 -> {
                val builder = receiver as URLBuilder
                val requestBuilder = firstArg as HttpRequestBuilder
                val token = secondArg as String
                val item = thirdArg as PlotServerData
                requestBuilder.headers.append("X-Firebase-Auth", token)
                builder.parameters.append("mobile", "true")
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(Json.encodeToString(PlotServerData.serializer(), item))
            }
            6 -> {
                val builder = receiver as URLBuilder
                val requestBuilder = firstArg as HttpRequestBuilder
                val token = secondArg as String
                val item = thirdArg as TemplateTextServerData
                requestBuilder.headers.append("X-Firebase-Auth", token)
                builder.parameters.append("mobile", "true")
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(Json.encodeToString(TemplateTextServerData.serializer(), item))
            }
            7 -> {
                val builder = receiver as URLBuilder
                val requestBuilder = firstArg as HttpRequestBuilder
                val token = secondArg as String
                val item = thirdArg as ThemeServerData
                requestBuilder.headers.append("X-Firebase-Auth", token)
                builder.parameters.append("mobile", "true")
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(Json.encodeToString(ThemeServerData.serializer(), item))
            }
            8 -> {
                val builder = receiver as URLBuilder
                val requestBuilder = firstArg as HttpRequestBuilder
                val token = secondArg as String
                val item = thirdArg as UserApiResponse
                requestBuilder.headers.append("X-Firebase-Auth", token)
                // The user record gets apiversion=2 but not mobile=true.
                builder.parameters.append("apiversion", "2")
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.setBody(Json.encodeToString(UserApiResponse.serializer(), item))
            }
            9 -> {
                val composer = receiver as Composer
                // argument must be a non-null Int here, or the cast throws; it is passed straight
                // on as the Int of the composable call.
                val changed = argument as Int
                val thisRef = firstArg as DiaryCalendarData
                // Both MutableState values are read through value inside the lambda, so the reads
                // happen during composition and Compose records them as dependencies of this call.
                val content = secondArg as MutableState<Long>
                val selectedDay = thirdArg as MutableState<Int>
                val section: @Composable () -> Unit = {
                    DiaryCalendarSection(thisRef, thisRef.currentMonth, content.value, selectedDay.value, null)
                }
                // A composable lambda compiles to a (Composer, Int) function
                (section as Function2<Composer, Int, Unit>)(composer, changed)
            }
            10 -> {
                val composer = receiver as Composer
                // argument is ignored in this kind, and a fixed 1 is passed to the composable
                // instead of a caller's value.
                val labelRes = firstArg as DiaryGraphType
                val active = secondArg as (DiaryGraphType) -> Unit
                val colors = thirdArg as UiThemeColor.DiaryColorSet
                val selector: @Composable () -> Unit = {
                    GraphTypeSelector(labelRes, active, colors)
                }
                // A composable lambda compiles to a (Composer, Int) function
                (selector as Function2<Composer, Int, Unit>)(composer, 1)
            }
            else -> {
                // The fallback reads purchase history at invoke time, so the body holds whatever
                // value the settings state has at that moment.
                val requestBuilder = firstArg as HttpRequestBuilder
                val token = secondArg as String
                val state = thirdArg as PurchaseUseCaseImpl
                requestBuilder.headers.append("X-Firebase-Auth", token)
                requestBuilder.contentType(ContentType.Application.Json)
                // The cast requires the use case's repository to be the concrete
                // PreferenceRepositoryImpl; any other implementation throws here.
                val stateFlowref = (state.preferenceRepository as PreferenceRepositoryImpl).settings
                val historyValue: PurchaseHistory? = stateFlowref.value.purchaseHistory
                // The nullable serializer lets a missing history go out as the JSON literal null
                // instead of failing.
                requestBuilder.setBody(Json.encodeToString(PurchaseHistory.serializer().nullable, historyValue))
            }
        }
    }
}
