/*
 * Passes an Amplitude event's type, event, user, group and group properties into the app's
 * EventData record.
 */
package analytics

import app.analytics.EventData
import com.amplitude.core.events.BaseEvent as AnalyticsEvent

fun AnalyticsEvent.toEventData() = EventData(
    eventType = eventType,
    eventProperties = eventProperties,
    userProperties = userProperties,
    groups = groups,
    groupProperties = groupProperties
)
