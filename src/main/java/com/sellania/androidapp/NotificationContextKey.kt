/*
 * Captures Context, which NotificationsModule passes to createImageCache.
 */
package com.sellania.androidapp

import android.content.Context
import org.kodein.di.TypeReference

internal class NotificationContextKey : TypeReference<Context>()
