// Stands in for Amplitude's plugin interface (only Before plugins run in the stand-in).
package com.amplitude.core.platform

import com.amplitude.android.Amplitude
import com.amplitude.core.events.BaseEvent

interface Plugin {
    enum class Type { Before, Enrichment, Destination, Utility, Observe }

    val type: Type
    var amplitude: Amplitude

    fun setup(amplitude: Amplitude) {
        this.amplitude = amplitude
    }

    fun execute(event: BaseEvent): BaseEvent? = event
}
