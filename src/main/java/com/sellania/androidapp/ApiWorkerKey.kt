/*
 * Captures UserApi, which ApiModule passes sixth to ChatRepository.
 */
package com.sellania.androidapp

import app.network.UserApi
import org.kodein.di.TypeReference

internal class ApiWorkerKey : TypeReference<UserApi>()
