package com.fentafen.novewrite.repository.sync

import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.URLProtocol
import io.ktor.http.Url

/** The system property naming the server that stands for the placeholder hosts, e.g. http://127.0.0.1:8089 */
const val SYNC_SERVER_PROPERTY = "novewrite.sync.server"

/**
 * Points requests to the code's placeholder hosts (*.example) at the server the system property
 * [SYNC_SERVER_PROPERTY] names; without it the URLs stay as written.
 */
val SyncServerSetting = createClientPlugin("SyncServerSetting") {
    onRequest { request, _ ->
        val server = System.getProperty(SYNC_SERVER_PROPERTY) ?: return@onRequest
        if (request.url.host.endsWith(".example")) {
            val target = Url(server)
            request.url.protocol = if (target.protocol == URLProtocol.HTTPS) URLProtocol.HTTPS else URLProtocol.HTTP
            request.url.host = target.host
            request.url.port = target.port
        }
    }
}
