/*
 * Read-only stream id and two Int fields, all three shown by toString.
 */
package com.sellania.androidapp.data.model

class StreamFb {
    val streamId: String = ""
    val streamLaunched: Int = 0
    val viewers: Int = 0

    override fun toString(): String {
        return "StreamFb(streamLaunched=$streamLaunched, viewers=$viewers, streamId='$streamId')"
    }
}
