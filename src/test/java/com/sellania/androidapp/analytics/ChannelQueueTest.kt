/*
 * Checks that a ChannelQueue keeps events dispatched while it has no listener and hands them over
 * in order once a listener is set. Later events are then forwarded too, each tagged with the
 * queue's channel.
 */
package com.sellania.androidapp.analytics

import app.analytics.Channel
import app.analytics.ChannelQueue
import app.analytics.EventData
import app.analytics.EventListener
import org.junit.Assert.assertEquals
import org.junit.Test

class ChannelQueueTest {

    /**
     * Only the event type matters here; every other field is null.
     */
    private fun event(type: String) = EventData(type, null, null, null, null)

    @Test
    fun aListenerGetsTheBufferedEventsAndThenEachNewOne() {
        val got = ArrayList<Pair<Channel, String>>()
        val queue = ChannelQueue(Channel.IDENTIFY)
        queue.dispatch(event("a"))
        queue.dispatch(event("b"))
        // Setting the listener must deliver a and b before c is dispatched.
        queue.listener = object : EventListener {
            override fun handleEvent(channel: Channel, event: EventData) { got += channel to event.eventType }
        }
        queue.dispatch(event("c"))
        assertEquals(listOf("a", "b", "c").map { Channel.IDENTIFY to it }, got)
    }
}
