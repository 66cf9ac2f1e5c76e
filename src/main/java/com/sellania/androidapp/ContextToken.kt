/*
 * Subclassing TypeReference keeps Context as a runtime type for Kodein.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

class ContextToken : TypeReference<Context>()
