/*
 * Fetches a list of Information entries from a remote endpoint with an HTTP GET, decodes the JSON
 * body and returns a ResultWrapper success or failure.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.KotlinExceptionWrapper
import com.fentafen.novewrite.ResultWrapper
import com.fentafen.novewrite.model.Information
import com.fentafen.novewrite.repository.sync.SyncServerSetting
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlin.coroutines.cancellation.CancellationException

class InformationUseCaseImpl: InformationUseCase {

    private val httpClient = HttpClient { install(SyncServerSetting) }

    suspend fun getInfo(): ResultWrapper<List<Information>> {
        return try {
            val response = httpClient.get {
                url("https://info.example:8443/informationList2")
                parameter("osType", 0)
            }

            val json = Json { allowStructuredMapKeys = true }
            val jsonText = response.bodyAsText()
            // The text is parsed to a JsonElement and then decoded as a list, so a body that is
            // not a JSON array throws and falls into the general catch.
            val informationList = json.decodeFromJsonElement(ListSerializer(Information.serializer()), Json.parseToJsonElement(jsonText))
            ResultWrapper.Success(informationList)
        } catch(e: CancellationException) {
            throw e
        } catch(e: Exception) {
            e.message
            ResultWrapper.Failure(KotlinExceptionWrapper())
        }
    }
}
