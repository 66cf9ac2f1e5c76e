/*
 * Holds a like count, zero until a value is assigned.
 */
package com.sellania.androidapp.data.model.video.forum.response

class LikeResponse {
    var likes: Int = 0
}
