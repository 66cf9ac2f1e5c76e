/*
 * Shows a two-page pager that switches between a followers list and a following list, with two
 * text tabs above it styled to mark the current page. The current choice is kept as the string
 * "followers" or "following" in selectedTab. It comes from the "type" intent extra, is saved in
 * the instance-state bundle when the activity is recreated, and changes on both tab taps and page
 * swipes. Every path that changes it then calls updateTabs, so the bold, colour and size of both
 * tabs follow the string. Page changes and ErrorDialog results are also pushed into a shared
 * HomeViewModel.
 */
package com.sellania.androidapp.ui.followers

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import extensions.makeBold
import extensions.removeBold
import app.ui.base.BaseActivity
import app.ui.binding.FollowersBinding
import app.ui.dialog.ErrorDialog
import app.users.FollowersPagerAdapter
import app.viewmodel.HomeViewModel
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Profile

class FollowerActivity : BaseActivity(), ErrorDialog.OnDialogListener {

    companion object {
        /**
         * Puts selectedTab under the "type" key. onCreate reads that extra with !! on first
         * creation, so starting this activity without it throws.
         */
        fun createIntent(activity: Activity, selectedTab: String): Intent {
            val intent = Intent(activity, FollowerActivity::class.java)
            intent.putExtra("type", selectedTab)
            return intent
        }
    }

    private lateinit var binding: FollowersBinding
    private lateinit var profile: Profile
    /**
     * Only the exact value "followers" maps to page 0 and the followers tab style. Any other
     * string selects page 1 and styles the following tab.
     */
    private var selectedTab = "followers"
    private lateinit var sharedViewModel: HomeViewModel
    private var selectedColor = 0
    private lateinit var pagerAdapter: FollowersPagerAdapter

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.EMPTY

    override fun onResult(position: Int) {
        // Forwards the position reported by ErrorDialog into the shared view model's position
        // value.
        sharedViewModel.position.setValue(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSearchPopupEnabled(true)
        super.onCreate(savedInstanceState)
        binding = FollowersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Throws a null-pointer exception if no profile is stored when the screen opens.
        profile = keyStorage.profile!!
        selectedColor = ContextCompat.getColor(this, R.color.purple)
        sharedViewModel =
            ViewModelProvider(this).get(HomeViewModel::class.java)

        // A restored bundle takes priority over the intent, so a tab chosen before recreation is
        // kept. The intent extra is read only on first creation.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getString("type", selectedTab)
        } else {
            selectedTab = intent.getStringExtra("type")!!
        }
        setupViews()
    }

    private fun setupViews() {
        binding.ivBack.setOnClickListener {
            onBackClicked(it)
        }
        binding.tvFollowers.setOnClickListener {
            onFollowersClicked(binding, it)
        }
        binding.tvFollowing.setOnClickListener {
            onFollowingClicked(binding, it)
        }

        // With a limit of 1, the pages next to the visible one stay created, so swiping between
        // neighbours does not recreate them.
        binding.vp.offscreenPageLimit = 1
        binding.vp.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageScrollStateChanged(state: Int)  = Unit
            // The page index is published as sharedViewModel.progress. Index 0 means followers and
            // every other index means following, so the tab string stays in step with swipes as
            // well as taps.
            override fun onPageSelected(position: Int) {
                sharedViewModel.progress.setValue(position)
                if (position == 0) {
                    selectedTab = "followers"
                } else {
                    selectedTab = "following"
                }
                updateTabs()
            }
        })
        pagerAdapter = FollowersPagerAdapter(supportFragmentManager)
        binding.vp.adapter = pagerAdapter
        // Jumps without animation to the page matching selectedTab. updateTabs is then called
        // directly, so the tabs are styled even when the pager dispatches no page-selected event.
        binding.vp.setCurrentItem(if (selectedTab == "followers") 0 else 1, false)
        updateTabs()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", selectedTab)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onFollowersClicked(binding: FollowersBinding, view: View) {
        selectedTab = "followers"
        binding.vp.currentItem = 0
        updateTabs()
    }

    private fun onFollowingClicked(binding: FollowersBinding, view: View) {
        selectedTab = "following"
        // Moves to the last page, which onPageSelected maps to "following" for any index above 0.
        binding.vp.currentItem = pagerAdapter.count - 1
        updateTabs()
    }

    /**
     * The selected style is bold, the purple colour loaded in onCreate, and 24sp. The TextView
     * textSize setter takes scaled pixels.
     */
    private fun styleSelectedTab(view: TextView) {
        view.makeBold()
        view.setTextColor(selectedColor)
        view.textSize = 24f
    }

    /**
     * The unselected style clears bold, uses black and sets 20sp. It must undo every property
     * styleSelectedTab sets, or a tab would keep part of its old look.
     */
    private fun styleUnselectedTab(view: TextView) {
        view.removeBold()
        view.setTextColor(Color.BLACK)
        view.textSize = 20f
    }

    /**
     * Both tabs are restyled on each call, one selected and one unselected, so the result depends
     * only on selectedTab and not on the previous styling.
     */
    private fun updateTabs() {
        if (selectedTab == "followers") {
            styleSelectedTab(binding.tvFollowers)
            styleUnselectedTab(binding.tvFollowing)
        } else {
            styleSelectedTab(binding.tvFollowing)
            styleUnselectedTab(binding.tvFollowers)
        }
    }
}
