/*
 * Context type key; MainRepositoryProvider resolves it as MainRepository's first argument.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

class MainRepositoryContextToken : TypeReference<Context>()
