/*
 * Captures ServiceInterceptor, which ThemeModule passes to UserApi.createService.
 */
package com.sellania.androidapp

import app.network.ServiceInterceptor
import org.kodein.di.TypeReference

internal class ThemeKey : TypeReference<ServiceInterceptor>()
