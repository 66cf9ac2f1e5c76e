/*
 * Amplitude plugin of the Before type that forwards each event carrying user properties to the
 * IDENTIFY channel of the EventHub dispatcher for the same API key. setup must run before execute,
 * because execute uses the dispatcher captured there.
 */
package analytics

import app.analytics.Channel
import app.analytics.EventHandler
import app.analytics.EventHub
import com.amplitude.android.Amplitude
import com.amplitude.core.events.BaseEvent as AnalyticsEvent
import com.amplitude.core.platform.Plugin

class IdentifyPlugin : Plugin {
    override val type: Plugin.Type
        get() = Plugin.Type.Before

    override lateinit var amplitude: Amplitude

    private lateinit var eventBridge: EventHandler

    override fun setup(amplitude: Amplitude) {
        super.setup(amplitude)
        this.eventBridge = EventHub.getInstance(amplitude.configuration.apiKey).dispatcher
    }

    override fun execute(event: AnalyticsEvent): AnalyticsEvent {
        if (event.userProperties != null) {
            eventBridge.handleEvent(Channel.IDENTIFY, event.toEventData())
        }
        // The event always goes back unchanged, so forwarding never alters or drops it from the
        // pipeline.
        return event
    }

}
