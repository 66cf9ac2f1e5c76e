/*
 * Serializable holder of Int sets and counters; the HashSet fields ignore duplicate adds.
 */
package com.sellania.androidapp.data.model

import java.io.Serializable
import java.util.HashSet

class ShowedNotification: Serializable {
    var showedDaily: HashSet<Int> = HashSet()
    var showedOnce: HashSet<Int> = HashSet()
    var day = 0
    var dayPrivate = 0
    var firstSessionEnd: Long = 0
    var showedNoPrivate = false
}
