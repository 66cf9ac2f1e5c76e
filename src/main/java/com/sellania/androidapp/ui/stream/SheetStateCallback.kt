/*
 * Shows or hides the stream screen's viewTransparent overlay as the bottom sheet expands or
 * collapses. It reacts only to state changes; slide progress is ignored.
 */
package com.sellania.androidapp.ui.stream

import android.view.View
import app.ui.binding.ActivityStreamFlowBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(private val binding: ActivityStreamFlowBinding) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Dragging, settling, hidden and other states leave the overlay as the last expanded or
        // collapsed state set it.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                binding.viewTransparent.visibility = View.VISIBLE
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                binding.viewTransparent.visibility = View.GONE
            }
            else -> {
                // Do nothing
            }
        }

    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Do nothing
    }
}
