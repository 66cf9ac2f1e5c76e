/*
 * Shows the transparent overlay while the call's bottom sheet is expanded and hides it when the
 * sheet is collapsed; other states and sliding leave the overlay unchanged.
 */
package com.sellania.androidapp.ui.video_call

import android.view.View
import app.ui.binding.ActivityVideoCallBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateListener(private val binding: ActivityVideoCallBinding) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // The values 3 and 4 are BottomSheetBehavior's STATE_EXPANDED and STATE_COLLAPSED.
        when (newState) {
            3 -> binding.viewTransparent.visibility = View.VISIBLE
            4 -> binding.viewTransparent.visibility = View.GONE
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

}
