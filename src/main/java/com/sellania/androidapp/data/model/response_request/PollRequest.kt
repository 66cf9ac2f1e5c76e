/*
 * Request body whose type defaults to a fixed string; the caller sets id and text.
 */
package com.sellania.androidapp.data.model.response_request

class PollRequest {
    var type = "golive.survey"
    var id : String = ""
    var text = ""

}
