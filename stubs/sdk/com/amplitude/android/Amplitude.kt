// Stands in for the Amplitude Android SDK: no upload. `track` runs the Before plugins over the event.
package com.amplitude.android

import android.content.Context
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import java.util.Collections

class Configuration(val apiKey: String, val context: Context? = null)

class Amplitude(val configuration: Configuration) {
    private val plugins = Collections.synchronizedList(ArrayList<Plugin>())

    fun add(plugin: Plugin): Amplitude {
        plugin.setup(this)
        plugins.add(plugin)
        return this
    }

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null): Amplitude {
        var event: BaseEvent? = BaseEvent().also {
            it.eventType = eventType
            it.eventProperties = eventProperties?.filterValues { v -> v != null }?.mapValues { e -> e.value!! }?.toMutableMap()
        }
        // Before plugins run here on the caller's thread, before track returns, while the
        // Amplitude SDK hands each event to its own pipeline asynchronously.
        for (plugin in plugins.toList()) if (plugin.type == Plugin.Type.Before) event = event?.let { plugin.execute(it) }
        return this
    }
}
