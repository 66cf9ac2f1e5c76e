/*
 * Push request body: the target goes in to, FirebaseData under data, AndroidClass under android,
 * and a read-only top-level priority of "high".
 */
package com.sellania.androidapp.data.model.firebase

import com.google.gson.annotations.SerializedName

class FirebaseRequest {
    var to: String = ""
    @SerializedName("data")
    var firebaseData: FirebaseData = FirebaseData()
    @SerializedName("android")
    var androidClass: AndroidClass = AndroidClass()
    val priority = "high"
}
