/*
 * Holds one session timestamp; the field name itself is the JSON key.
 */
package com.sellania.androidapp.data.model.model

class HotTimestamp {
    var timestamp_session: Long = 0
}
