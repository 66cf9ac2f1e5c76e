package com.sellania.androidapp

import app.chat2.VideoRepository
import ro.a0_2

class VideoRepositoryToken : a0_2<VideoRepository>()
