/*
 * Supplies the two tabs of a followers screen: position 0 builds a followers list, and any other
 * position builds a following list. Only the current tab is resumed.
 */
package app.users

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FollowersPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(i: Int): Fragment {
        return if (i == 0) {
            FollowersFragment.newInstance("followers")
        } else FollowersFragment.newInstance("following")

    }

    override fun getCount(): Int {

        return 2
    }
}
