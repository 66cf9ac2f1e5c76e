package com.sellania.androidapp

import app.call.socket.RtcClient
import app.chat2.ChatRepository
import org.kodein.di.direct
import org.kodein.di.generic.instance
import storage.MainRepository

// App's members for classes its container binds; this file joins
// src/main/java with storage.MainRepository, ChatRepository and RtcClient. Callers outside this
// package import them (import com.sellania.androidapp.mainRepository).
val App.mainRepository: MainRepository get() = kodein.direct.instance()

fun App.getMainRepository2(): MainRepository = mainRepository

val App.chatRepository: ChatRepository get() = kodein.direct.instance()

val App.rtcHelper: RtcClient get() = kodein.direct.instance()
