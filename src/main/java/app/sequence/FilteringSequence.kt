package app.sequence

/**
 * A sequence that returns the values from the underlying [sequence] as long as they match
 * the specified [predicate], and ends at the first value that does not.
 */
internal class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val predicate: (T) -> Boolean
) : Sequence<T> {

    /**
     * Each call returns a fresh iterator with its own state, so iterating again restarts from the
     * underlying sequence's new iterator.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        // -1 for unknown, 0 for done, 1 for continue
        var state = -1
        var nextItem: T? = null

        // Pulls at most one item. A failed predicate or exhaustion sets state 0 for good, so later
        // matching items are never returned.
        private fun calcNext() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item)) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                calcNext()
            if (state == 0)
                throw NoSuchElementException()
            // Cleared so a returned item is not kept; state -1 makes the next call fetch again.
            val result = nextItem
            nextItem = null
            state = -1
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }
    }
}
