/*
 * Application type key, the second argument ShareViewModelFactoryProvider passes to its factory.
 */
package com.sellania.androidapp

import android.app.Application
import org.kodein.di.TypeReference

class ShareViewModelFactoryApplicationToken : TypeReference<Application>()
