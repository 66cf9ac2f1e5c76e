/*
 * Kodein type reference that captures ServiceInterceptor for type-based lookups.
 */
package com.sellania.androidapp

import app.network.ServiceInterceptor
import org.kodein.di.TypeReference

class ApiTypeToken : TypeReference<ServiceInterceptor>()
