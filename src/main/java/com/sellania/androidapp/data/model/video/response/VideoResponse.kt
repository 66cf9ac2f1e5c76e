/*
 * Wraps a list of VideoItem entries, empty by default.
 */
package com.sellania.androidapp.data.model.video.response

import com.sellania.androidapp.data.model.video.VideoItem

class VideoResponse {
    var videos: List<VideoItem> = listOf()
}
