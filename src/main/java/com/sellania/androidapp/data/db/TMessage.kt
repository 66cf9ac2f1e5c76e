package com.sellania.androidapp.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The `message` table as AppDatabase_Impl creates it (rows are read and written as
 * data.model.chat.Message).
 */
@Entity(tableName = "message")
class TMessage(
    @PrimaryKey val id: String = "",
    val chatId: String = "",
    val idFrom: String = "",
    val idTo: String = "",
    val message: String = "",
    val image: String = "",
    val imageLocal: String = "",
    val timestamp: Long = 0,
    val fileType: String = "",
    val duration: Int = 0,
    val translatedText: String = "",
    val giftId: Int = 0,
    val giftAmount: Int = 0,
    val resolution: String = "",
    val isNeedSend: Boolean = false,
    val sendPosition: Int = 0,
    val replyMessageId: String = "",
    val amount: Int = 0,
    val fromBot: Int = 0,
    val intimacy: Int = 0,
    val firstMessageInChat: Int = 0,
    val blured: Int = 0,
    val isBlured: Boolean = false,
)
