/*
 * Carries a list of countries in a Serializable holder; the list starts empty.
 */
package com.sellania.androidapp.data.model.response_request

import com.sellania.androidapp.data.model.Country

import java.io.Serializable
import java.util.ArrayList

class ResponseCountries: Serializable {
    var list = ArrayList<Country>()
}
