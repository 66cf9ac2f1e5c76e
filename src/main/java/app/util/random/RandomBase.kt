package app.util.random

import evtavia.ThreadLocalJavaRandom
import java.io.Serializable

/**
 * Base source of random integers; the [Default] companion delegates to the platform default generator.
 */
public abstract class RandomBase {

    /**
     * Generates an integer within the specified range.
     */
    public open fun nextInt(from: Int, until: Int): Int {
        checkRangeBounds(from, until)

        val n = until - from
        // until - from can overflow. For example, from = -2 and until = Int.MAX_VALUE gives a
        // negative n. Int.MIN_VALUE means a span of exactly 2^31, which still fits the slicing
        // path.
        return if (n > 0 || n == Int.MIN_VALUE) {

            // For example, 8 and -8 == 8. Int.MIN_VALUE also passes, since -Int.MIN_VALUE ==
            // Int.MIN_VALUE.
            if (n and -n == n) { // n is a power of 2
                return nextBits(fastLog2(n)) + from
            }

            var bits: Int
            var value: Int
            do {
                // Dropping the sign bit gives a value in [0, 2^31), so rem lies in [0, n).
                bits = nextInt().ushr(1)
                value = bits.rem(n)

                /* Reject the last partial "slice" of [0...2^31) */
            }
            // The sum turns negative only for bits in the final incomplete block of n values.
            // Rejecting them keeps every value equally likely.
            while (bits - value + (n - 1) < 0)

            // Shift slice #value from [0 ... n-1] to [from ... until-1]
            return (value + from)

        } else {

            // The range does not fit in a positive Int: draw until a value falls inside it
            var v: Int
            // The span exceeds 2^31, more than half of all Ints, so fewer than two draws are
            // expected.
            while (nextInt().also { v = it } !in from until until)
                continue

            return v
        }
    }

    public abstract fun nextBits(bitCount: Int): Int

    public abstract fun nextInt(): Int

    public abstract fun nextInt(until: Int): Int

    /**
     * Shared instance that delegates to the platform default generator.
     */
    public companion object Default : RandomBase(), Serializable {
        private val defaultInstance: RandomBase = ThreadLocalJavaRandom()

        override fun nextBits(bitCount: Int): Int = defaultInstance.nextBits(bitCount)
        override fun nextInt(): Int = defaultInstance.nextInt()
        override fun nextInt(until: Int): Int = defaultInstance.nextInt(until)
        override fun nextInt(from: Int, until: Int): Int = defaultInstance.nextInt(from, until)

        // serialized as a marker that resolves back to this singleton
        private fun writeReplace(): Any = SerializedForm
        private object SerializedForm : Serializable {
            private fun readResolve(): Any = Default
        }
    }
}
