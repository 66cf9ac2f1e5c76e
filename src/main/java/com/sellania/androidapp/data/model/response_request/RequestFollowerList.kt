/*
 * Paged list request: objectId and pageSize go out as object_id and page_size, direction defaults
 * to down, and a page holds ten items by default.
 */
package com.sellania.androidapp.data.model.response_request

import com.google.gson.annotations.SerializedName

class RequestFollowerList {
    @SerializedName("object_id")
    var objectId = 0
    var sum = 0
    var id : String = ""
    var direction = "down"
    @SerializedName("page_size")
    var pageSize = 10
    var filter = ""

}
