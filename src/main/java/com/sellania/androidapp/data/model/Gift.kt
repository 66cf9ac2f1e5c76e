/*
 * A gift with an id and an amount. video defaults to empty, and sound can be reassigned.
 */
package com.sellania.androidapp.data.model

data class Gift(
    val id: Int,
    val amount: Int,
    val video: String = "",
    var sound: String = ""
)
