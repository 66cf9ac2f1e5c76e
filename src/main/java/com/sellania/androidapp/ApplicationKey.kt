/*
 * Captures Application, which CoreServicesModule passes first to AttributionRepository.
 */
package com.sellania.androidapp

import android.app.Application
import org.kodein.di.TypeReference

internal class ApplicationKey : TypeReference<Application>()
