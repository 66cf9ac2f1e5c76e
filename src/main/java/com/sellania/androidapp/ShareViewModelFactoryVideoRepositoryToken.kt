/*
 * VideoRepository type key, the first argument ShareViewModelFactoryProvider resolves for its
 * factory.
 */
package com.sellania.androidapp

import app.chat2.VideoRepository
import org.kodein.di.TypeReference

class ShareViewModelFactoryVideoRepositoryToken : TypeReference<VideoRepository>()
