/*
 * Captures ForumRepository as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import app.chat2.ForumRepository
import org.kodein.di.TypeReference

internal class LoggerKey : TypeReference<ForumRepository>()
