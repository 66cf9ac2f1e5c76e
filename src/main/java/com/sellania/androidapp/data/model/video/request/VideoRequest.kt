/*
 * Mutable request holding a timestamp, id and type, each defaulting to zero or empty.
 */
package com.sellania.androidapp.data.model.video.request

class VideoRequest {
    var timestamp: Long = 0L
    var id: String = ""
    var type: String = ""

}
