package com.sellania.androidapp.ui.video_call

import com.google.android.exoplayer2.upstream.cache.SimpleCache
import org.kodein.di.TypeReference

/**
 * The superclass type argument SimpleCache stays in class metadata, readable by reflection.
 */
class UserTypeToken: TypeReference<SimpleCache>()
