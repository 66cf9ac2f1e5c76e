/*
 * Context type key, resolved by SocketHelperProvider as SocketHelper's first argument.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

class SocketHelperContextToken : TypeReference<Context>()
