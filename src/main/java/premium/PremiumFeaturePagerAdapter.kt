/*
 * A ViewPager adapter that builds one page per PremiumFeature, filling the icon, title and
 * description from the feature's resource ids. instantiateItem adds each page's root view to the
 * container and returns that same view as the page key. isViewFromObject matches keys to views by
 * equality, and destroyItem casts the key back to a View to remove it, so all three methods depend
 * on the key being the root view.
 */
package premium

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.sellania.androidapp.data.model.PremiumFeature

import app.ui.binding.PremiumUpgradeDialogBinding

class PremiumFeaturePagerAdapter(
    private val context: Context,
    private val features: Array<PremiumFeature>
) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return features.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToParent is false because the root is added manually below; attaching here as well
        // would make addView fail, since the view would already have a parent.
        val binding = PremiumUpgradeDialogBinding.inflate(inflater, container, false)
        val iv = binding.iv
        val tvTitle = binding.tvTitle
        val tvDesc = binding.tvDesc
        val feature = features[position]
        iv.setImageResource(feature.iconResId)
        tvTitle.setText(feature.textResId)
        tvDesc.setText(feature.descResId)
        container.addView(binding.root)
        // The root doubles as the page key handed back to destroyItem and isViewFromObject.
        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    // Forces the pager to recreate its pages on notifyDataSetChanged
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
