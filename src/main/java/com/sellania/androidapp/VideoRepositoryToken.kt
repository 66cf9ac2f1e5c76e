/*
 * VideoRepository type key, the same type the Share and Update factory tokens capture.
 */
package com.sellania.androidapp

import app.chat2.VideoRepository
import org.kodein.di.TypeReference

class VideoRepositoryToken : TypeReference<VideoRepository>()
