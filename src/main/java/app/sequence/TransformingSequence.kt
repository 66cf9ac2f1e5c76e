package app.sequence

/**
 * A sequence which returns the results of applying the given [transformer] to the values
 * in the underlying [sequence].
 */
internal class TransformingSequence<T, R>
internal constructor(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        // The transformer runs once per next() call; hasNext() never invokes it.
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }

    /**
     * Returns a sequence which flattens each element in this sequence using the [iterator] function
     * and returns the results.
     */
    fun <E> flatMap(iterator: (R) -> Iterator<E>): Sequence<E> {
        // Passes the original sequence and transformer rather than this sequence, so mapping
        // happens inside the flattening step.
        return sequence.flatMap { iterator(transformer(it)).asSequence() }
    }
}
