/*
 * Open request body holding an id plus the integers fake and repeat, which default to 0 and 1.
 */
package com.sellania.androidapp.data.model.response_request

open class RequestSearch {
    var id : String = ""
    var fake = 0
    var repeat = 1

}
