/*
 * Names the two streams on which analytics events are dispatched and buffered.
 */
package app.analytics

enum class Channel {
    EVENT,
    IDENTIFY
}
