package com.sellania.androidapp

import app.chat2.AppPreferences
import org.kodein.di.TypeReference

/**
 * RepositoryModule2 uses this for VideoRepository's third argument.
 */
class ServiceTokenWC : TypeReference<AppPreferences>()
