// Stands in for the REST backend's short-video endpoints (VideoApi on backend.example): the video
// feed built from the public videos users uploaded, views, likes, reports, and comments with
// replies and likes, on the shared in-memory Store.
package backend

import com.google.gson.JsonObject

class VideoRoutes(private val store: Store) {

    fun register(s: BackendStandIn) {
        val r = { path: String, h: (BackendStandIn.Call) -> Any? -> s.route("/api/video/$path", "authorization", h) }
        r("feed/") { feed(it.body) }
        r("watched/") { c -> video(c)?.let { it.addProperty("views", it.long("views") + 1); done() } ?: done(false) }
        r("not_interested/") { c -> hide(c.body) }
        r("report/") { c -> store.reports.add(c.body); hide(c.body) }
        r("unreport/") { c -> store.reports.removeIf { it.str("id") == c.body.str("id") && it.str("video_id") == c.body.str("video_id") }
            done(store.hiddenVideos[c.body.str("id")]?.remove(c.body.str("video_id")) == true) }
        r("like/") { c -> like(c.body, true) }
        r("unlike/") { c -> like(c.body, false) }
        r("comment_list/") { comments(it.body) }
        r("add_comment/") { addComment(it.body) }
        r("comment/reply_list/") { replies(it.body) }
        r("comment/like/") { c -> likeComment(c.body.str("comment_id"), c.body.str("id"), true) }
        r("comment/unlike/") { c -> likeComment(c.body.str("comment_id"), c.body.str("id"), false) }
        r("reply/like/") { c -> likeComment(c.body.str("reply_id"), c.body.str("id"), true) }
        r("reply/unlike/") { c -> likeComment(c.body.str("reply_id"), c.body.str("id"), false) }
        r("comment/add_reply/") { addReply(it.body) }
    }

    private fun done(ok: Boolean = true) = obj("success" to if (ok) 1 else 0)
    private fun video(c: BackendStandIn.Call) = store.videos[c.body.str("video_id")]

    private fun hide(body: JsonObject) = done(store.hiddenVideos.getOrPut(body.str("id")) { HashSet() }.add(body.str("video_id")))

    /** Newest first; a timestamp asks for videos older than it; "following" keeps followed authors. */
    private fun feed(body: JsonObject): JsonObject {
        val viewer = body.str("id")
        val before = body.long("timestamp")
        val list = store.videos.values.reversed().filter {
            val author = it.str("author_id")
            (before == 0L || it.long("timestamp") <= before) && store.hiddenVideos[viewer]?.contains(it.str("id")) != true &&
                !store.hidden(viewer, author) && (body.str("type") != "following" || store.follows(viewer, author))
        }.take(10).map {
            it.deepCopy().apply {
                addProperty("followed", if (store.follows(viewer, it.str("author_id"))) 1 else 0)
                addProperty("userLiked", if (store.videoLikes[it.str("id")]?.contains(viewer) == true) 1 else 0)
                addProperty("comments", store.comments.values.count { c -> c.str("video_id") == it.str("id") && c.str("comment_id").isEmpty() })
            }
        }
        return obj("videos" to list)
    }

    private fun like(body: JsonObject, on: Boolean): JsonObject {
        val v = store.videos[body.str("video_id")] ?: return obj("likes" to -1)
        val likers = store.videoLikes.getOrPut(v.str("id")) { HashSet() }
        if (on) likers.add(body.str("id")) else likers.remove(body.str("id"))
        v.addProperty("likes", likers.size)
        return obj("likes" to likers.size)
    }

    private fun likeComment(id: String, user: String, on: Boolean): JsonObject {
        val c = store.comments[id] ?: return obj("likes" to -1)
        val likers = store.commentLikes.getOrPut(id) { HashSet() }
        if (on) likers.add(user) else likers.remove(user)
        c.addProperty("likes", likers.size)
        return obj("likes" to likers.size)
    }

    private fun view(c: JsonObject, viewer: String) = c.deepCopy().apply {
        addProperty("userLiked", if (store.commentLikes[c.str("id")]?.contains(viewer) == true) 1 else 0)
    }

    private fun repliesOf(id: String) = store.comments.values.filter { it.str("comment_id") == id }

    private fun comments(body: JsonObject): JsonObject {
        val viewer = body.str("id")
        val before = body.long("timestamp")
        val top = store.comments.values.filter { it.str("video_id") == body.str("video_id") && it.str("comment_id").isEmpty() }
        val page = top.reversed().filter { before <= 0L || it.long("timestamp") < before }
            .take(body.int("page_size").takeIf { it > 0 } ?: 5).map { c ->
                val replies = repliesOf(c.str("id"))
                view(c, viewer).apply {
                    add("list", json(replies.take(1).map { view(it, viewer) }))
                    addProperty("replys_amount", replies.size)
                }
            }
        return obj("comments" to top.size, "list" to page)
    }

    private fun author(id: String) = store.profiles[id]

    private fun addComment(body: JsonObject): JsonObject {
        if (body.str("video_id") !in store.videos) return obj("comment_id" to "0", "comment_timestamp" to 0)
        val id = store.newId()
        val u = author(body.str("id"))
        store.comments[id] = obj("id" to id, "video_id" to body.str("video_id"), "comment_id" to "", "text" to body.str("text"),
            "user_id" to body.str("id"), "user_name" to u?.str("name"), "user_avatar" to u?.str("avatar"),
            "timestamp" to System.currentTimeMillis(), "likes" to 0)
        return obj("comment_id" to id, "comment_timestamp" to store.comments.getValue(id).long("timestamp"))
    }

    /** The comment with its replies after the given timestamp, oldest first. */
    private fun replies(body: JsonObject): JsonObject {
        val viewer = body.str("id")
        val c = store.comments[body.str("comment_id")] ?: return JsonObject()
        val list = repliesOf(c.str("id")).filter { it.long("timestamp") > body.long("timestamp") }
            .take(body.int("page_size").takeIf { it > 0 } ?: 5).map { view(it, viewer) }
        return view(c, viewer).apply { add("list", json(list)) }
    }

    private fun addReply(body: JsonObject): JsonObject {
        val parent = store.comments[body.str("comment_id")] ?: return JsonObject()
        val quote = store.comments[body.str("quote_id")]
        val id = store.newId()
        val u = author(body.str("id"))
        val reply = obj("id" to id, "video_id" to parent.str("video_id"), "comment_id" to parent.str("id"), "text" to body.str("text"),
            "user_id" to body.str("id"), "user_name" to u?.str("name"), "user_avatar" to u?.str("avatar"),
            "timestamp" to System.currentTimeMillis(), "likes" to 0, "quote_id" to (quote?.str("id") ?: ""),
            "quote_timestamp" to (quote?.long("timestamp") ?: 0), "quote_text" to (quote?.str("text") ?: ""),
            "quote_customer" to (quote?.str("user_name") ?: ""))
        store.comments[id] = reply
        return reply
    }
}
