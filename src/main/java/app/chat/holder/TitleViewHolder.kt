/*
 * Shows a plain title row in the chat list, and its bind() only sets the title text.
 */
package app.chat.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sellania.androidapp.R

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.tvTitle)

    fun bind(title: String) {
        titleText.text = title
    }
}
