/*
 * VideoApi type key, resolved by ForumRepositoryProvider as ForumRepository's second argument.
 */
package com.sellania.androidapp

import app.network.VideoApi
import org.kodein.di.TypeReference

class ForumRepositoryVideoApiToken : TypeReference<VideoApi>()
