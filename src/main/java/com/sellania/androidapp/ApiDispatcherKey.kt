package com.sellania.androidapp

import app.network.VideoApi
import ro.a0

/**
 * Type argument is VideoApi; ApiModule passes it as the seventh argument.
 */
internal class ApiDispatcherKey : a0<VideoApi>()
