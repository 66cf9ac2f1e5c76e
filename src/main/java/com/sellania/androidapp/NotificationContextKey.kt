package com.sellania.androidapp

import android.content.Context
import ro.a0

/**
 * A Context-typed class whose value NotificationsModule hands to createImageCache.
 */
internal class NotificationContextKey : a0<Context>()
