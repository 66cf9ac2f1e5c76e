package com.sellania.androidapp

import app.network.ServiceInterceptor
import ro.a0

/**
 * A ServiceInterceptor-typed class apart from ThemeKey; ExportModule uses it for ChatApi.create.
 */
internal class ExportKey : a0<ServiceInterceptor>()
