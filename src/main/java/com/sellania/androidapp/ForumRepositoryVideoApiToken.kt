package com.sellania.androidapp

import app.network.VideoApi
import ro.a0_2

/**
 * ForumRepositoryProvider uses this for ForumRepository's second argument. It is distinct from
 * VideoApiToken although both carry VideoApi.
 */
class ForumRepositoryVideoApiToken : a0_2<VideoApi>()
