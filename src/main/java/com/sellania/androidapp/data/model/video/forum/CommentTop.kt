/*
 * Adds a reply count to a comment and defines integer codes 1 to 3 for the top, new and my
 * categories.
 */
package com.sellania.androidapp.data.model.video.forum

import com.google.gson.annotations.SerializedName

class CommentTop: Comment() {
    @SerializedName("replys_amount")
    var replyAmount: Int = 0

    companion object{
        const val TOP = 1
        const val NEW = 2
        const val MY = 3
    }
}
