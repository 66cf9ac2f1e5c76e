/*
 * When invoked, shows the activity's loading overlay and starts the view model's private live data
 * for the activity's current user.
 */
package com.sellania.androidapp.ui.video_call

import android.view.View

class UserLoadAction(private val activity: VideoCallActivity) : () -> Unit {
    override fun invoke() {
        VideoCallActivity.getBinding(activity).loading.root.visibility = View.VISIBLE
        VideoCallActivity.getViewModelOf(activity).startPrivateLiveData(VideoCallActivity.getUser(activity))
    }
}
