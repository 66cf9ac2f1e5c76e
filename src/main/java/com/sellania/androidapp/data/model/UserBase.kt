package com.sellania.androidapp.data.model

import json.JsonKey
import java.io.Serializable
import java.util.ArrayList

open class UserBase : Serializable {

    var name = ""
    var age = 0
    var gender = -1
    var images = ArrayList<String>()
    var avatar = ""
    var countryCode = ""
    var video = ""
    var cover = ""
    var about = ""
    var city = ""
    var flag = ""
    @JsonKey("dialog_type")
    var type = "private"
    /**
     * Backticked because public and private are Kotlin keywords.
     */
    var `public` = ArrayList<Media>()
    var `private` = ArrayList<Media>()

    @JsonKey("block_status")
    var blockStatus = ""
    var ban = 0
    var paying = 0
    @JsonKey("followers_count")
    var followersCount = 0
    @JsonKey("following_count")
    var followingCount = 0

    @JsonKey("fans_count")
    var fansCount = 0
    @JsonKey("is_model")
    var model = 0
    var streamEnabled = 0

    /**
     * Only model == 1 counts; any other value, such as 2, returns false.
     */
    fun isUserModel(): Boolean {
        return model == 1
    }
}
