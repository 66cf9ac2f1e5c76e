/*
 * Data payload of three strings, each sent under its snake_case key and empty by default.
 */
package com.sellania.androidapp.data.model.firebase

import com.google.gson.annotations.SerializedName

class FirebaseData {

    @SerializedName("user_search")
    var userSearch = ""
    @SerializedName("user_call")
    var userCall = ""

    @SerializedName("check_status")
    var checkStatusForId = ""
}
