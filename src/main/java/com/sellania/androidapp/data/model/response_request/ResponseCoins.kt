/*
 * Response whose balance key parses into a Monetization; a fresh default instance remains when the
 * key is absent.
 */
package com.sellania.androidapp.data.model.response_request

import com.sellania.androidapp.data.model.Monetization

class ResponseCoins {
    var balance : Monetization = Monetization()
}
