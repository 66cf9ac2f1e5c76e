/*
 * Buffers events for one channel until a listener is attached, then hands the buffered events and
 * each later event to that listener. The listener field and the queue share one lock, but listener
 * callbacks run after the lock is released, so a callback may safely call back into this queue.
 */
package app.analytics

import java.util.concurrent.ArrayBlockingQueue

internal class ChannelQueue(
    private val channel: Channel
) {
    private val lock = Any()
    private val queue = ArrayBlockingQueue<EventData>(512)
    var listener: EventListener? = null
        set(value) {
            // A new listener first receives the events buffered while none was set.
            val waiting = ArrayList<EventData>()
            synchronized(lock) {
                field = value
                if (value != null) queue.drainTo(waiting)
            }
            waiting.forEach { value?.handleEvent(channel, it) }
        }

    fun dispatch(event: EventData) {
        synchronized(lock) {
            if (listener == null) {
                // The queue holds at most 512 events, and offer returns false without throwing
                // when it is full, so further events are dropped.
                queue.offer(event)
            }
            listener
        }?.handleEvent(channel, event)
    }
}
