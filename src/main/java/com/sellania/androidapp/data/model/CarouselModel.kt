/*
 * Builds the list of carousel entries for a Profile, each with a number, name, age, country code
 * and name, city, and an image link made from its number. values() makes fresh objects on every
 * call, shuffles them, then puts one extra entry at the front whose city follows the profile.
 * Because cover is declared in the class body, it is left out of equals, hashCode, toString and
 * copy, and Gson maps it to the JSON key "image".
 */
package com.sellania.androidapp.data.model

import app.network.Hosts
import java.util.Collections

import com.google.gson.annotations.SerializedName

data class CarouselModel(
    val number: Int,
    val name: String,
    val age: Int,
    val country: String,
    val countryName: String,
    val city: String
) {

    @SerializedName("image")
    var cover = ""

    companion object {

        /**
         * Returns 28 entries: one fixed first entry, then the 27 listed entries in random order.
         * The numbers 1 to 28 each appear exactly once, so every entry gets its own image file
         * name.
         */
        fun values(profile: Profile): MutableList<CarouselModel> {
            val url = Hosts.url("https://media.example/media/static/carousel/")
            val country = profile.countryCode.lowercase()
            // The city comes from the profile only when the profile is a US one with a non-empty
            // city. For example, code "US" with city "Boston" gives Boston, but code "GB", or "US"
            // with an empty city, gives New York.
            val city = if (country == "us" && profile.city.isNotEmpty()) profile.city else "New York"
            val values = mutableListOf(
                CarouselModel(7, "Boutheina", 18, "ae", "UAE", "Dubai"),
                CarouselModel(19,"Farida", 19, "ae", "UAE", "Abu Dhabi"),
                CarouselModel(4, "Jouri", 21, "ae", "UAE", "Dubai"),
                CarouselModel(28, "Khairunnisa", 21, "ae", "UAE", "Sharjah"),
                CarouselModel(23, "Jumana", 19, "sa", "Saudi Arabia", "Abha"),
                CarouselModel(24, "Tala", 23, "sa", "Saudi Arabia", "Dammam"),
                CarouselModel(18, "Zalayha", 21, "sa", "Saudi Arabia", "Medina"),
                CarouselModel(2, "Margarita", 19, "ru", "Russia", "Saint Petersburg"),
                CarouselModel(17, "Angelina", 20, "ru", "Russia", "Rostov-on-Don"),
                CarouselModel(5, "Anastasia", 24, "ru", "Russia", "Moscow"),
                CarouselModel(15, "Yaroslava", 18, "ua", "Ukraine", "Kyiv"),
                CarouselModel(10, "Tamara", 24, "ua", "Ukraine", "Kharkiv"),
                CarouselModel(20, "Oksana", 24, "ua", "Ukraine", "Odessa"),
                CarouselModel(9, "Emma", 19, "us", "USA", "Houston"),
                CarouselModel(8, "Evelyn", 22, "us", "USA", "Atlanta"),
                CarouselModel(16, "Scarlett", 24, "us", "USA", "New Orleans"),
                CarouselModel(6, "Chloe", 19, "us", "USA", "San Antonio"),
                CarouselModel(11, "Elizabeth", 21, "us", "USA", "Washington"),
                CarouselModel(12, "Charlotte", 23, "us", "USA", "Los Angeles"),
                CarouselModel(13, "Luna", 19, "us", "USA", "Detroit"),
                CarouselModel(1, "Müjde", 23, "tr", "Turkey", "Alanya"),
                CarouselModel(3, "Konca", 19, "tr", "Turkey", "Antalya"),
                CarouselModel(22, "Behice", 22, "tr", "Turkey", "Istanbul"),
                CarouselModel(14, "Niharika", 22, "in", "India", "Mumbai"),
                CarouselModel(25, "Vibha", 20, "in", "India", "Delhi"),
                CarouselModel(26, "Hemalata", 24, "in", "India", "Jaipur"),
                CarouselModel(27, "Aditi", 22, "in", "India", "Bhopal")
            )

            // Shuffle, then pin an entry located in the user's city (US only) at the front.
            Collections.shuffle(values)
            // Inserted after the shuffle so it always sits at index 0. Its country fields stay
            // "us" and "USA" whatever the profile's country is.
            values.add(0, CarouselModel(21, "Jessica", 21, "us", "USA", city))
            for (value in values) {
                // Runs after the insert so the front entry also gets a cover. For example, number
                // 7 gives the base from Hosts.url followed by "7.jpg".
                value.cover = url + "${value.number}.jpg"
            }
            return values
        }
    }
}
