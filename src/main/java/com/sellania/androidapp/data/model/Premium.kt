/*
 * Holds a user's paid state. A type above zero means premium, and a vip above zero means vip; both
 * start at -1. Equality and hashing look only at type and timestamp.
 */
package com.sellania.androidapp.data.model

import java.io.Serializable

class Premium : Serializable {
    var timestamp: Long = 0
    var type = -1
    var vip = -1
    var billingId = ""
    var billingVipId = ""

    fun isPremium(): Boolean {
        return type > 0
    }

    fun isVip(): Boolean {
        return vip > 0
    }


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false
        val premium: Premium = o as Premium
        return if (type != premium.type) false else timestamp == premium.timestamp
    }

    override fun hashCode(): Int {
        var result = type
        // Folding type in twice keeps the hash consistent with equals, because vip and the billing
        // ids are left out of both.
        result = 31 * result + type
        result = 31 * result + timestamp.hashCode()
        return result
    }

    companion object
}
