package com.sellania.androidapp

import android.content.Context
import ro.a0_2

/**
 * SocketHelperProvider uses this as SocketHelper's first argument. It is a separate class from
 * ContextToken even though both carry Context.
 */
class SocketHelperContextToken : a0_2<Context>()
