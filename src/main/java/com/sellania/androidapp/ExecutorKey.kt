package com.sellania.androidapp

import app.media.ChatViewModelFactory
import ro.a0

/**
 * Type argument is ChatViewModelFactory; the class adds no members of its own.
 */
internal class ExecutorKey : a0<ChatViewModelFactory>()
