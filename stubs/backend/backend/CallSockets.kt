// Stands in for the Socket.IO hosts (sckt.example for random search, socket.example for private
// calls), one netty-socketio server on 127.0.0.1. A socket with auth random "true" searches:
// each search_v2 waits until another user searches, then both get "push" with the other user as a
// JSON string. A socket with random "false" joins its dialog id: statuses it emits on the event
// named after the dialog reach the other sockets of that dialog, and tell() sends the REST
// backend's accept ("call") or timeout ("reject").
package backend

import com.corundumstudio.socketio.AuthTokenListener
import com.corundumstudio.socketio.AuthTokenResult
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.MultiTypeArgs
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.namespace.Namespace
import java.net.InetAddress
import java.net.ServerSocket

class CallSockets(private val store: Store) {
    val port: Int = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    private val server = SocketIOServer(Configuration().apply {
        hostname = "127.0.0.1"
        port = this@CallSockets.port
        bossThreads = 1
        workerThreads = 2
        // a poll still open while a client moves to a WebSocket ends at the next ping, so the move
        // finishes well inside the 10 s the server allows it
        pingInterval = 1000
    })
    private class Searcher(val client: SocketIOClient, val userId: String, val country: String?)
    private val waiting = LinkedHashMap<String, Searcher>()      // user id -> searcher
    private val dialogEvents = HashSet<String>()

    fun start() {
        server.getNamespace(Namespace.DEFAULT_NAME).addAuthTokenListener(AuthTokenListener { auth, client ->
            val map = auth as? Map<*, *>
            client.set("user_id", map?.get("user_id")?.toString().orEmpty())
            val dialogId = map?.get("dialog_id")?.toString().orEmpty()
            if (map?.get("random")?.toString() == "false" && dialogId.isNotEmpty()) joinDialog(client, dialogId)
            AuthTokenResult.AuthTokenResultSuccess
        })
        server.addMultiTypeEventListener("search_v2", { client, args: MultiTypeArgs, _ ->
            search(client, args.get<Any?>(0)?.toString().orEmpty(), args.get<Any?>(3)?.toString())
        }, Any::class.java, Any::class.java, Any::class.java, Any::class.java)
        server.addDisconnectListener { client -> synchronized(store) { waiting.values.removeIf { it.client == client } } }
        server.start()
    }

    fun stop() = server.stop()

    /** Sends [status] from the backend to every socket of the dialog. */
    fun tell(dialogId: String, status: String) {
        server.getRoomOperations(dialogId).sendEvent(dialogId, json(mapOf("status" to status, "user_id" to "")).toString())
    }

    private fun joinDialog(client: SocketIOClient, dialogId: String) {
        client.joinRoom(dialogId)
        synchronized(dialogEvents) {
            if (!dialogEvents.add(dialogId)) return
        }
        server.addEventListener(dialogId, Map::class.java) { sender, data, _ ->
            val status = json(mapOf("status" to data["status"]?.toString(), "user_id" to data["user_id"]?.toString())).toString()
            server.getRoomOperations(dialogId).sendEvent(dialogId, sender, status)
        }
    }

    private fun fits(country: String?, userId: String) =
        country == null || store.profiles[userId]?.str("countryCode").equals(country, ignoreCase = true)

    private fun search(client: SocketIOClient, userId: String, country: String?) {
        val pair = synchronized(store) {
            val me = Searcher(client, userId, country)
            val other = waiting.values.firstOrNull {
                it.userId != userId && !store.hidden(userId, it.userId) && fits(country, it.userId) && fits(it.country, userId)
            }
            if (other == null) {
                waiting[userId] = me
                return
            }
            waiting.remove(other.userId)
            waiting.remove(userId)
            val dialogId = store.newId()
            store.dialogs[dialogId] = obj("id" to userId, "dialog_id" to dialogId, "type" to "random", "user2_id" to other.userId,
                "status" to "matched", "timestamp" to store.now(), "duration" to 0)
            val mine = store.userFor(userId, other.userId).apply { addProperty("dialog_id", dialogId) }
            val theirs = store.userFor(other.userId, userId).apply { addProperty("dialog_id", dialogId) }
            Triple(other, mine.toString(), theirs.toString())
        }
        client.sendEvent("push", pair.second)
        pair.first.client.sendEvent("push", pair.third)
    }
}
