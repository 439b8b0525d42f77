// Stand-in for the app's sync server (the real one can't be had): it keeps in memory what the app
// uploads (user settings, novels, folders, pages, themes, plots, templates, editor menus, documents,
// photos, diaries) and hands it back, answers the API version, the update check and the
// information list, and takes contact messages. One account: every request under /auth needs an
// X-Firebase-Auth token.
// It listens on 127.0.0.1 only. Start: main(port [, apiVersion]).
package syncserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/** The API version the server answers; the app asks for an update above 1. */
class SyncServer(port: Int, var apiVersion: Int = 1) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The port it listens on (the one asked for, or the free one given for 0). */
    val port: Int get() = server.address.port

    /** Row kinds: the list path, the one-row path, and whether the list comes in pages. */
    private val kinds = listOf(
        Triple("novels", "novel", false), Triple("folders", "folder", false), Triple("pages", "page", true),
        Triple("themes", "theme", false), Triple("plots", "plot", false), Triple("templatetexts", "templatetext", false),
        Triple("editormenus", "editormenu", false), Triple("files", "file", false), Triple("filephotos", "filephoto", false),
        Triple("diaries", "diary", true),
    )
    private val rows = kinds.associate { it.first to LinkedHashMap<Long, JsonObject>() }
    private val pictures = HashMap<Long, ByteArray>()
    private val information = mutableListOf<JsonObject>()

    /** A contact message as the server took it: its kind, text and the attached files' names. */
    data class Contact(val type: String?, val message: String, val files: List<String>)

    /** The contact messages taken, oldest first. */
    val contacts = mutableListOf<Contact>()
    private var user: JsonObject? = null
    private var nextId = 1L

    init {
        server.createContext("/") { exchange ->
            try {
                synchronized(this) { handle(exchange) }
            } catch (e: Exception) {
                reply(exchange, 500, e.toString())
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes()
        when {
            path == "/apiversion" -> return reply(exchange, 200, apiVersion.toString())
            path == "/informationList2" && method == "GET" -> {
                val osType = query["osType"]?.toLongOrNull()
                // The notices go out without the osType they are filed under
                return replyJson(exchange, JsonArray(information
                    .filter { osType == null || it["osType"]?.jsonPrimitive?.longOrNull in listOf(null, osType) }
                    .map { JsonObject(it - "osType") }))
            }
            path == "/informationList2" && method == "POST" -> {
                information.add(Json.parseToJsonElement(body.decodeToString()).jsonObject)
                return reply(exchange, 200, "")
            }
            path == "/contact" && method == "POST" -> {
                // A multipart form: type, message (the user's text, then the device info the app
                // appends from "OS:Android") and any number of files.
                val fields = HashMap<String, String>()
                val files = mutableListOf<String>()
                val boundary = exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
                for (part in split(body, "--$boundary".toByteArray())) {
                    val headerEnd = indexOf(part, "\r\n\r\n".toByteArray(), 0).takeIf { it >= 0 } ?: continue
                    val headers = part.copyOfRange(0, headerEnd).decodeToString()
                    val content = part.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, part.size - 2))
                    val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                    if (fileName != null) files.add(fileName)
                    else Regex("(?<![A-Za-z])name=\"?([^\";\r\n]+)").find(headers)?.groupValues?.get(1)?.let { fields[it] = content.decodeToString() }
                }
                val message = fields["message"].orEmpty()
                contacts.add(Contact(fields["type"], message, files))
                return reply(exchange, 200, "")
            }
        }
        if (!path.startsWith("/auth/")) return reply(exchange, 404, "no such path $path")
        if (exchange.requestHeaders.getFirst("X-Firebase-Auth").isNullOrEmpty()) return reply(exchange, 401, "no token")
        val name = path.removePrefix("/auth/")
        val lastFetchTime = query["lastFetchTime"]?.toLongOrNull() ?: 0L
        when {
            name == "user" && method == "GET" -> return replyJson(exchange, user ?: newUser())
            name == "user" && method == "POST" -> {
                user = Json.parseToJsonElement(body.decodeToString()).jsonObject
                return replyJson(exchange, user!!)
            }
            name == "user" && method == "DELETE" -> {
                user = null
                rows.values.forEach { it.clear() }
                pictures.clear()
                return reply(exchange, 200, "")
            }
            name == "checkSyncUpdate" ->
                return reply(exchange, 200, rows.values.any { kind -> kind.values.any { changedAfter(it, lastFetchTime) } }.toString())
            name.startsWith("photo/") -> {
                val picture = pictures[name.removePrefix("photo/").toLongOrNull()] ?: return reply(exchange, 404, "no photo")
                exchange.sendResponseHeaders(200, picture.size.toLong())
                exchange.responseBody.use { it.write(picture) }
                return
            }
            name == "filephoto" && method == "POST" -> return replyJson(exchange, storePhoto(exchange, body))
        }
        val list = kinds.firstOrNull { it.first == name }
        val single = kinds.firstOrNull { it.second == name }
        when {
            list != null && method == "GET" -> {
                val changed = rows.getValue(list.first).values.filter { changedAfter(it, lastFetchTime) }
                if (!list.third) return replyJson(exchange, JsonArray(changed))
                val page = query["page"]?.toIntOrNull() ?: 0
                val chunk = changed.drop(page * PAGE_SIZE).take(PAGE_SIZE)
                replyJson(exchange, JsonObject(mapOf(
                    "content" to JsonArray(chunk),
                    "last" to JsonPrimitive((page + 1) * PAGE_SIZE >= changed.size),
                )))
            }
            list != null && method == "POST" ->
                replyJson(exchange, JsonArray(Json.parseToJsonElement(body.decodeToString()).jsonArray.map { store(list.first, it.jsonObject) }))
            single != null && method == "GET" -> {
                val row = rows.getValue(single.first)[query["id"]?.toLongOrNull()] ?: return reply(exchange, 404, "no such row")
                replyJson(exchange, row)
            }
            single != null && method == "POST" ->
                replyJson(exchange, store(single.first, Json.parseToJsonElement(body.decodeToString()).jsonObject))
            else -> reply(exchange, 404, "no such path $path")
        }
    }

    /** A row without a timestamp counts as changed. */
    private fun changedAfter(row: JsonObject, time: Long) =
        (row["modifiedTimestamp"]?.jsonPrimitive?.longOrNull ?: Long.MAX_VALUE) > time

    /** Keeps a row under its id, or under a new id when it has none or an unknown one; answers the row kept. */
    private fun store(kind: String, row: JsonObject): JsonObject {
        val table = rows.getValue(kind)
        val id = row["id"]?.jsonPrimitive?.longOrNull?.takeIf { it in table } ?: nextId++
        val kept = JsonObject(row + ("id" to JsonPrimitive(id)))
        table[id] = kept
        return kept
    }

    /** A fresh account's settings record, as the app writes one; its timestamp 0 overrides nothing. */
    private fun newUser() = JsonObject(mapOf(
        "usertoken" to JsonNull, "driveToken" to JsonNull, "autoBackup" to JsonNull, "driveError" to JsonNull,
        "drivefolder" to JsonNull, "modifiedTimestamp" to JsonPrimitive(0), "purchaseReceipt" to JsonNull,
        "dark" to JsonPrimitive(false), "font" to JsonNull, "themeColor" to JsonPrimitive(0),
        "writerFontSizeType" to JsonPrimitive(2), "writerLineSpaceType" to JsonPrimitive(1), "autoSpace" to JsonPrimitive(false),
        "oneline" to JsonPrimitive(false), "questionAfterSpace" to JsonPrimitive(false), "threePointReaderRule" to JsonPrimitive(false),
        "fileListSort" to JsonPrimitive(0), "novelListSort" to JsonPrimitive(0), "novelSort" to JsonPrimitive(0),
        "novelFilterTitle" to JsonPrimitive(true), "novelFilterSite" to JsonPrimitive(true), "novelFilterUpdate" to JsonPrimitive(true),
        "novelFilterCreate" to JsonPrimitive(true), "novelFilterMenu" to JsonPrimitive(true), "novelGridCount" to JsonPrimitive(0),
        "novelFilterComplete" to JsonPrimitive(false), "pageFilterTitle" to JsonPrimitive(true), "pageFilterDetail" to JsonPrimitive(true),
        "pageFilterUpdate" to JsonPrimitive(true), "pageFilterMenu" to JsonPrimitive(true), "pageGridCount" to JsonPrimitive(0),
        "webCustomerId" to JsonNull,
    ))

    /** A multipart photo upload (novelid, file_id, upload_file): keeps the picture and answers its new row. */
    private fun storePhoto(exchange: HttpExchange, body: ByteArray): JsonObject {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=").trim('"')
        val fields = HashMap<String, String>()
        var fileName: String? = null
        var picture = ByteArray(0)
        for (part in split(body, "--$boundary".toByteArray())) {
            val headerEnd = indexOf(part, "\r\n\r\n".toByteArray(), 0).takeIf { it >= 0 } ?: continue
            val headers = part.copyOfRange(0, headerEnd).decodeToString()
            val content = part.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, part.size - 2))
            val name = Regex("(?<![A-Za-z])name=\"?([^\";\r\n]+)").find(headers)?.groupValues?.get(1) ?: continue
            if (name == "upload_file") {
                fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                picture = content
            } else {
                fields[name] = content.decodeToString()
            }
        }
        val id = nextId++
        pictures[id] = picture
        val row = JsonObject(mapOf(
            "id" to JsonPrimitive(id),
            "novelId" to JsonPrimitive(fields["novelid"]?.toLongOrNull()), "fileId" to JsonPrimitive(fields["file_id"]?.toLongOrNull()),
            "localName" to JsonPrimitive(fileName), "path" to JsonPrimitive("/auth/photo/$id"),
            "deleted" to JsonPrimitive(false), "modifiedTimestamp" to JsonPrimitive(System.currentTimeMillis()),
        ))
        rows.getValue("filephotos")[id] = row
        return row
    }

    private fun split(data: ByteArray, separator: ByteArray): List<ByteArray> {
        val parts = mutableListOf<ByteArray>()
        var start = indexOf(data, separator, 0)
        while (start >= 0) {
            val from = start + separator.size + 2
            val next = indexOf(data, separator, from)
            if (next < 0) break
            parts.add(data.copyOfRange(from, next))
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, target: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - target.size) {
            for (j in target.indices) if (data[i + j] != target[j]) continue@outer
            return i
        }
        return -1
    }

    private fun replyJson(exchange: HttpExchange, json: JsonElement) {
        exchange.responseHeaders.add("Content-Type", "application/json")
        reply(exchange, 200, json.toString())
    }

    private fun reply(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val PAGE_SIZE = 100
    }
}

/** Starts the server on 127.0.0.1: arguments port (default 8089) and API version (default 1). */
fun main(args: Array<String>) {
    val server = SyncServer(args.getOrNull(0)?.toInt() ?: 8089, args.getOrNull(1)?.toInt() ?: 1).start()
    println("sync server on http://127.0.0.1:${server.port}")
}
