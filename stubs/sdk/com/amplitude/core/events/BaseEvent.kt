// Stands in for Amplitude's event model.
package com.amplitude.core.events

/**
 * Holds five of the SDK event's fields, with no ids or timestamps.
 */
open class BaseEvent {
    var eventType: String = ""
    var eventProperties: MutableMap<String, Any>? = null
    var userProperties: MutableMap<String, Any>? = null
    var groups: MutableMap<String, Any>? = null
    var groupProperties: MutableMap<String, Any>? = null
}
