/*
 * FcmApi type key, the sixth argument MainRepositoryProvider passes to MainRepository.
 */
package com.sellania.androidapp

import app.network.FcmApi
import org.kodein.di.TypeReference

class MainRepositoryFcmApiToken : TypeReference<FcmApi>()
