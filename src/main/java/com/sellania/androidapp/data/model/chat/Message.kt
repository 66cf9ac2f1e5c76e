/*
 * Chat message model mapped from JSON by Gson, with snake_case keys bound through SerializedName,
 * plus local-only fields for display and sending. Identity is the server id: equals and hashCode
 * use only id. The DiffUtil callback treats two items as the same message by id and as unchanged
 * when both timestamps match.
 */
package com.sellania.androidapp.data.model.chat

import androidx.recyclerview.widget.DiffUtil
import com.sellania.androidapp.data.model.User
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Message : Serializable {

    constructor()

    var id: String = ""
    var chatId: String = ""
    @SerializedName("id_from")
    var idFrom: String = ""
    @SerializedName("id_to")
    var idTo: String = ""
    var message: String = ""
    @SerializedName("file_url")
    var image: String = ""
    var imageLocal: String = ""
    var user: User? = null
    var duration: Int = 0
    var amount: Int = 0
    @SerializedName("is_first")
    var firstMessageInChat: Int = 0
    /**
     * Defaults to image; isVideo is true only for the exact value "video".
     */
    @SerializedName("file_type") // image, video
    var fileType = "image"
    @SerializedName("bot")
    var fromBot: Int = 0

    var premium: Int = 0

    var blured: Int = 0

    var blurredChat: Int = 0

    var intimacy: Int = 1

    var timestamp: Long = 0
    var timestampLastAnswer: Long = 0

    @SerializedName("gift_id")
    var giftId: Int = 0
    @SerializedName("gift_amount")
    var giftAmount: Int = 0
    var resolution: String = ""

    @SerializedName("reply_to")
    var replyMessageId: String = "-1"
    var replyMessage: Message? = null

    var translatedText: String = ""
    var isBlured: Boolean = false

    var isFirst: Boolean = false
    var listPosition: Int = 0
    var sendPosition: Int = 0
    var isNeedSend: Boolean = false




    val isVideo: Boolean
        get() = fileType == "video"


    /**
     * Two messages with the same id are equal even if their text or media differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        if (other !is Message)
            return false
        return id == other.id
    }

    /**
     * True when both carry text, or when both carry a local image; an image-only message compared
     * with a text message gives false.
     */
    fun isTypeEquals(otherMessage: Message): Boolean {
        return message.isNotEmpty() && otherMessage.message.isNotEmpty() || imageLocal.isNotEmpty() && otherMessage.imageLocal.isNotEmpty()
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {

        val TYPING = "typing"

        /**
         * Typed on Any so lists can mix Message with other items; any pair that is not two
         * Messages is neither the same item nor the same content.
         */
        var DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldChat: Any, newChat: Any): Boolean {
                val isMessages = oldChat is Message && newChat is Message
                return isMessages && (oldChat as Message).id == (newChat as Message).id
            }

            override fun areContentsTheSame(
                oldChat: Any,
                newChat: Any
            ): Boolean {
                val isMessages = oldChat is Message && newChat is Message
                // Edits to text, image or other fields go unseen here; only a change in timestamp
                // or timestampLastAnswer causes a rebind.
                return isMessages && (oldChat as Message).timestamp == (newChat as Message).timestamp &&
                        (oldChat as Message).timestampLastAnswer == (newChat as Message).timestampLastAnswer;
            }
        }

    }

    override fun toString(): String {
        return "Message(id='$id', message='$message', image='$image', giftId='$giftId')"
    }

}
