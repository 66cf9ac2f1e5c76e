package com.sellania.androidapp.data.model.user

/**
 * As a data class, two logs with equal info compare equal.
 */
data class AdaptyLog(
    val info: String,
)
