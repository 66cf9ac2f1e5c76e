package com.sellania.androidapp

import app.call.socket.RtcClient
import app.chat2.ChatRepository
import org.kodein.di.direct
import org.kodein.di.generic.instance
import storage.MainRepository

// App's members whose classes are not in the build yet, from its container. They join App.java
// once storage.MainRepository, ChatRepository and RtcClient are built.
val App.mainRepository: MainRepository get() = kodein.direct.instance()

fun App.getMainRepository2(): MainRepository = mainRepository

val App.chatRepository: ChatRepository get() = kodein.direct.instance()

val App.rtcHelper: RtcClient get() = kodein.direct.instance()
