/*
 * A mutable record of an id, a type, a user id and start and end timestamps, defaulting to empty
 * or zero.
 */
package com.sellania.androidapp.data.model

class History {
    var id = ""
    var type = ""
    var userId = ""
    var timestampStart = 0L
    var timestampEnd = 0L
}
