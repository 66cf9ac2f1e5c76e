package com.sellania.androidapp

import repository.ProfileSettingsRepository
import ro.a0

/**
 * Type argument is ProfileSettingsRepository, the type ApiModule builds; it is RepositoryModule's
 * fifth argument.
 */
internal class RepoApiKey : a0<ProfileSettingsRepository>()
