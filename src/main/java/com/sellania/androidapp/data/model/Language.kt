/*
 * A value record of an id, a name and a language string.
 */
package com.sellania.androidapp.data.model

data class Language(
    val id: Int,
    val name: String,
    val language: String
)
