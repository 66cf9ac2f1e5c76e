package com.sellania.androidapp

import app.network.FcmApi
import ro.a0_2

/**
 * MainRepositoryProvider uses this for MainRepository's sixth argument. The FcmApi it stands for
 * is built by FcmApiProvider.
 */
class MainRepositoryFcmApiToken : a0_2<FcmApi>()
