/*
 * Shared top-level constants compiled under the JVM class name StreamChatItemKt; Int codes such as
 * TEXT fill StreamChatItem.type, which defaults to TEXT.
 */
@file:JvmName("StreamChatItemKt")

package com.sellania.androidapp.data.model

const val TEXT = 1
const val GIFT = 2
const val COINS = 3
const val VISIBILITY = 4
const val SENSITIVE = 6
const val STREAM_FOLLOWED = "followed"
const val STREAM_PRIVATE = "private"
const val STREAM_JOINED = "joined"
const val SYSTEM = 7
const val BLOCKED = 8
const val STREAM_STATUS = 12
const val HD_QUALITY = 16
const val RICH_USER = 15

const val PRIVATE_VC = 9
const val PRIVATE_VC_CANCEL = 10
const val PRIVATE_VC_READY = 11
