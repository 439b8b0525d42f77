package com.fentafen.novewrite.usecase

import android.content.Context
import com.fentafen.novewrite.repository.sync.SyncServerSetting
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import java.io.File

/**
 * Posts the message, its kind and the attached files (read from the cache directory) as one
 * multipart form to the contact endpoint of the app's server (SyncServerSetting points its
 * placeholder host at the server the setting names).
 */
class SendContactUseCaseImpl(private val context: Context) : SendContactUseCase {

    private val httpClient: HttpClient = HttpClient { install(SyncServerSetting) }

    override suspend fun send(params: SendContactParams): Boolean {
        val response = httpClient.submitFormWithBinaryData(
            url = CONTACT_URL,
            formData = formData {
                append("type", params.type)
                append("message", params.message)
                params.files.forEach { name ->
                    append("files", File(context.cacheDir, name).readBytes(), Headers.build {
                        append(HttpHeaders.ContentDisposition, "filename=\"${File(name).name}\"")
                    })
                }
            }
        )
        return response.status.isSuccess()
    }

    companion object {
        private const val CONTACT_URL = "https://api.example:8443/contact"
    }
}
