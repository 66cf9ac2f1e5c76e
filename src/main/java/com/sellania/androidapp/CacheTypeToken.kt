package com.sellania.androidapp

import app.network.FcmApi
import ro.a0_2

/**
 * Type token naming FcmApi, captured as this subclass's generic type argument.
 */
class CacheTypeToken : a0_2<FcmApi>()
