// Stands in for the chat host (ChatApi on app.example): chats and messages stored and returned,
// each message charged to its sender and pushed to its addressee, files sent in chat kept on the
// media host, read marks, favourites and first-write matching, on the shared in-memory Store.
package backend

import com.google.gson.JsonObject

class ChatRoutes(private val store: Store, private val media: MediaHost, private val push: (String, Map<String, String>) -> Unit) {

    fun register(s: BackendStandIn) {
        val r = { path: String, h: (BackendStandIn.Call) -> Any? -> s.route(path, "authorization", h) }
        r("/api/chat/pages/") { pages(it.body) }
        r("/api/chat/sync2/") { sync(it.body) }
        r("/api/chat/send/") { c -> json(c.array.map { send(it.asJsonObject) }) }
        r("/api/chat/send2/") { sendFile(it) }
        r("/api/chat/lastread/") { read(it.body) }
        r("/api/chat/fav/") { c -> done(store.favorites.getOrPut(c.body.str("id")) { HashSet() }.add(c.body.str("user2_id"))) }
        r("/api/chat/unfav/") { c -> done(store.favorites[c.body.str("id")]?.remove(c.body.str("user2_id")) == true) }
        r("/api/matching/write/") { write(it.body) }
    }

    private fun done(ok: Boolean) = obj("success" to if (ok) 1 else 0, "error" to "")

    /** Timestamps are milliseconds, one apart at least, so every message has its own. */
    private var last = 0L
    private fun stamp(): Long { last = maxOf(last + 1, System.currentTimeMillis()); return last }

    private fun between(a: String, b: String) = store.messages.filter {
        (it.str("id_from") == a && it.str("id_to") == b) || (it.str("id_from") == b && it.str("id_to") == a)
    }

    private fun send(m: JsonObject): JsonObject {
        val from = m.str("id_from")
        val to = m.str("id_to")
        if (store.hidden(from, to)) return obj("message_id" to "", "timestamp" to 0, "file" to "", "amount" to 0)
        val stored = m.deepCopy()
        listOf("user", "replyMessage", "isNeedSend", "sendPosition", "imageLocal", "chatId").forEach { stored.remove(it) }
        stored.addProperty("id", store.newId())
        stored.addProperty("is_first", if (between(from, to).isEmpty()) 1 else 0)
        stored.addProperty("timestamp", stamp())
        store.messages.add(stored)
        charge(from, stored)
        val sender = store.userFor(to, from)
        if (stored.int("is_first") == 1) push(to, mapOf("user_chat" to sender.apply { add("message", stored) }.toString()))
        push(to, mapOf("message" to stored.toString(), "chat_id" to from, "gcm.n.e" to "1", "gcm.n.title" to sender.str("name"),
            "gcm.n.body" to stored.str("message")))
        return obj("message_id" to stored.str("id"), "timestamp" to stored.long("timestamp"), "file" to stored.str("file_url"),
            "amount" to stored.int("amount"))
    }

    /** The sender pays as the app charges: a gift its amount; any other message a free credit where one is held, else 20 coins. */
    private fun charge(from: String, m: JsonObject) {
        val b = store.balance(from)
        if (m.int("gift_id") != 0) store.addCoins(from, -m.int("gift_amount"))
        else if (b.int("freeCoinsAdded") == 0) store.addCoins(from, -20)
        else b.addProperty("freeCoinsAdded", b.int("freeCoinsAdded") - 1)
    }

    private fun sendFile(c: BackendStandIn.Call): JsonObject {
        val q = c.query
        val (name, type, bytes) = c.parts()["file"] ?: return obj("message_id" to "", "timestamp" to 0, "file" to "", "amount" to 0)
        val file = media.keep("chat", name, type, bytes)
        return send(obj("id_from" to q["id_from"], "id_to" to q["id_to"], "reply_to" to q["reply_to"], "file_type" to q["file_type"],
            "duration" to (q["duration"]?.toIntOrNull() ?: 0), "resolution" to q["resolution"],
            "premium" to (q["premium"]?.toIntOrNull() ?: 0), "file_url" to file, "message" to ""))
    }

    /** "down" returns what came before the timestamp (older pages, newest first load at Long.MAX_VALUE), "up" what came after it. */
    private fun sync(body: JsonObject): JsonObject {
        val id = body.str("id")
        val other = body.str("user2_id")
        val t = body.long("timestamp")
        val mine = if (other.isEmpty()) store.messages.filter { it.str("id_from") == id || it.str("id_to") == id } else between(id, other)
        val list = if (body.str("direction") != "up") mine.filter { t <= 0 || it.long("timestamp") < t }.takeLast(50)
        else mine.filter { it.long("timestamp") > t }.take(50)
        return obj("timestamp" to (list.maxOfOrNull { it.long("timestamp") } ?: t), "messages" to list)
    }

    private fun pages(body: JsonObject): JsonObject {
        val id = body.str("id")
        val partners = store.messages.filter { it.str("id_from") == id || it.str("id_to") == id }
            .map { if (it.str("id_from") == id) it.str("id_to") else it.str("id_from") }.distinct()
            .filter { !store.hidden(id, it) }
            .filter { body.str("filter") != "favorites" || store.favorites[id]?.contains(it) == true }
            .filter { body.str("filter") != "your_turn" || between(id, it).last().str("id_from") != id }
        val list = partners.map { p ->
            val chat = between(id, p)
            val last = chat.last()
            val read = store.lastRead[id to p] ?: 0L
            store.userFor(id, p).apply {
                add("message", last)
                addProperty("timestamp", last.long("timestamp"))
                addProperty("user_read_timestamp", store.lastRead[p to id] ?: 0L)
                addProperty("unreadMessageAmount", chat.count { it.str("id_to") == id && it.long("timestamp") > read })
                addProperty("hasChat", 1)
            }
        }.sortedByDescending { it.long("timestamp") }.filter { body.long("timestamp") <= 0 || it.long("timestamp") < body.long("timestamp") }
        return obj("page" to 1, "list" to list, "type" to body.str("filter"), "extra" to "")
    }

    private fun read(body: JsonObject): JsonObject {
        val id = body.str("id")
        val other = body.str("user2_id")
        val t = body.long("timestamp").takeIf { it > 0 } ?: (between(id, other).maxOfOrNull { it.long("timestamp") } ?: 0L)
        store.lastRead[id to other] = maxOf(t, store.lastRead[id to other] ?: 0L)
        return obj("customer" to other, "timestamp" to store.lastRead.getValue(id to other), "user_read_timestamp" to (store.lastRead[other to id] ?: 0L))
    }

    private fun write(body: JsonObject): JsonObject {
        val id = body.str("id")
        val other = body.str("user2_id")
        if (store.hidden(id, other) || other !in store.profiles) return obj("timestamp" to 0, "blurred_chat" to 0, "is_new" to 0, "success" to 0)
        val isNew = between(id, other).isEmpty()
        return obj("timestamp" to stamp(), "blurred_chat" to 0, "is_new" to if (isNew) 1 else 0, "success" to 1)
    }
}
