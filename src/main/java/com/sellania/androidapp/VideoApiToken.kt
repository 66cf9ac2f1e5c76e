package com.sellania.androidapp

import app.network.VideoApi
import ro.a0_2

class VideoApiToken : a0_2<VideoApi>()
