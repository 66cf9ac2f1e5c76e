/*
 * Models a comment on a video as Gson parses it, with its nested replies, and supplies a DiffUtil
 * callback for comment lists. The liked state is an integer flag, 1 for liked, read and written
 * through boolean accessors.
 */
package com.sellania.androidapp.data.model.video.forum

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

open class Comment : Serializable{

    var id: String = "0"
    var text: String = ""
    @SerializedName("user_id")
    var userId: String = ""
    @SerializedName("user_name")
    var userName: String = ""
    @SerializedName("user_avatar")
    var avatar: String = ""
    var timestamp: Long = 0
    var likes: Int = 0
    var userLiked: Int = 0
    var position: Int = 0
    var isVisible: Boolean = true

    /**
     * Any value other than 1, including 0, reads as not liked.
     */
    fun isLiked(): Boolean = userLiked == 1

    fun setLiked(liked: Boolean){
        userLiked = if(liked) 1 else 0
    }

    /**
     * Filled from the JSON key "list"; each entry is a Reply, which is itself a Comment.
     */
    @SerializedName("list")
    var replyList: ArrayList<Reply> = ArrayList()

    companion object{

        var DIFF_CALLBACK: DiffUtil.ItemCallback<Comment> = object : DiffUtil.ItemCallback<Comment>() {
            override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                return oldItem.id == newItem.id
            }

            // Only text, likes and the like flag count as content, so a change to the avatar or
            // the replies alone does not cause a rebind.
            override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
                return oldItem.text == newItem.text &&
                        oldItem.likes == newItem.likes &&
                        oldItem.userLiked == newItem.userLiked
            }
        }

    }
}
