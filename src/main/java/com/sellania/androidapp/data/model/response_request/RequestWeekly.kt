/*
 * Serializable request with premium, date and id fields, and an amount of 400 unless the caller
 * sets it.
 */
package com.sellania.androidapp.data.model.response_request

import java.io.Serializable

open class RequestWeekly : Serializable{
    var premium = 0
    var amount = 400
    var date = 0

    var id : String = ""



}
