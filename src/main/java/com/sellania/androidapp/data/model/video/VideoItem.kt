/*
 * Holds one video's data, read from JSON through Gson's field names and Serializable so it can be
 * passed whole between components; a video's identity is its id alone. A shared DiffUtil callback
 * compares list entries that wrap videos in Pair objects and matches them by id.
 */
package com.sellania.androidapp.data.model.video

import androidx.recyclerview.widget.DiffUtil
import util.Pair
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoItem: Serializable{
    var id: String = "0"
    var description: String = ""
    var file: String = ""
    @SerializedName("cover_static")
    var coverStatic: String = ""
    @SerializedName("cover_dynamic")
    var coverDynamic: String = ""
    @SerializedName("author_id")
    var authorId: String  = "0"
    @SerializedName("author_nickname")
    var authorNickname: String = ""
    @SerializedName("author_avatar")
    var authorAvatar: String = ""
    var timestamp: Long = 0
    var views: Long = 0
    var likes: Long = 0
    var comments: Long = 0
    var followed = 0
    var userLiked = 0

    var position: Int = 0

    /**
     * Two videos are equal when their ids match, whatever their other fields hold; for example,
     * the same id with different like counts compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoItem

        if(id != other.id) return false

        return true
    }

    /**
     * Hashes only the id so that it agrees with equals and hash-based collections stay consistent.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object{

        /**
         * Typed on Any because the list it diffs can hold entries that are not videos; it is a
         * var, so it can be replaced at runtime.
         */
        var DIFF_CALLBACK: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
            // Pairs whose values are both videos match on id; anything else falls back to equals,
            // so the result then depends on how the Pair class defines equality.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                if(oldItem is Pair<*,*> && newItem is Pair<*,*>){
                    val old = oldItem.value()
                    val new = newItem.value()
                    if(old is VideoItem && new is VideoItem){
                        return old.id == new.id
                    }
                }
                return oldItem == newItem
            }

            // List entries are pairs; only those holding videos are compared, by id
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                if(oldItem is Pair<*,*> && newItem is Pair<*,*>){
                    if(oldItem.value() is VideoItem && newItem.value() is VideoItem){
                        val old = oldItem.value() as VideoItem
                        val new = newItem.value() as VideoItem
                        return old.id == new.id
                    }
                }
                // Non-video entries always report changed contents, so the adapter rebinds them on
                // every diff.
                return false
            }
        }
    }
}
