package com.sellania.androidapp

import app.chat2.AttributionRepository
import ro.a0

/**
 * Type argument is AttributionRepository, the type that CoreServicesModule builds.
 */
internal class LocalDataKey : a0<AttributionRepository>()
