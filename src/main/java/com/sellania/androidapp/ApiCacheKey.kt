package com.sellania.androidapp

import app.network.ChatApi
import ro.a0

/**
 * Type argument is ChatApi, the type ExportModule builds; it is ApiModule's fifth argument.
 */
internal class ApiCacheKey : a0<ChatApi>()
