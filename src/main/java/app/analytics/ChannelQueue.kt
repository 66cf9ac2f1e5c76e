package app.analytics

import java.util.concurrent.ArrayBlockingQueue

internal class ChannelQueue(
    private val channel: Channel
) {
    private val lock = Any()
    private val queue = ArrayBlockingQueue<EventData>(512)
    private var listener: EventListener? = null

    fun dispatch(event: EventData) {
        synchronized(lock) {
            if (listener == null) {
                // Buffers only while no listener is set; offer drops the event once 512 are
                // waiting.
                queue.offer(event)
            }
            // The listener is read under the lock, but handleEvent runs after it is released.
            listener
        }?.handleEvent(channel, event)
    }
}
