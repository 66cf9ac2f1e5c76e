/*
 * Holds package name, product id and token as one immutable value.
 */
package com.sellania.androidapp.data.model.user

data class VerifyBody(
    val packageName: String,
    val productId: String,
    val token: String,
)
