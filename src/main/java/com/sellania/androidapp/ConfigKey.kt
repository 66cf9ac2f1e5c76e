package com.sellania.androidapp

import repository.ProfileSettingsRepository
import ro.a0

/**
 * Type argument is ProfileSettingsRepository, which ConfigModule feeds to its view model factory.
 */
internal class ConfigKey : a0<ProfileSettingsRepository>()
