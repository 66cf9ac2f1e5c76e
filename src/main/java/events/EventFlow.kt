package events

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A shared flow of published values: a new collector first gets the latest one, then every later
 * emission.
 */
class EventFlow<T> : MutableSharedFlow<T> by MutableSharedFlow(replay = 1)
