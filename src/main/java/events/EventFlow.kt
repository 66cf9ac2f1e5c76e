package events

import kotlinx.coroutines.flow.MutableSharedFlow

/** A hot flow of events that keeps the latest one for late collectors. */
class EventFlow<T> : MutableSharedFlow<T> by MutableSharedFlow(replay = 1)
