/*
 * Maps each RandomBase call onto the wrapped java.util.Random.
 */
package app.util.random

/**
 * Adapts a [java.util.Random] to [RandomBase].
 */
abstract class JavaRandom : RandomBase() {
    public abstract val javaRandom: java.util.Random

    /**
     * Builds the result from one full nextInt draw passed through takeUpperBits.
     */
    override fun nextBits(bitCount: Int): Int =
        javaRandom.nextInt().takeUpperBits(bitCount)

    override fun nextInt(): Int =
        javaRandom.nextInt()

    override fun nextInt(until: Int): Int =
        javaRandom.nextInt(until)
}
