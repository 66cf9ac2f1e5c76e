/*
 * Spaces grid items by editing each child's MarginLayoutParams instead of the offsets rectangle.
 * The item at adapter position 0 gets 86 dp left and right, 12 dp top and 16 dp bottom, and every
 * other item gets 2 dp on all sides.
 */
package com.sellania.androidapp.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx

class GridMarginDecoration(private val ctx: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Every child must use MarginLayoutParams, or this cast throws ClassCastException.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        if (parent.getChildAdapterPosition(view) == 0) {
            layoutParams.leftMargin = 86.dpToPx
            layoutParams.rightMargin = 86.dpToPx
            layoutParams.topMargin = 12.dpToPx
            layoutParams.bottomMargin = 16.dpToPx
        } else {
            layoutParams.leftMargin = 2.dpToPx
            layoutParams.rightMargin = 2.dpToPx
            layoutParams.topMargin = 2.dpToPx
            layoutParams.bottomMargin = 2.dpToPx
        }
    }

}
