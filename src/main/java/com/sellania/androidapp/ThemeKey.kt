package com.sellania.androidapp

import app.network.ServiceInterceptor
import ro.a0

/**
 * Type argument is ServiceInterceptor, the type ClockModule builds; ThemeModule consumes it.
 */
internal class ThemeKey : a0<ServiceInterceptor>()
