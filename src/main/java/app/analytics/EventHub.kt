/*
 * Keeps one hub per instance name, created lazily under a shared lock; each hub owns its own
 * dispatcher, so different names never share channel queues.
 */
package app.analytics

import java.util.LinkedHashMap

class EventHub {
    val dispatcher: EventHandler = DefaultEventHandler()

    companion object {
        private val instances = LinkedHashMap<String, EventHub>()
        private val LOCK = Any()

        fun getInstance(instanceName: String): EventHub {
            synchronized(LOCK) {
                return instances[instanceName] ?: EventHub().also {
                    instances[instanceName] = it
                }
            }
        }
    }
}
