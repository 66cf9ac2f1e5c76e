/*
 * Serializable page of users, tagged with type and extra strings.
 */
package com.sellania.androidapp.data.model.response_request

import com.sellania.androidapp.data.model.User

import java.io.Serializable
import java.util.ArrayList

class ResponseUsers : Serializable {
    var page: Int = 0
    var list = ArrayList<User>()
    var type: String = ""
    var extra: String = ""

    /**
     * Kept apart from list; nothing in this class fills it.
     */
    var modifiedList = ArrayList<User>()
}
