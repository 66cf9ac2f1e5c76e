/*
 * A function object that passes each bitmap it receives to VideoCallActivity.runProcessFrame,
 * together with the stored activity.
 */
package com.sellania.androidapp.ui.video_call

import android.graphics.Bitmap

class BitmapUpdater(private val activity: VideoCallActivity) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        VideoCallActivity.runProcessFrame(activity, bitmap)
    }
}
