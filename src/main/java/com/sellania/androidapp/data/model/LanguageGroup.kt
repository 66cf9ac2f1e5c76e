/*
 * Holds a language's display name alongside its code, both fixed at construction.
 */
package com.sellania.androidapp.data.model

class LanguageGroup(
    val name: String,
    val code: String
)
