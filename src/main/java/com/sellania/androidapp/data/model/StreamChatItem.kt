/*
 * Mutable chat entry for a stream list, with a DiffUtil callback that matches entries by a random
 * id made per instance.
 */
package com.sellania.androidapp.data.model

import androidx.recyclerview.widget.DiffUtil
import java.util.UUID

class StreamChatItem {
    /**
     * A new id is made for each instance, so two items built separately never match in
     * areItemsTheSame, even with equal fields.
     */
    val id: String = UUID.randomUUID().toString()
    var userId = ""
    var userName: String = ""
    var userImage: String = ""
    var userFlag: String = ""
    var system: Int = 0
    var text = ""
    var translatedText = ""
    var type: Int = TEXT
    var forModel: Int = 0

    companion object {
        var DIFF_CALLBACK : DiffUtil.ItemCallback<StreamChatItem> = object : DiffUtil.ItemCallback<StreamChatItem>() {
            override fun areItemsTheSame(oldItem: StreamChatItem,
                                         newItem: StreamChatItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: StreamChatItem,
                                            newItem: StreamChatItem): Boolean {
                // This returns true for every pair, so an item matched by id is never reported as
                // changed.
                return true
            }
        }
    }
}
