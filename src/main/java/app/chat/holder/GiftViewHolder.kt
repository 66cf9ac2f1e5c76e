/*
 * Reuses the gift list's item holder to show a gift that arrives inside a chat message.
 */
package app.chat.holder

import android.view.View
import ui.gift.GiftViewHolder as GiftItemViewHolder
import ui.gift.OnGiftClickListener
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.chat.Message

class GiftViewHolder(itemView: View, onGiftClickListener: OnGiftClickListener)
    : GiftItemViewHolder(itemView, onGiftClickListener) {

    fun bindGift(message: Message) {
        // Only giftId and giftAmount are copied into the Gift, and the message's other fields are
        // not read.
        super.bind(Gift(message.giftId, message.giftAmount))
    }
}
