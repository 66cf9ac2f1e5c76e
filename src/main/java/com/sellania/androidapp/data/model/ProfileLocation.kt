/*
 * Serializable location record. Equality compares only country, city and timeZone, so locations
 * that differ in id, countryCode or coordinates are equal. hashCode uses the same three fields, so
 * equal objects hash alike.
 */
package com.sellania.androidapp.data.model

import java.io.Serializable

class ProfileLocation: Serializable {
     var id=""
     var country=""
     var countryCode=""
     /**
      * Defaults to "Unknown" rather than an empty string.
      */
     var city="Unknown"
     var lat=0.0
     var long=0.0
     var timeZone=""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProfileLocation

        if (country != other.country) return false
        if (city != other.city) return false
        if (timeZone != other.timeZone) return false

        return true
    }

    override fun hashCode(): Int {
        var result = timeZone.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + city.hashCode()
        return result
    }
}
