/*
 * Wraps a view as a RecyclerView holder with no extra members.
 */
package app.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
