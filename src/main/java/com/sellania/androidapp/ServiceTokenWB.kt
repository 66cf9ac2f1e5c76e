package com.sellania.androidapp

import app.network.VideoApi
import org.kodein.di.TypeReference

/**
 * RepositoryModule2 uses this for VideoRepository's second argument.
 */
class ServiceTokenWB : TypeReference<VideoApi>()
