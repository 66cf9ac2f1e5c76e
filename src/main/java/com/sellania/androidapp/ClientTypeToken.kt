/*
 * Kodein type reference capturing VideoApi, letting Kodein resolve it by type.
 */
package com.sellania.androidapp

import app.network.VideoApi
import org.kodein.di.TypeReference

class ClientTypeToken : TypeReference<VideoApi>()
