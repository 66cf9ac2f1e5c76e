package com.sellania.androidapp

import storage.MainRepository
import org.kodein.di.TypeReference

/**
 * MediaViewModelFactoryProvider uses this for ChatViewModelFactory's first argument.
 */
class MediaViewModelFactoryMainRepositoryToken : TypeReference<MainRepository>()
