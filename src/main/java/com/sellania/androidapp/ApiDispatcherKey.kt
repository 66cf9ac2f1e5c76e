/*
 * Captures VideoApi, which ApiModule passes seventh and last to ChatRepository.
 */
package com.sellania.androidapp

import app.network.VideoApi
import org.kodein.di.TypeReference

internal class ApiDispatcherKey : TypeReference<VideoApi>()
