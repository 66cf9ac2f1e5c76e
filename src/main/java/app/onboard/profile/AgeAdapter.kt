/*
 * Shows a horizontal list of ages and highlights the item at selectedAge, which holds an adapter
 * position rather than an age. Each bind styles its item as selected or not. For the selected item
 * it posts a check one second later, which starts a short side-to-side shake if that holder still
 * shows the selected position. The animating flag is shared by all holders, so once a shake starts
 * no other can start until the owner sets the flag back to false.
 */
package app.onboard.profile

import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sellania.androidapp.R

internal class AgeAdapter(
    private var ages: Array<Int>,
) : RecyclerView.Adapter<AgeAdapter.AgeViewHolder>() {

    /**
     * -1 means no selection; compared with bind's position and with adapterPosition in the delayed
     * check.
     */
    var selectedAge: Int = -1
    var animating = false

    inner class AgeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ageText: TextView = view.findViewById(R.id.tvAge)

        fun bind(age: Int, position: Int) {
            ageText.text = age.toString()

            if (selectedAge == position) {
                ageText.setTextColor(ContextCompat.getColor(itemView.context, R.color.purple))
                ageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 65f) // Increased size for selected item
            } else {
                ageText.setTextColor(ContextCompat.getColor(itemView.context, R.color.purpleTransparent15))
                ageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50f) // Smaller size for unselected items
            }

            if (selectedAge == position && !animating) {
                // Re-checked after the delay because the holder may have been recycled or the
                // selection moved within that second.
                Handler(Looper.myLooper()!!).postDelayed({
                    if (adapterPosition == selectedAge) startPulse()
                }, 1000)
            }
        }

        private fun startPulse() {
            if (!animating) {
                animating = true
                val animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -0.1f,
                    Animation.RELATIVE_TO_SELF, 0.1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f
                ).apply {
                    interpolator = LinearInterpolator()
                    // Nine plays of 150 ms each with reversal give about 1.35 s of shaking between
                    // -10% and +10% of the text's own width.
                    repeatCount = 8
                    repeatMode = Animation.REVERSE
                    duration = 150
                }
                ageText.startAnimation(animation)
            }
        }
    }

    override fun onBindViewHolder(holder: AgeViewHolder, position: Int) {
        holder.bind(ages[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_age, parent, false)
        return AgeViewHolder(view)
    }

    override fun getItemCount() = ages.size
}
