/*
 * Captures ChatViewModelFactory as a type token for Kodein lookups.
 */
package com.sellania.androidapp

import app.media.ChatViewModelFactory
import org.kodein.di.TypeReference

internal class ExecutorKey : TypeReference<ChatViewModelFactory>()
