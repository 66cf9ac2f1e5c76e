/*
 * Gson-mapped image response; the JSON key image_id fills imageId.
 */
package com.sellania.androidapp.data.model.response_request

import com.google.gson.annotations.SerializedName

class ResponseImage {
    @SerializedName("image_id")
    var imageId: Int = 0
    var file: String = ""
    var success: Int = 0
}
