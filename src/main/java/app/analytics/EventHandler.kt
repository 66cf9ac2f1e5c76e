/*
 * Entry point that accepts an event for a given channel.
 */
package app.analytics

interface EventHandler {
    fun handleEvent(channel: Channel, event: EventData)
}
