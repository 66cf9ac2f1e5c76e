package com.sellania.androidapp.data.model

import rg.c_2

/**
 * Both fields are read-only with defaults, so no Kotlin code can reassign them after construction.
 */
class StatusCall {
    val status: String  = ""
    @c_2("user_id")
    val userId: String = ""
}
