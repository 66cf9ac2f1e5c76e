package com.sellania.androidapp.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The `user` table as AppDatabase_Impl creates it (rows are read and written as data.model.User).
 */
@Entity(tableName = "user")
class TUser(
    @PrimaryKey val id: String = "",
    val location: String = "",
    val distance: Int = 0,
    val matched: Long = 0,
    val timestamp: Long = 0,
    val followed: Int = 0,
    val favorite: Int = 0,
    val timestampRead: Long = 0,
    val unreadMessageAmount: Int = 0,
    val hasChat: Int = 0,
    val hasHistory: Int = 0,
    val hasMessage: Int = 0,
    val chatOnly: Int = 0,
    val modelBot: Int = 0,
    val status: String = "",
    val country: String = "",
    val blurredChat: Int = 0,
    val name: String = "",
    val age: Int = 0,
    val about: String = "",
    val gender: Int = 0,
    val images: String = "",
    val avatar: String = "",
    val video: String = "",
    val countryCode: String = "",
    val flag: String = "",
    val cover: String = "",
    val model: Int = 0,
)
