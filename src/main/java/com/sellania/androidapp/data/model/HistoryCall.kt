/*
 * Holds a call-history entry read through Gson, with snake_case JSON keys mapped onto the fields.
 * It also offers a shared DiffUtil callback for list items that are arrays headed by a User. The
 * callback lives on the companion, so it does not depend on any HistoryCall instance.
 */
package com.sellania.androidapp.data.model

import androidx.recyclerview.widget.DiffUtil

import com.google.gson.annotations.SerializedName

class HistoryCall {

    companion object {

        var DIFF_CALLBACK: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {

            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                // Two items count as the same only when both are arrays whose element 0 is a User
                // with the same id. Any other shape, including a HistoryCall itself, returns
                // false, and indexing element 0 of an empty array throws.
                return (oldItem is Array<*>) && (newItem is Array<*>) &&
                        (oldItem[0] is User) && (newItem[0] is User) &&
                        ((oldItem[0] as User).id == (newItem[0] as User).id)
            }

            // Always true, so matched items are never rebound because of changed content.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return true
            }
        }
    }

    @SerializedName("dialog_id")
    val dialogId: String = ""
    @SerializedName("object_id")
    var objectId = 0
        private set
    val type: String = ""
    @SerializedName("user2_id")
    val user2Id: String = ""
    val avatar: String = ""
    val name: String = ""
    var status = ""
    @SerializedName("duration")
    var duration = 0
    @SerializedName("chat_only")
    var chatOnly = 0
    var snooze = 0
    var paymentAmount = 0
    var intimcy = 0
}
