/*
 * ServiceInterceptor type key that VideoApiProvider passes to VideoApi.createService.
 */
package com.sellania.androidapp

import app.network.ServiceInterceptor
import org.kodein.di.TypeReference

class VideoApiInterceptorToken : TypeReference<ServiceInterceptor>()
