/*
 * Routes each event to its channel's queue, creating the queue on first use under a lock; dispatch
 * runs after that lock is released.
 */
package app.analytics

import java.util.LinkedHashMap

internal class DefaultEventHandler : EventHandler {
    private val lock = Any()
    private val channelHandlers = LinkedHashMap<Channel, ChannelQueue>()

    override fun handleEvent(channel: Channel, event: EventData) {
        synchronized(lock) {
            channelHandlers[channel] ?: ChannelQueue(channel).also {
                channelHandlers[channel] = it
            }
        }.dispatch(event)
    }
}
