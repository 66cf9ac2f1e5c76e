/*
 * Pairs a History with its User and is marked Serializable. The companion holds a DiffUtil
 * callback that is independent of any instance.
 */
package com.sellania.androidapp.data.model

import androidx.recyclerview.widget.DiffUtil

import java.io.Serializable

class HistoryRelated : Serializable {

    companion object {

        var DIFF_CALLBACK: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {

            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                // Two items match only if both are HistoryRelated with the same history id.
                // Contents then always count as equal, so matched rows are not rebound.
                return (oldItem is HistoryRelated) &&
                        (newItem is HistoryRelated) &&
                        (oldItem.history.id == newItem.history.id)
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return true
            }
        }
    }

    var history = History()
    var user = User()
}
