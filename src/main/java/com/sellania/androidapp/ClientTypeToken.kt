package com.sellania.androidapp

import app.network.VideoApi
import ro.a0_2

/**
 * Type token naming VideoApi, captured as this subclass's generic type argument.
 */
class ClientTypeToken : a0_2<VideoApi>()
