package com.sellania.androidapp

import app.network.FcmApi
import org.kodein.di.TypeReference

/**
 * Type argument is FcmApi; ViewModule passes it as ChatRepository2's first argument.
 */
internal class ViewKeyA : TypeReference<FcmApi>()
