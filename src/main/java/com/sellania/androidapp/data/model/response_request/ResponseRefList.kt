/*
 * A page of RefUser entries with a code and a has_income flag.
 */
package com.sellania.androidapp.data.model.response_request

import com.sellania.androidapp.data.model.RefUser

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

class ResponseRefList {
    var code: String = ""
    var list: ArrayList<RefUser> = ArrayList()
    @SerializedName("has_income")
    var hasIncome: Int = 0
    /**
     * Filled from total_pages; stays 0 if that key is absent.
     */
    @SerializedName("total_pages")
    var totalPages: Int = 0
}
