// Stands in for the side hosts: the snapshot host (SnapshotApi: start and stop tasks recorded per
// room), the purchase-log host (AdaptyApi: logs kept, purchases answered unverified) and the push
// host's token endpoint (a per-user push token), on the shared in-memory Store.
package backend

class SideRoutes(private val store: Store, private val base: () -> String) {
    private val pushTokens = HashMap<String, String>()

    fun register(s: BackendStandIn) {
        for (path in listOf("/startsnapshot", "/stopsnapshot")) {
            s.route(path, "Auth") { c ->
                store.logs.add(json(c.query + ("path" to path)).asJsonObject)
                obj("success" to 1, "room_id" to c.query["room_id"])
            }
        }
        s.route("/verify_purchase/", "api_key") { c ->
            store.payments.add(c.body.deepCopy().apply { addProperty("verified", 0) })
            obj("valid" to false, "error" to "purchase not verified")
        }
        s.route("/info-raw", "api_key") { c -> obj("success" to if (store.logs.add(c.body)) 1 else 0) }
        s.route("/stf/pusher/token/", "authorization") { c ->
            val id = c.query["user_id"] ?: c.query["id"].orEmpty()
            obj("token" to pushTokens.getOrPut(id) { "push-" + store.newId() + "-" + id })
        }
    }
}
