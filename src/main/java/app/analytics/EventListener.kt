/*
 * Receiver to which a channel queue hands each event, along with its channel.
 */
package app.analytics

interface EventListener {
    fun handleEvent(channel: Channel, event: EventData)
}
