/*
 * Search filters with value equality. Because age is an array, equals and hashCode use
 * contentEquals and contentHashCode rather than comparing array references.
 */
package com.sellania.androidapp.data.model

class SearchSettings {
    var id = ""
    var gender = hashSetOf(1, 2)
    /**
     * Holds two values, 18 and 80 by default.
     */
    var age = arrayOf(18, 80)
    var lang = hashSetOf("All")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SearchSettings

        if (id != other.id) return false
        if (gender != other.gender) return false
        if (!age.contentEquals(other.age)) return false
        if (lang != other.lang) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + age.contentHashCode()
        result = 31 * result + lang.hashCode()
        return result
    }
}
