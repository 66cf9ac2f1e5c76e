/*
 * A RecyclerView adapter for a list of strings in which position 0 always gets a separate header
 * layout held by SimpleViewHolder, and every later position gets a feature row that shows its
 * string in a TextView. getItemViewType picks the type from the position alone, and
 * onCreateViewHolder and onBindViewHolder both switch on that same 0/1 value, so the three methods
 * must stay in agreement.
 */
package premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sellania.androidapp.R

import app.ui.base.SimpleViewHolder

class PremiumFeatureAdapter(private var items: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType 0 is produced only for position 0, so exactly one header holder is created per
        // list.
        return if (viewType == 0) {
            SimpleViewHolder(layoutInflater.inflate(R.layout.item_premium_feature_first, parent, false))
        } else {
            FeatureViewHolder(layoutInflater.inflate(R.layout.item_premium_feature, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only type 1 is bound; the header holder receives no data, so the string at index 0 is
        // not displayed.
        when (getItemViewType(position)) {
            1 -> {
                (holder as FeatureViewHolder).bind(
                    items[position]
                )
            }
        }
    }

    /**
     * The count includes the header slot: three strings give one header and two feature rows, and
     * an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    // The first position is the header item, the rest are feature rows
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                0
            }
            else -> 1
        }
    }

    private class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The TextView is looked up once per holder and reused on every rebind.
         */
        private val textView = itemView.findViewById<TextView>(R.id.tvText)
        fun bind(
            text: String
        ) {
            textView.text = text
        }
    }
}
