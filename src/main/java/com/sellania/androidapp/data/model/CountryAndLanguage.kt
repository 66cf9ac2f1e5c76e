/*
 * Pairs a country code with a language string and is compared by value as a data class.
 */
package com.sellania.androidapp.data.model

data class CountryAndLanguage (
    val countryCode: String,
    val language: String
)
