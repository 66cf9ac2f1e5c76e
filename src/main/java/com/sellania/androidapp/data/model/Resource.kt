/*
 * Wraps optional data with a status code: 0 loading, 1 success, 2 error, -1 empty. Only error sets
 * message.
 */
package com.sellania.androidapp.data.model

data class Resource<out T>(val status: Int, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(1, data, null)

        fun <T> error(data: T? = null, message: String): Resource<T> = Resource(2, data, message)

        fun <T> loading(data: T? = null): Resource<T> = Resource(0, data, null)

        fun <T> empty(): Resource<T> = Resource(-1, null, null)
    }
}
