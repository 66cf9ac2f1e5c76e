/*
 * Adds account fields on top of UserBase. Gson maps the premium_queue and referral_code keys onto
 * these properties.
 */
package com.sellania.androidapp.data.model

import com.google.gson.annotations.SerializedName

class Profile : UserBase() {
    var id= ""
    var email= ""
    var googleId= ""
    var invite= 0
    var regStage= 0

    @SerializedName("premium_queue")
    var premiumQueue= 0

    @SerializedName("referral_code")
    var referralCode= ""

    /**
     * Prints only id, email and the UserBase name, gender and age, so googleId and the counters
     * are left out.
     */
    override fun toString(): String {
        return "Profile(id='$id', email='$email', name='$name', gender='$gender', age='$age')"
    }
}
