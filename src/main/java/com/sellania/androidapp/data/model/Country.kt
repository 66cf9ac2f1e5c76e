/*
 * Holds a flag and a code, which Gson maps from the JSON key "code". viewers, selected and name
 * are mutable and left out of data-class equality.
 */
package com.sellania.androidapp.data.model

import com.google.gson.annotations.SerializedName

data class Country(
    val flag: String,
    @SerializedName("code")
    val countryCode: String
) {

    var viewers = 0
    var selected = false
    var name = ""
}
