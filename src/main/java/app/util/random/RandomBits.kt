/*
 * Int bit helpers for random ranges: the top bits of a value, floor log2 from leading zeros, and a
 * check that a range is not empty.
 */
package app.util.random

internal fun Int.takeUpperBits(bitCount: Int): Int =
    this.ushr(32 - bitCount) and (-bitCount).shr(31)

internal fun fastLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

internal fun checkRangeBounds(from: Int, until: Int) =
    require(until > from) { "Random range is empty: [$from, $until)." }
