/*
 * Class with no fields; Gson writes it as an empty JSON object.
 */
package com.sellania.androidapp.data.model.response_request

class RequestFan {
}
