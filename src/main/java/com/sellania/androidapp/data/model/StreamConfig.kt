/*
 * Encoder settings that default to 360x640 video at 15 fps and bitrate 800, with 44100 Hz
 * two-channel audio.
 */
package com.sellania.androidapp.data.model

class StreamConfig {
    var mVideoEncoderMinBitrate = 0
    var mVideoEncoderWidth = 360
    var mVideoEncoderHeight = 640
    var mVideoEncoderFps = 15
    var mVideoEncoderBitrate = 800
    var mAudioEncoderSampleRate = 44100
    var mAudioEncoderChannel = 2
    var mIsVideoHardwareEncoder = true
}
