package com.sellania.androidapp

import app.chat2.VideoRepository
import ro.a0_2

/**
 * UpdateViewModelFactoryProvider uses this for UpdateViewModelFactory's first argument.
 */
class UpdateViewModelFactoryVideoRepositoryToken : a0_2<VideoRepository>()
