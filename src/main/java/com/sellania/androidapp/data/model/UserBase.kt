/*
 * Holds the profile fields that User inherits, read from JSON by Gson. Serializable lets a user be
 * passed through Java serialization.
 */
package com.sellania.androidapp.data.model

import com.google.gson.annotations.SerializedName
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
    @SerializedName("dialog_type")
    var type = "private"
    /**
     * Backticks let the JSON keys public and private serve as property names.
     */
    var `public` = ArrayList<Media>()
    var `private` = ArrayList<Media>()

    @SerializedName("block_status")
    var blockStatus = ""
    var ban = 0
    var paying = 0
    @SerializedName("followers_count")
    var followersCount = 0
    @SerializedName("following_count")
    var followingCount = 0

    @SerializedName("fans_count")
    var fansCount = 0
    @SerializedName("is_model")
    var model = 0
    var streamEnabled = 0

    /**
     * Only an is_model value of exactly 1 counts; 0, 2 or a missing key give false.
     */
    fun isUserModel(): Boolean {
        return model == 1
    }
}
