/*
 * Supplies the promo cards for the tap screen's ViewPager. The mode sets both the page count and
 * whether an HD card sits between rewards and sale. Each page is inflated fresh, added to the
 * container, tagged with its position and returned as its own key. A tap on a card passes its
 * position and the mode to CardClickListener, which decides what opens. The adapter is also
 * registered as a page-change listener, but its callbacks do nothing.
 */
package tap

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sellania.androidapp.R
import app.ui.binding.ItemTapBinding
import app.chat2.AppPreferences

class TapPagerAdapter(
    private var context: Context,
    private var keyStorage: AppPreferences,
    private val onPageSelected: CardClickListener,
    private var mode: Int,
) :
    PagerAdapter(),
    ViewPager.OnPageChangeListener {
    private val inflater = LayoutInflater.from(context)

    /**
     * With mode 2 the pages are rewards and sale; with mode 3 they are rewards, premium HD and
     * sale.
     */
    override fun getCount(): Int = mode

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemTapBinding.inflate(inflater, container, false)
        val title: Int
        val drawable: Int
        val bgColor: Int
        if (position == 0) {
            binding.tvDesc.visibility = View.VISIBLE
            title = R.string.rewards
            drawable = R.drawable.tap_rewars
            bgColor = Color.parseColor("#6D21BA")
            binding.tvDesc.setText(R.string.tap_rewards_desc)
        } else if (position == 1 && mode == 3) {
            binding.tvDesc.visibility = View.VISIBLE
            title = R.string.premium_hd
            drawable = R.drawable.tap_hd
            bgColor = Color.parseColor("#1A8A8C")
            binding.tvDesc.setText(R.string.premium_hd_desc)
        } else {
            binding.tvDesc.visibility = View.GONE
            title = R.string.tap_mega_sale
            drawable = R.drawable.tap_sale
            bgColor = Color.parseColor("#F11F55")
        }
        binding.tvTitle.setText(title)
        binding.card.setCardBackgroundColor(bgColor)
        binding.iv.setImageResource(drawable)
        binding.card.setOnClickListener {
            onPageSelected.onCardAction(position, mode)
        }
        container.addView(binding.root)
        binding.root.tag = position
        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The root view returned by instantiateItem is itself the page key.
        return view == obj
    }

    /**
     * POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
    }

    override fun onPageSelected(p0: Int) {
    }

    override fun onPageScrollStateChanged(p0: Int) {
    }

    /**
     * Implemented by TapFragment, which maps the position and mode to tasks, the premium dialog or
     * the sale screen.
     */
    interface CardClickListener {
        fun onCardAction(position: Int, mode: Int)
    }
}
