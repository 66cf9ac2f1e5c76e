package com.cyvebex.atribution.response

/**
 * The backend's answer to a datalog update; Gson fills action_source when the body carries it.
 */
class ResponseAttribution {
    var action_source: String = ""
}
