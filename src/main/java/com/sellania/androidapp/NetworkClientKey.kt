/*
 * Captures UserApi, which CoreServicesModule passes third to AttributionRepository.
 */
package com.sellania.androidapp

import app.network.UserApi
import org.kodein.di.TypeReference

internal class NetworkClientKey : TypeReference<UserApi>()
