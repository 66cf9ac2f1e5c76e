package com.sellania.androidapp.ui.video_call

import app.chat.viewmodel.ChatViewModelFactory
import ro.a0_2

/**
 * The superclass type argument ChatViewModelFactory stays in class metadata, readable by
 * reflection.
 */
class ChatTypeToken: a0_2<ChatViewModelFactory>()
