/*
 * Kodein type reference capturing FcmApi, letting Kodein resolve it by type.
 */
package com.sellania.androidapp

import app.network.FcmApi
import org.kodein.di.TypeReference

class CacheTypeToken : TypeReference<FcmApi>()
