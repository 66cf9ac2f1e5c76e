/*
 * Read-only status and user id, filled by Gson from JSON.
 */
package com.sellania.androidapp.data.model

import com.google.gson.annotations.SerializedName

class StatusCall {
    val status: String  = ""
    /**
     * Gson reads the JSON key user_id into this field.
     */
    @SerializedName("user_id")
    val userId: String = ""
}
