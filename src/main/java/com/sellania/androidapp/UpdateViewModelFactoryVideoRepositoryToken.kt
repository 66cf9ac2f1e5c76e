/*
 * VideoRepository type key, the first argument UpdateViewModelFactoryProvider passes to its
 * factory.
 */
package com.sellania.androidapp

import app.chat2.VideoRepository
import org.kodein.di.TypeReference

class UpdateViewModelFactoryVideoRepositoryToken : TypeReference<VideoRepository>()
