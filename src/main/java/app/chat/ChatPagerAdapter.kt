/*
 * Supplies a two-page pager, with the chat list at position 0 and the feed at every other
 * position, in which only the visible page is resumed.
 */
package app.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ChatPagerAdapter(fm: FragmentManager) :

    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            ChatListFragment()
        } else {
            FeedFragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
