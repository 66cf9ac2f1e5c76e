package com.sellania.androidapp.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The `chat_sync` table as AppDatabase_Impl creates it (rows are read and written as
 * data.model.chat.ChatSync).
 */
@Entity(tableName = "chat_sync")
class TChatData(
    @PrimaryKey val id: String = "",
    val chatInit: Int = 0,
    val lastSynchronize: Long = 0,
)
