/*
 * Supplies the two billing pages to a ViewPager2, with item ids taken from a mutable array. When a
 * caller replaces ids and notifies a change, the ids no longer match the stored fragment, so that
 * page is rebuilt with whatever premium now selects.
 */
package app.billing

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import premium.PremiumMarketFragment
import com.sellania.androidapp.ui.inapp.CoinsFragment
import com.sellania.androidapp.ui.premium.PremiumFragment

class BillingPagerAdapter(
    var premium: Boolean,
    var ids: Array<Long>,
    fm: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fm,lifecycle){

    override fun getItemCount(): Int {
        return 2
    }

    override fun containsItem(itemId: Long): Boolean {
        // If an id is missing from the array, ViewPager2 treats its fragment as gone and discards
        // it.
        ids.forEach{
            if(it==itemId)
                return true
        }
        return false
    }

    override fun getItemId(position: Int): Long {
        return ids[position]
    }

    override fun createFragment(position: Int): Fragment {
        // Page 0 is always coins, and page 1 depends on premium at creation time.
        return if(position==0) CoinsFragment.newInstance(false,false)
        else if(premium) PremiumMarketFragment.newInstance() else PremiumFragment.newInstance()
    }
}
