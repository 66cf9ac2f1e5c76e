package com.sellania.androidapp

import app.chat2.VideoRepository
import ro.a0_2

/**
 * ShareViewModelFactoryProvider uses this for ShareViewModelFactory's first argument.
 */
class ShareViewModelFactoryVideoRepositoryToken : a0_2<VideoRepository>()
