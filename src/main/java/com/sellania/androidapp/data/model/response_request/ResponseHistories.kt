/*
 * Wraps a list of HistoryCall entries that starts empty.
 */
package com.sellania.androidapp.data.model.response_request

import com.sellania.androidapp.data.model.HistoryCall

import java.util.ArrayList

class ResponseHistories {
    var list = ArrayList<HistoryCall>()
}
