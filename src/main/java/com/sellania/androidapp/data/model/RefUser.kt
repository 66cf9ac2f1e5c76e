/*
 * Referral list entry. Gson maps has_income and amount onto hasIncome and income.
 */
package com.sellania.androidapp.data.model

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

class RefUser{
    companion object{
        /**
         * DiffUtil matches items only by id.
         */
        var DIFF_SIMPLY_CALLBACK = object : DiffUtil.ItemCallback<RefUser>() {
            override fun areItemsTheSame(oldItem: RefUser, newItem: RefUser): Boolean {
                return  oldItem.id==newItem.id
            }

            override fun areContentsTheSame(oldItem: RefUser, newItem: RefUser): Boolean {
                // Any pair of items counts as having the same contents, so DiffUtil reports no
                // change for items whose id matches.
                return   true
            }
        }
    }
    var id= ""
    var avatar= ""
    var name= ""
    @SerializedName("has_income")
    var hasIncome= 0
    @SerializedName("amount")
    var income= 0
}
