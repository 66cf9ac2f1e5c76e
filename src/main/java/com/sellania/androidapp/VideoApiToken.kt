/*
 * VideoApi type key; ForumRepositoryVideoApiToken captures this same type.
 */
package com.sellania.androidapp

import app.network.VideoApi
import org.kodein.di.TypeReference

class VideoApiToken : TypeReference<VideoApi>()
