/*
 * ServiceInterceptor type key; VideoApiInterceptorToken captures this same type.
 */
package com.sellania.androidapp

import app.network.ServiceInterceptor
import org.kodein.di.TypeReference

class ServiceInterceptorToken : TypeReference<ServiceInterceptor>()
