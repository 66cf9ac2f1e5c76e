/*
 * Captures ChatApi, which ApiModule passes fifth to ChatRepository.
 */
package com.sellania.androidapp

import app.network.ChatApi
import org.kodein.di.TypeReference

internal class ApiCacheKey : TypeReference<ChatApi>()
