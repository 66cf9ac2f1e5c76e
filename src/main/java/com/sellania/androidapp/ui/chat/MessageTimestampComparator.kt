/*
 * Compares messages by timestamp only, so sorting puts the oldest first and leaves equal
 * timestamps tied.
 */
package com.sellania.androidapp.ui.chat

import com.sellania.androidapp.data.model.chat.Message
import java.util.Comparator

class MessageTimestampComparator : Comparator<Message> {

    override fun compare(o1: Message, o2: Message): Int {
        return compareValues(o1.timestamp, o2.timestamp)
    }
}
