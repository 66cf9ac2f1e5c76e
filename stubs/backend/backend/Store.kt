// Stands in for the app's backend database: the in-memory state that the REST stand-ins
// (UserRoutes, VideoRoutes, ChatRoutes, SideRoutes), the Socket.IO stand-in (CallSockets) and the
// media host (MediaHost) share. JSON keys are the app's wire keys.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.concurrent.atomic.AtomicLong

class Store {
    private val ids = AtomicLong(1000)
    fun newId(): String = ids.incrementAndGet().toString()
    fun now(): Long = System.currentTimeMillis() / 1000

    val profiles = LinkedHashMap<String, JsonObject>()
    val status = HashMap<String, String>()
    val searchSettings = HashMap<String, JsonObject>()
    val follows = HashMap<String, MutableSet<String>>()          // follower -> followed
    val blocks = HashMap<String, MutableSet<String>>()           // user -> users hidden from them
    val reports = ArrayList<JsonObject>()
    val favorites = HashMap<String, MutableSet<String>>()
    val messages = ArrayList<JsonObject>()
    val lastRead = HashMap<Pair<String, String>, Long>()         // (reader, partner) -> timestamp
    val dialogs = LinkedHashMap<String, JsonObject>()
    val videos = LinkedHashMap<String, JsonObject>()
    val videoLikes = HashMap<String, MutableSet<String>>()
    val hiddenVideos = HashMap<String, MutableSet<String>>()
    val comments = LinkedHashMap<String, JsonObject>()           // comments and replies by id
    val commentLikes = HashMap<String, MutableSet<String>>()
    val balances = HashMap<String, JsonObject>()
    val payments = ArrayList<JsonObject>()                       // recorded, never verified
    val fans = ArrayList<JsonObject>()                           // fan subscriptions, never verified
    val gifts = ArrayList<JsonObject>()                          // gifts sent
    val refCodes = HashMap<String, String>()                     // code -> owner
    val invitations = ArrayList<Pair<String, String>>()          // (inviter, invited)
    val tasks = HashMap<String, JsonObject>()                    // user -> type -> action
    val logs = ArrayList<JsonObject>()                           // polls, intros, pusher callbacks, datalogs, snapshots
    val files = HashMap<String, Pair<String, ByteArray>>()       // uploaded path -> (content type, bytes)

    /** The catalogue the gift lists show; a gift's animation is a media path on the media host. */
    val giftCatalogue: JsonArray = JsonArray().apply {
        listOf(1 to 10, 2 to 50, 3 to 100, 4 to 500).forEach { (id, amount) ->
            add(obj("id" to id, "amount" to amount, "video" to "/media/static/gifts/$id.mp4", "sound" to ""))
        }
    }

    fun balance(id: String): JsonObject = balances.getOrPut(id) {
        obj("coins" to 0, "lastAddCoinsServer" to 0, "lastAddCoinsServerVip" to 0, "randomCalls" to 0,
            "privateCalls" to 0, "promoCalls" to 0, "messages" to 0, "day" to 0, "timestamp" to 0,
            "freeCoinsAdded" to 0, "amountWatchAD" to 0)
    }

    fun addCoins(id: String, amount: Int): Boolean {
        val b = balance(id)
        val coins = b.int("coins") + amount
        if (coins < 0) return false
        b.addProperty("coins", coins)
        return true
    }

    fun follows(a: String, b: String) = follows[a]?.contains(b) == true
    fun hidden(viewer: String, other: String) =
        blocks[viewer]?.contains(other) == true || blocks[other]?.contains(viewer) == true

    /** A profile as another user sees it: the User keys with the viewer's relations filled in. */
    fun userFor(viewer: String, id: String): JsonObject {
        val u = (profiles[id] ?: obj("id" to id)).deepCopy()
        u.addProperty("followed", if (follows(viewer, id)) 1 else 0)
        u.addProperty("is_fav", if (favorites[viewer]?.contains(id) == true) 1 else 0)
        u.addProperty("status", status[id] ?: "offline")
        u.addProperty("followers_count", follows.values.count { id in it })
        u.addProperty("following_count", follows[id]?.size ?: 0)
        u.addProperty("amount_videos", videos.values.count { it.str("author_id") == id })
        return u
    }
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply { pairs.forEach { (k, v) -> add(k, json(v)) } }

fun json(v: Any?): JsonElement = when (v) {
    null -> com.google.gson.JsonNull.INSTANCE
    is JsonElement -> v
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Iterable<*> -> JsonArray().apply { v.forEach { add(json(it)) } }
    is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> add(k.toString(), json(x)) } }
    else -> JsonPrimitive(v.toString())
}

fun JsonObject.str(key: String): String = get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
fun JsonObject.int(key: String): Int = get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toInt() ?: 0
fun JsonObject.long(key: String): Long = get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toLong() ?: 0
