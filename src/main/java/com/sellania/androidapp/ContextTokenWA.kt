package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

/**
 * RepositoryModule2 uses this for VideoRepository's first argument.
 */
class ContextTokenWA : TypeReference<Context>()
