package com.sellania.androidapp

import app.chat2.ForumRepository
import ro.a0

/**
 * Type argument is ForumRepository; the class adds no members of its own.
 */
internal class LoggerKey : a0<ForumRepository>()
