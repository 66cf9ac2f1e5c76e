package com.sellania.androidapp.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The `fan` table as AppDatabase_Impl creates it (rows are read and written as data.model.Fan).
 */
@Entity(tableName = "fan")
class TFan(
    @PrimaryKey val productID: String = "",
    val modelId: String = "",
    val paymentId: String = "",
    val token: String = "",
)
