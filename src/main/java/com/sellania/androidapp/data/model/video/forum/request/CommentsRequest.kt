/*
 * Asks for a page of comments on a video, where type selects top, new, my or all. The timestamp
 * starts at the shared DEFAULT constant and the page size at 5.
 */
package com.sellania.androidapp.data.model.video.forum.request

import com.google.gson.annotations.SerializedName

class CommentsRequest {
    @SerializedName("video_id")
    var videoId: String = ""
    var id = ""
    var type: String = NEW
    var timestamp: Long = DEFAULT
    @SerializedName("page_size")
    var pageSize: Int = 5

    companion object{
        const val TOP = "top"
        const val NEW = "new"
        const val MY = "my"
        const val ALL = "all"
    }
}
