/*
 * Holds a user record parsed from JSON, adding chat, stream and relation fields to the profile
 * fields inherited from UserBase. equals and hashCode read the same fixed set of User's own
 * fields. Users that differ only outside that set, such as in any UserBase field, modelBot or
 * videoItems, are therefore equal. clone makes a shallow copy. The companion's three DiffUtil
 * callbacks match list rows by user id: one for arrays that hold a User first, one for bare Users,
 * and one for chat rows that also compares the last message.
 */
package com.sellania.androidapp.data.model

import androidx.recyclerview.widget.DiffUtil
import com.sellania.androidapp.data.model.chat.Message
import com.sellania.androidapp.data.model.video.VideoItem
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Through UserBase this type is Serializable, and Cloneable makes the inherited Object.clone
 * usable from clone below.
 */
open class User : UserBase(), Cloneable {

    /**
     * Gson fills each field from the SerializedName key where one is given, otherwise from the
     * property name.
     */
    @SerializedName("is_fav")
    var favorite = 0
    var followed = 0
    var matched: Long = 0
    @SerializedName("chat_only")
    var chatOnly = 0
    @SerializedName("model_in_random")
    var socketLaunched = 0
    @SerializedName("model_bot")
    var modelBot = 0
    @SerializedName("object_id")
    var objectId = 0
    @SerializedName("stream_id")
    var streamId = ""
    var distance = 0
    var streamLaunched = 0
    var viewers = 0
    var fake = 0
    /**
     * These defaults, such as "Unknown" and "online", stay when the JSON lacks the key, because
     * every property has an initializer and Gson can build the object through the no-argument
     * constructor.
     */
    var location = "Unknown"
    @SerializedName("dialog_id")
    var dialogId = ""
    var timestamp: Long = 0
    @SerializedName("user_read_timestamp")
    var timestampRead: Long = 0
    var status = "online"
    var country = ""
    var id = ""
    /**
     * realPosition is part of equals and hashCode, so the same user at another realPosition is not
     * equal.
     */
    var realPosition = 0
    var hasChat = 0
    var hasHistory = 0
    var hasMessage = 0
    @SerializedName("introduction_video")
    var introductionVideo = ""
    var message = Message()
    var sum = 0
    @SerializedName("blurred_chat")
    var blurredChat = 0
    var unreadMessageAmount = 0
    var snooze = 0
    @SerializedName("amount_videos")
    var amountVideos = 0
    @SerializedName("need_force_show_call")
    var needForceShowCall = 0

    var paymentAmount = 0
    var intimacy = 0
    /**
     * videoItems is left out of equals and hashCode, and a clone shares this list with its source.
     */
    var videoItems = ArrayList<VideoItem>()

    /**
     * Only User's own listed fields are compared, so a difference in name, avatar or any other
     * UserBase field does not make two users unequal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // The javaClass check above guarantees o is a User of exactly this class here, so a
        // subclass instance never equals a plain User.
        val user = o as User?

        if (id != user!!.id) return false
        if (location != user.location) return false
        if (distance != user.distance) return false
        if (matched != user.matched) return false
        if (timestamp != user.timestamp) return false
        if (followed != user.followed) return false
        if (favorite != user.favorite) return false
        if (timestampRead != user.timestampRead) return false
        if (unreadMessageAmount != user.unreadMessageAmount) return false
        if (hasChat != user.hasChat) return false
        if (hasHistory != user.hasHistory) return false
        if (hasMessage != user.hasMessage) return false
        if (chatOnly != user.chatOnly) return false
        if (sum != user.sum) return false
        if (dialogId != user.dialogId) return false
        if (status != user.status) return false
        if (country != user.country) return false
        if (realPosition != user.realPosition) return false
        if (objectId != user.objectId) return false
        if (introductionVideo != user.introductionVideo) return false
        if (message != user.message) return false

        if (paymentAmount != user.paymentAmount) return false
        if (intimacy != user.intimacy) return false
        if (fake != user.fake) return false

        if (snooze != user.snooze) return false
        if (streamLaunched != user.streamLaunched) return false
        if (viewers != user.viewers) return false
        return streamId == user.streamId

    }

    /**
     * The fields and their order match equals, which keeps equal users at equal hashes; a field
     * added to one method must be added to the other.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + distance
        // A Long hashes as its upper and lower 32 bits combined with xor, so a timestamp of 0 adds
        // 0.
        result = 31 * result + java.lang.Long.valueOf(matched)!!.hashCode()
        result = 31 * result + java.lang.Long.valueOf(timestamp)!!.hashCode()
        result = 31 * result + followed
        result = 31 * result + favorite
        result = 31 * result + java.lang.Long.valueOf(timestampRead).hashCode()
        result = 31 * result + unreadMessageAmount
        result = 31 * result + hasChat
        result = 31 * result + hasHistory
        result = 31 * result + hasMessage
        result = 31 * result + chatOnly
        result = 31 * result + sum
        result = 31 * result + dialogId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + realPosition
        result = 31 * result + objectId
        result = 31 * result + introductionVideo.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + paymentAmount
        result = 31 * result + intimacy
        result = 31 * result + fake
        result = 31 * result + snooze
        result = 31 * result + streamLaunched
        result = 31 * result + viewers
        result = 31 * result + streamId.hashCode()
        return result
    }

    /**
     * name and type come from UserBase.
     */
    override fun toString(): String {
        return "$name, $id, $dialogId, $fake, $introductionVideo, $type, $streamId"
    }

    /**
     * Object.clone copies field references, so the clone shares message, videoItems and the
     * UserBase lists with the original.
     */
    public override fun clone(): User {
        return super.clone() as User
    }

    companion object {
        // Items are arrays whose first element is the User to compare by id
        var DIFF_CALLBACK: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
            // If either side is not an array with a User first, the two count as different items.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem is Array<*> && newItem is Array<*> && oldItem[0] is User && newItem[0] is User
                    && (oldItem[0] as User).id == (newItem[0] as User).id
            }

            // Contents always count as unchanged, so DiffUtil never reports a change for two items
            // whose ids match.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return true
            }
        }

        /**
         * Same id test as above, but for items that are Users themselves.
         */
        var DIFF_SIMPLY_CALLBACK: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem is User && newItem is User
                    && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return true
            }
        }

        var CHAT_DIFF_CALLBACK: DiffUtil.ItemCallback<User> = object : DiffUtil.ItemCallback<User>() {

            override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
                val existingMessage = oldItem.message
                val newMessage = newItem.message
                // If both message ids are empty, the rows count as unchanged whatever their unread
                // count or favorite. Otherwise all three must match: ids "a" and "a" with unread 1
                // and 2 give false.
                return if (newMessage.id.isEmpty() && existingMessage.id.isEmpty()) {
                    true
                } else existingMessage.id == newMessage.id
                    && oldItem.unreadMessageAmount == newItem.unreadMessageAmount
                    && oldItem.favorite == newItem.favorite

            }

            override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
