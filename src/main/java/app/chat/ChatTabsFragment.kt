/*
 * Hosts a two-page pager (messages and calls) under two custom header tabs, with selectedTab as
 * the one piece of shared state. A header tap sets selectedTab from the view's tag, then
 * selectCurrentTab moves the pager and restyles the header. A swipe goes the other way:
 * onPageSelected sets selectedTab, pushes the page index into the activity-wide HomeViewModel, and
 * restyles. Dialog results are forwarded to the same view model.
 */
package app.chat

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseFragment
import app.ui.binding.ConversationsMainBinding
import app.ui.dialog.ErrorDialog
import app.viewmodel.HomeViewModel
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import app.chat2.AppPreferences
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class ChatTabsFragment : BaseFragment<ConversationsMainBinding>(), KodeinAware, ErrorDialog.OnDialogListener,
    View.OnClickListener {
    override val kodein: Kodein by kodein()
    private val keyStorage by instance<AppPreferences>()
    override fun getAmplitudeName(): AmplitudeName {
            return AmplitudeName.EMPTY
        }
    private lateinit var adapter: ChatPagerAdapter
    private var regularTypeface: Typeface? = null
    private var mediumTypeface: Typeface? = null

    private lateinit var sharedViewModel: HomeViewModel
    /**
     * Holds only "messages" or "calls"; these come from the two header tags and from
     * onPageSelected.
     */
    private var selectedTab = "messages"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val activity = requireActivity()
        // Scoped to the activity, so other fragments in the same activity see the same progress
        // and position values.
        sharedViewModel = ViewModelProvider(activity).get(HomeViewModel::class.java)


        // Uses the child fragment manager so the pages are nested in this fragment's lifecycle.
        adapter = ChatPagerAdapter(childFragmentManager)

        // Loaded once here and reused by initViews on every tab change.
        regularTypeface = ResourcesCompat.getFont(requireContext(), R.font.font_regular)
        mediumTypeface = ResourcesCompat.getFont(requireContext(), R.font.font_medium)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }


    private fun setupViewPager() {
        requireBinding().apply {
            // The tags must match the selectedTab strings, because onClick copies the tapped
            // view's tag straight into selectedTab.
            llMessages.tag = "messages"
            llMessages.setOnClickListener(this@ChatTabsFragment)

            llCalls.tag = "calls"
            llCalls.setOnClickListener(this@ChatTabsFragment)

            // With two pages this keeps both fragments alive while switching.
            vp.offscreenPageLimit = 2
            vp.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Publishes the new page index (0 or 1) to the shared view model.
                    sharedViewModel.progress.value = position
                    if (position == 0) {
                        selectedTab = "messages"
                    } else {
                        selectedTab = "calls"
                    }
                    initViews()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // The adapter is attached before selectCurrentTab because setCurrentItem needs pages
            // to select.
            vp.adapter = adapter

            selectCurrentTab()
        }
    }

    private fun initViews() {
        requireBinding().apply {
            // The active tab's text is black, 24sp, medium; the other is gray, 20sp, regular.
            val firstText: TextView = if (selectedTab == "messages") {
                tvMessages
            } else {
                tvCalls

            }
            val secondText: TextView = if (selectedTab == "messages") {
                tvCalls
            } else {
                tvMessages
            }


            // Each tab's underline view is visible only while its tab is active.
            val viewFirst = viewMessages
            val viewSecond: View = viewCalls
            if (selectedTab == "messages") {
                viewFirst.visibility = View.VISIBLE
            } else {
                viewFirst.visibility = View.GONE
            }
            if (selectedTab == "calls") {
                viewSecond.visibility = View.VISIBLE
            } else {
                viewSecond.visibility = View.GONE
            }

            firstText.setTextColor(Color.BLACK)
            firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24F)
            firstText.setTypeface(mediumTypeface)
            secondText.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
            secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
            secondText.setTypeface(regularTypeface)
        }
    }

    private fun selectCurrentTab() {
        // "messages" maps to page 0 and "calls" to page 1, which matches ChatPagerAdapter.
        val currentIndex = if (selectedTab == "messages") {
            0
        } else if (selectedTab == "calls") {
            1
        } else {
            2
        }
        // Jumps without animation. initViews runs directly after, so the header is styled even
        // when the pager is already on this page and fires no page event.
        requireBinding().vp!!.setCurrentItem(currentIndex, false)
        initViews()
    }


    /**
     * The ErrorDialog result goes into the view model's position as is.
     */
    override fun onResult(which: Int) {
        sharedViewModel!!.position!!.value = which
    }



    override fun onClick(v: View) {
        // Only llMessages and llCalls register this listener, and both have String tags.
        selectedTab = v.tag as String
        selectCurrentTab()
    }

}
