// Stands in for the REST backend's account, feed, call, social, coin, task and referral endpoints
// (UserApi on backend.example), on the shared in-memory Store. Payments and fan subscriptions are
// recorded but never verified, so they never add coins or grant anything.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class UserRoutes(private val store: Store, private val sockets: CallSockets, private val media: MediaHost) {
    private val pageSize = 10

    fun register(s: BackendStandIn) {
        val r = { path: String, h: (BackendStandIn.Call) -> Any? -> s.route(path, "authorization", h) }
        r("/api/user/signup/") { signUp(it.body) }
        r("/api/user/update/") { c -> ok(profileOf(c.body)?.let { p -> c.body.entrySet().forEach { (k, v) -> if (k != "id") p.add(k, v) } }) }
        r("/api/user/delete-account/") { c -> ok(store.profiles.remove(c.body.str("id"))) }
        r("/api/user/public-view/") { c -> store.userFor(c.body.str("id"), c.body.str("user2_id").also { require(it in store.profiles) { "no such user" } }) }
        r("/api/user/follow-count/") { c -> store.userFor(c.body.str("id"), c.body.str("id")) }
        r("/api/fb/status/") { c -> obj("balance" to store.balance(c.body.str("id"))) }
        r("/api/user/image/upload/") { upload(it) }
        r("/api/user/image/delete/url/") { c -> deleteMedia(c.body.str("id"), c.body.str("file")) }
        for (path in listOf("/api/feed/list/", "/api/discover/list/", "/api/stream/list/", "/api/stream/list/sandbox/")) {
            r(path) { c -> users(c.body, streams = path.startsWith("/api/stream/")) }
        }
        r("/api/widget/feed/list/") { c -> users(c.body, streams = false, size = 4) }
        r("/api/random/feed/call/") { c -> dialog(c.body, "random") }
        r("/api/feed/call/socket/") { c ->
            val d = dialog(c.body, "private")
            store.userFor(c.body.str("id"), c.body.str("user2_id")).apply { addProperty("dialog_id", d.str("dialog_id")) }
        }
        r("/api/dialog/accept/") { c -> dialogState(c.body.str("dialog_id"), "call") }
        r("/api/dialog/timeout/") { c -> dialogState(c.body.str("dialog_id"), "reject") }
        r("/api/random/subtract/") { c -> ok(store.dialogs[c.body.str("dialog_id")]?.addProperty("duration", c.body.int("duration"))) }
        r("/api/status/update/") { c -> ok(store.status.put(c.body.str("id"), c.body.str("status")) ?: true) }
        r("/api/call/history/") { history(it.body) }
        r("/api/sub/follow/") { c -> ok(store.follows.getOrPut(c.body.str("id")) { HashSet() }.add(c.body.str("user2_id"))) }
        r("/api/sub/unfollow/") { c -> ok(store.follows[c.body.str("id")]?.remove(c.body.str("user2_id"))) }
        r("/api/sub/user-follow-list/") { c -> followList(c.body) { id -> store.follows.filterValues { id in it }.keys } }
        r("/api/sub/follow-list/") { c -> followList(c.body) { id -> store.follows[id].orEmpty() } }
        r("/api/user/report/") { c -> ok(store.reports.add(c.body)) }
        r("/api/user/block/") { c -> ok(store.blocks.getOrPut(c.body.str("id")) { HashSet() }.add(c.body.str("user2_id"))) }
        r("/api/search/countrylist/") { countries() }
        r("/api/search/carousel/") { c -> carousel(c.body.str("id")) }
        r("/api/feed/update/") { c -> ok(store.searchSettings.put(c.body.str("id"), c.body) ?: true) }
        r("/api/gifts/list/") { store.giftCatalogue }
        r("/api/stream/gifts/") { store.giftCatalogue }
        r("/api/gift/send/") { sendGift(it.body) }
        r("/api/discover/watch/") { sendGift(it.body) }
        r("/api/coin/weekly/add/") { refuse("no premium subscription is verified") }
        for (path in listOf("/api/coin/add-payment/", "/api/coin/valid/")) {
            r(path) { c -> store.payments.add(c.body.deepCopy().apply { addProperty("verified", 0) }); refuse("payment not verified") }
        }
        r("/api/coin/free/add/") { freeCoins(it.body) }
        r("/api/coin/free/reward/") { dailyReward(it.body) }
        r("/api/tasks/user/list/") { c -> tasks(c.body.str("id")) }
        r("/api/tasks/user/set/") { setTask(it.body) }
        r("/api/ref/get-code/") { c -> obj("code" to code(c.body.str("id")), "url" to s.baseUrl + "/invite/" + code(c.body.str("id"))) }
        r("/api/ref/list-connect/") { refList(it.body) }
        for (path in listOf("/api/poll-result/add/", "/api/intro/missed/", "/api/intro/chat/", "/api/stf/cllback/pusher/")) {
            r(path) { c -> ok(store.logs.add(c.body.deepCopy().apply { addProperty("path", path) })) }
        }
        r("/api/streamsub/add/") { c -> c.body.deepCopy().also { store.fans.add(it.deepCopy().apply { addProperty("verified", 0) }) } }
        r("/api/streamsub/list/") { c -> JsonArray().apply { store.fans.filter { it.str("id") == c.body.str("id") && it.int("verified") == 1 }.forEach { add(it) } } }
        r("/api/datalog/update/") { c ->
            store.logs.add(c.body.deepCopy().apply { addProperty("path", "/api/datalog/update/") })
            obj("action_source" to c.body.str("utm_source").ifEmpty { "organic" })
        }
        r("/api/chat/timestamp/") { obj("timestamp" to store.now()) }
    }

    private fun ok(done: Any?) = obj("success" to if (done == null || done == false) 0 else 1, "error" to "")
    private fun refuse(why: String) = obj("success" to 0, "error" to why)
    private fun profileOf(body: JsonObject) = store.profiles[body.str("id")]

    private fun signUp(body: JsonObject): JsonObject {
        val p = body.deepCopy()
        if (p.str("id").isEmpty() || p.str("id") !in store.profiles) p.addProperty("id", store.newId())
        if (p.str("countryCode").isEmpty()) p.addProperty("countryCode", "US")
        if (p.str("city").isEmpty()) p.addProperty("city", "New York")
        val inviter = store.refCodes[p.str("referral_code")]
        if (inviter != null && inviter != p.str("id")) store.invitations.add(inviter to p.str("id"))
        p.addProperty("invite", if (inviter != null) 1 else 0)
        store.profiles[p.str("id")] = p
        store.balance(p.str("id"))
        return p
    }

    private fun upload(c: BackendStandIn.Call): JsonObject {
        val id = c.query["id"].orEmpty()
        val p = store.profiles[id] ?: return refuse("no such user")
        val (name, type, bytes) = c.parts()["image"] ?: return refuse("no image part")
        val kind = c.query["type"].orEmpty()
        val fileType = c.query["file_type"].orEmpty().ifEmpty { "image" }
        val file = media.keep(kind, name, type, bytes)
        val imageId = store.newId().toInt()
        when (kind) {
            "public", "private" -> {
                val list = p.getAsJsonArray(kind) ?: JsonArray().also { p.add(kind, it) }
                list.add(obj("file" to media.url(file), "cover" to "", "type" to kind, "duration" to (c.query["duration"]?.toIntOrNull() ?: 0),
                    "timestamp" to store.now(), "file_type" to fileType, "image_id" to imageId))
                if (kind == "public" && fileType == "video") {
                    val vid = store.newId()
                    store.videos[vid] = obj("id" to vid, "description" to "", "file" to file, "cover_static" to "", "cover_dynamic" to "",
                        "author_id" to id, "author_nickname" to p.str("name"), "author_avatar" to p.str("avatar"),
                        "timestamp" to store.now(), "views" to 0, "likes" to 0, "comments" to 0)
                }
            }
            "avatar", "cover" -> p.addProperty(kind, file)
            "video_cover" -> p.addProperty("video", file)
            else -> p.addProperty(kind, file)
        }
        return obj("image_id" to imageId, "file" to if (kind == "public" || kind == "private") media.url(file) else file, "success" to 1)
    }

    private fun deleteMedia(id: String, file: String): JsonObject {
        val p = store.profiles[id] ?: return refuse("no such user")
        var done = false
        for (kind in listOf("public", "private")) {
            val list = p.getAsJsonArray(kind) ?: continue
            list.removeAll { it.asJsonObject.str("file") == file }.also { done = done || it }
        }
        for (key in listOf("avatar", "cover", "video")) if (p.str(key) == file) { p.addProperty(key, ""); done = true }
        store.videos.values.removeIf { it.str("file") == file && it.str("author_id") == id }
        return ok(done)
    }

    private fun matches(viewer: String, u: JsonObject, type: String): Boolean {
        val id = u.str("id")
        if (id == viewer || store.hidden(viewer, id)) return false
        val settings = store.searchSettings[viewer]
        if (settings != null) {
            val genders = settings.getAsJsonArray("gender")?.map { it.asInt }.orEmpty()
            val ages = settings.getAsJsonArray("age")?.map { it.asInt }.orEmpty()
            if (genders.isNotEmpty() && u.int("gender") !in genders) return false
            if (ages.size == 2 && (u.int("age") < ages[0] || u.int("age") > ages[1])) return false
        }
        return when {
            type == "followed" -> store.follows(viewer, id)
            type == "online" -> store.status[id] == "online"
            type.length == 2 -> u.str("countryCode").equals(type, ignoreCase = true)
            else -> true
        }
    }

    /** A page of [size] users; the widget asks for the four that its slots show. */
    private fun users(body: JsonObject, streams: Boolean, size: Int = pageSize): JsonObject {
        val viewer = body.str("id")
        // the widget's request names no page: it gets the first
        val page = if (body.has("page")) body.int("page") else 1
        val all = store.profiles.values.filter { matches(viewer, it, body.str("type")) }
            .filter { !streams || it.int("streamEnabled") == 1 }
            .let { tab(it, body.str("extra")) }
        val list = if (page < 1) emptyList() else all.drop((page - 1) * size).take(size).map { store.userFor(viewer, it.str("id")) }
        return obj("page" to page, "list" to list, "type" to body.str("type"), "extra" to body.str("extra"))
    }

    /** The explore tabs: the most followed first, those online, the newest first, or everyone. */
    private fun tab(users: List<JsonObject>, extra: String) = when (extra) {
        "hot" -> users.sortedByDescending { u -> store.follows.values.count { u.str("id") in it } }
        "online" -> users.filter { store.status[it.str("id")] == "online" }
        "new" -> users.reversed()
        else -> users
    }

    private fun dialog(body: JsonObject, type: String): JsonObject {
        val d = obj("id" to body.str("id"), "dialog_id" to store.newId(), "type" to body.str("type").ifEmpty { type },
            "reduced" to 0, "promo" to 0, "success" to 1, "user2_id" to body.str("user2_id"),
            "status" to "calling", "timestamp" to store.now(), "duration" to 0)
        store.dialogs[d.str("dialog_id")] = d
        return d
    }

    private fun dialogState(dialogId: String, state: String): JsonObject {
        val d = store.dialogs[dialogId] ?: return refuse("no such dialog")
        d.addProperty("status", if (state == "call") "accepted" else "missed")
        sockets.tell(dialogId, state)
        return ok(true)
    }

    private fun history(body: JsonObject): JsonObject {
        val id = body.str("id")
        val after = body.int("object_id")
        val other = { d: JsonObject -> if (d.str("id") == id) d.str("user2_id") else d.str("id") }
        val list = store.dialogs.values.reversed().filter { it.str("id") == id || it.str("user2_id") == id }
            .filter { d ->
                when (body.str("filter")) {
                    "random" -> d.str("type") == "random"
                    "private" -> d.str("type") != "random"
                    "online" -> store.status[other(d)] == "online"
                    else -> true
                }
            }
            .mapIndexed { i, d -> i + 1 to d }.filter { after == 0 || it.first > after }
            .take(body.int("page_size").takeIf { it > 0 } ?: pageSize)
            .map { (i, d) ->
                val u = store.profiles[other(d)]
                val type = if (d.str("type") == "random") "random" else if (d.str("id") == id) "outgoing" else "incoming"
                obj("dialog_id" to d.str("dialog_id"), "object_id" to i, "type" to type, "user2_id" to other(d),
                    "avatar" to u?.str("avatar"), "name" to u?.str("name"), "status" to d.str("status"),
                    "duration" to d.int("duration"), "chat_only" to 0, "snooze" to 0)
            }
        return obj("list" to list)
    }

    private fun followList(body: JsonObject, who: (String) -> Set<String>): JsonObject {
        val id = body.str("id")
        val size = body.int("page_size").takeIf { it > 0 } ?: pageSize
        // the cursor is the id of the last user the app was sent
        val list = who(id).sortedBy { it.toLong() }.filter { it.toLong() > body.long("object_id") }.take(size)
            .map { store.userFor(id, it).apply { addProperty("object_id", it.toLong()) } }
        return obj("page" to 1, "list" to list, "type" to body.str("filter"), "extra" to "")
    }

    private fun countries(): JsonObject {
        val byCode = store.profiles.values.groupBy { it.str("countryCode").uppercase() }.filterKeys { it.isNotEmpty() }
        return obj("list" to byCode.map { (code, users) ->
            obj("flag" to "/media/static/flags/${code.lowercase()}.png", "code" to code, "name" to code, "viewers" to users.size)
        })
    }

    private fun carousel(viewer: String) = JsonArray().apply {
        store.profiles.values.filter { it.str("id") != viewer && !store.hidden(viewer, it.str("id")) }.forEachIndexed { i, u ->
            add(obj("number" to i + 1, "name" to u.str("name"), "age" to u.int("age"), "country" to u.str("countryCode"),
                "countryName" to u.str("countryCode"), "city" to u.str("city"), "image" to u.str("avatar")))
        }
    }

    private fun sendGift(body: JsonObject): JsonObject {
        val from = body.str("id")
        if (!store.addCoins(from, -body.int("amount"))) return refuse("not enough coins")
        store.addCoins(body.str("user2_id"), body.int("amount"))
        store.gifts.add(body.deepCopy().apply { addProperty("timestamp", store.now()) })
        return ok(true)
    }

    private fun freeCoins(body: JsonObject): JsonObject {
        val b = store.balance(body.str("id"))
        store.addCoins(body.str("id"), body.int("amount"))
        b.addProperty("freeCoinsAdded", 1)
        b.addProperty("amountWatchAD", b.int("amountWatchAD") + 1)
        return ok(true)
    }

    private fun dailyReward(body: JsonObject): JsonObject {
        val b = store.balance(body.str("id"))
        val today = LocalDate.now() == Instant.ofEpochSecond(b.long("timestamp")).atZone(ZoneId.systemDefault()).toLocalDate()
        if (b.int("day") >= body.int("day") || today) return refuse("reward already taken")
        b.addProperty("day", body.int("day"))
        b.addProperty("timestamp", store.now())
        b.addProperty("randomCalls", b.int("randomCalls") + body.int("amountRandom"))
        store.addCoins(body.str("id"), body.int("amountCoins"))
        return ok(true)
    }

    private val taskCoins = linkedMapOf("fan" to 0, "share" to 20, "purchase" to 0, "review" to 20, "notifications" to 10,
        "gmail" to 10, "instagram" to 10, "facebook" to 10, "telegram" to 10)

    private fun tasks(id: String): JsonObject {
        val state = store.tasks.getOrPut(id) { JsonObject() }
        return obj("reward" to taskCoins.map { (type, coins) -> obj("type" to type, "action" to state.int(type), "coins" to coins) },
            "dayCoins" to listOf(10, 20, 30, 40, 50, 60, 100))
    }

    /** Moves a task on; coins are paid once, when it reaches 2 (received). Paid tasks never move. */
    private fun setTask(body: JsonObject): JsonObject {
        val id = body.str("id")
        val type = body.str("type")
        if (type !in taskCoins || type == "purchase" || type == "fan") return refuse("task not open")
        val state = store.tasks.getOrPut(id) { JsonObject() }
        if (body.int("action") <= state.int(type)) return refuse("task already at that step")
        state.addProperty(type, body.int("action"))
        if (body.int("action") == 2) store.addCoins(id, taskCoins.getValue(type))
        return ok(true)
    }

    private fun code(id: String): String =
        store.refCodes.entries.firstOrNull { it.value == id }?.key ?: "R$id".also { store.refCodes[it] = id }

    private fun refList(body: JsonObject): JsonObject {
        val id = body.str("id")
        val invited = store.invitations.filter { it.first == id }.map { it.second }
        val page = body.int("page")
        val list = if (page < 1) emptyList() else invited.drop((page - 1) * pageSize).take(pageSize).map {
            val u = store.profiles[it]
            obj("id" to it, "avatar" to u?.str("avatar"), "name" to u?.str("name"), "has_income" to 0, "amount" to 0)
        }
        return obj("code" to code(id), "list" to list, "has_income" to 0, "total_pages" to (invited.size + pageSize - 1) / pageSize)
    }
}
