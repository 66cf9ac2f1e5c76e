/*
 * Mutable status string plus snooze Int, starting empty and zero.
 */
package com.sellania.androidapp.data.model

class Status {
    var status: String = ""
    var snooze: Int = 0
}
