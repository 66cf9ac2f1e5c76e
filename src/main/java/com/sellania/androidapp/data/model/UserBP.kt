/*
 * Holds a smaller user record with dialog fields, using the same JSON keys as User.
 */
package com.sellania.androidapp.data.model

import com.google.gson.annotations.SerializedName

class UserBP {
    var age = 0
    var id = ""
    var name = ""
    var avatar = ""
    var cover = ""

    @SerializedName("dialog_type")
    var type = "private"
    @SerializedName("dialog_id")
    var dialogId = ""
}
