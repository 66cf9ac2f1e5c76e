/*
 * Holds one analytics event's type and optional property maps; only groupProperties can be
 * reassigned after construction, and toString labels the value Event.
 */
package app.analytics

data class EventData(
    val eventType: String,
    val eventProperties: Map<String, Any>?,
    val userProperties: Map<String, Any>?,
    val groups: Map<String, Any>?,
    var groupProperties: Map<String, Any>?
) {
    override fun toString(): String =
        "Event(eventType=$eventType, eventProperties=$eventProperties, userProperties=$userProperties, " +
            "groups=$groups, groupProperties=$groupProperties)"
}
