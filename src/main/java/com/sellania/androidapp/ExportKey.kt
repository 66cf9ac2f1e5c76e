/*
 * Captures ServiceInterceptor, which ExportModule resolves to create the ChatApi.
 */
package com.sellania.androidapp

import app.network.ServiceInterceptor
import org.kodein.di.TypeReference

internal class ExportKey : TypeReference<ServiceInterceptor>()
