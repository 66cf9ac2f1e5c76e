// Stands in for every server the app calls: the REST backend (backend.example), the chat host
// (app.example), the snapshot host, the purchase-log host, the push-token host, the static media
// and asset hosts (one HTTP server on 127.0.0.1) and the Socket.IO hosts for random search and
// private calls (a second port). start() binds free loopback ports; hostSetting is the value of
// the app's host setting (app.network.Hosts) that points every host the code names here.
// Pointed at the app in-process, it also writes the balances and statuses the app reads from its Realtime
// Database and pushes each message for the app's user to its messaging service. Run on its own: main()
// starts it, prints the setting and keeps serving until stopped.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.firebase.database.FirebaseDatabase
import com.sellania.androidapp.App
import com.sellania.androidapp.service.MyFirebaseMessagingService
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class BackendStandIn {
    val store = Store()
    private val routes = HashMap<String, Pair<String?, (Call) -> Any?>>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val media = MediaHost(store) { baseUrl }
    val sockets = CallSockets(store)

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"
    val socketUrl: String get() = "http://127.0.0.1:${sockets.port}"
    /** The value for the system property `sellania.hosts`: sockets on their port, all else on HTTP. */
    val hostSetting: String get() = "$baseUrl,sckt.example=$socketUrl,socket.example=$socketUrl"

    /** Registers [path] (leading slash, as the client sends it); [header] must then be present. */
    fun route(path: String, header: String?, handler: (Call) -> Any?) { routes[path] = header to handler }

    fun start(): BackendStandIn {
        UserRoutes(store, sockets, media).register(this)
        VideoRoutes(store).register(this)
        ChatRoutes(store, media) { to, data -> push?.invoke(to, data) }.register(this)
        SideRoutes(store) { baseUrl }.register(this)
        http.createContext("/") { ex -> serve(ex) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        http.start()
        sockets.start()
        return this
    }

    fun stop() {
        http.stop(0)
        sockets.stop()
    }

    /** Sets the app's host setting for this JVM to this stand-in; call it before the app first reads it. */
    fun pointApp(): BackendStandIn {
        System.setProperty(app.network.Hosts.PROPERTY, hostSetting)
        realtime = { path, value -> FirebaseDatabase.getInstance().getReference(path).setValue(value) }
        push = { to, data ->
            Handler(Looper.getMainLooper()).post {
                val app = RuntimeEnvironment.getApplication() as App
                if (app.keyStorage.profile?.id == to) Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
                    .handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
            }
        }
        return this
    }

    /** How the server reaches the app's device (set by pointApp): an FCM data message for its signed-in user. */
    private var push: ((String, Map<String, String>) -> Unit)? = null

    /** Where the server writes the app's Realtime Database (set by pointApp): each balance and status that changed. */
    private var realtime: ((String, JsonObject) -> Unit)? = null
    private val published = HashMap<String, String>()

    private fun publish() {
        val write = realtime ?: return
        val now = store.balances.map { (id, b) -> "users/$id" to b } + store.status.map { (id, s) -> "user-status/$id" to obj("status" to s) }
        for ((path, value) in now) if (published.put(path, value.toString()) != value.toString()) write(path, value.deepCopy())
    }

    private fun serve(ex: HttpExchange) {
        try {
            val raw = ex.requestBody.readBytes()
            val path = ex.requestURI.rawPath
            val route = routes[path]
            if (route == null) {
                if (ex.requestMethod == "GET") media.serve(ex, path) else reply(ex, 404, obj("success" to 0, "error" to "no such path"))
                return
            }
            val header = route.first
            if (header != null && ex.requestHeaders.getFirst(header).isNullOrEmpty()) {
                reply(ex, 401, obj("success" to 0, "error" to "missing $header"))
                return
            }
            val result = synchronized(store) { route.second(Call(ex, raw)).also { publish() } }
            reply(ex, 200, result ?: JsonObject())
        } catch (e: Exception) {
            reply(ex, 500, obj("success" to 0, "error" to e.toString()))
        }
    }

    private fun reply(ex: HttpExchange, code: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** One request: its JSON body (object or array), query, headers and multipart parts. */
    class Call(private val ex: HttpExchange, val raw: ByteArray) {
        private val parsed = if (isMultipart()) null else runCatching { JsonParser.parseString(String(raw)) }.getOrNull()
        val body: JsonObject = parsed?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val array: JsonArray = parsed?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        fun header(name: String): String? = ex.requestHeaders.getFirst(name)
        private fun isMultipart() = header("Content-Type").orEmpty().startsWith("multipart/")

        /** The multipart parts by name: (file name, content type, bytes). */
        fun parts(): Map<String, Triple<String, String, ByteArray>> {
            val boundary = ("--" + header("Content-Type").orEmpty().substringAfter("boundary=").trim('"')).toByteArray()
            val result = HashMap<String, Triple<String, String, ByteArray>>()
            var at = indexOf(raw, boundary, 0)
            while (at >= 0) {
                val start = at + boundary.size + 2
                val next = indexOf(raw, boundary, start)
                if (next < 0) break
                val headEnd = indexOf(raw, "\r\n\r\n".toByteArray(), start)
                val head = String(raw, start, headEnd - start)
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
                val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
                val type = Regex("(?i)content-type: *([^\\r\\n]+)").find(head)?.groupValues?.get(1).orEmpty()
                result[name] = Triple(file, type, raw.copyOfRange(headEnd + 4, next - 2))
                at = next
            }
            return result
        }

        private fun indexOf(a: ByteArray, b: ByteArray, from: Int): Int {
            outer@ for (i in from..a.size - b.size) {
                for (j in b.indices) if (a[i + j] != b[j]) continue@outer
                return i
            }
            return -1
        }
    }

    companion object {
        val gson: Gson = Gson()

        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = BackendStandIn().start()
            println("Backend stand-in at ${standIn.baseUrl}, sockets at ${standIn.socketUrl}")
            println("Point the app here with -Dsellania.hosts=${standIn.hostSetting}")
            Thread.currentThread().join()
        }
    }
}
