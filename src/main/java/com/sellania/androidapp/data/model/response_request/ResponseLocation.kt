/*
 * Location response with country, city and coordinates that default to 0.0.
 */
package com.sellania.androidapp.data.model.response_request

class ResponseLocation {
    var id: String = ""
    var country: String = ""
    var city: String = ""
    var lat: Double = 0.0
    var long: Double = 0.0
}
