/*
 * A value key of one or two ints, where secondKey defaults to -1 when only one is given.
 */
package com.sellania.androidapp.data.model

data class FeedKey(
    val key: Int,
    val secondKey: Int = -1
)
