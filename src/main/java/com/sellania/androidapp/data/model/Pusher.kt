/*
 * Holds one read-only publishId that starts as an empty string.
 */
package com.sellania.androidapp.data.model

class Pusher{
    val publishId=""
}
