/*
 * Shows users one per page in a ViewPager of video fragments, starting at the position passed in
 * the intent. The ResponseUsers from the intent is the working list, and the pager adapter holds
 * that same ArrayList. When the users LiveData delivers another page, the list grows in place and
 * the adapter is notified. Selecting a page can request more users near the end and preloads the
 * next user's video into the shared cache. Hiding a user moves to the next page, or finishes on
 * the last one. Selecting a user creates a chat through the chat view model and then opens it.
 * newIntent builds the extras this screen reads.
 */
package com.sellania.androidapp.ui.model_video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseActivity
import app.ui.binding.VideoModelActivityBinding
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.ChatViewModelFactory
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.response_request.ResponseUsers
import com.sellania.androidapp.ui.chat.ChatActivity
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import userdialog.UserActionListener
import userdialog.ReportDialog
import userdialog.ProfileDialog
import java.io.Serializable
import org.kodein.di.generic.instance
import pager.DepthPageTransformer
import users.UsersViewModel
import users.UsersViewModelFactory
import app.util.AppUtils
import app.util.VideoPreloader
import app.viewmodel.HomeViewModel

class ModelVideoActivity : BaseActivity(), UserActionListener {


    private val chatViewModelFactory: ChatViewModelFactory by instance()
    private val usersViewModelFactory: UsersViewModelFactory by instance()
    private lateinit var chatViewModel: ChatViewModel

    private lateinit var sharedViewModel: HomeViewModel
    private lateinit var usersViewModel: UsersViewModel

    private val simpleCache: SimpleCache by instance()
    override fun getScreenTitle(): AmplitudeName {
        return AmplitudeName.MODEL_VIDEO
    }


    private lateinit var binding:VideoModelActivityBinding
    private lateinit var responseUsers: ResponseUsers
    /**
     * Index of the page currently shown. onPageSelected updates it, and the hide observer and
     * showNextPage read it.
     */
    private var position = 0
    private lateinit var adapter: VideoPagerAdapter
    /**
     * Set once a page of users comes back empty. After that no further loads are requested.
     */
    private var endReached = false
    override fun onCreate(savedInstanceState: Bundle?) {
        setSearchPopupEnabled(true)
        super.onCreate(savedInstanceState)

        binding = VideoModelActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation from saved state the activity finishes, but the rest of onCreate still
        // runs with position left at 0.
        if (savedInstanceState != null) {
            finish()
        }else {
            position = intent.getIntExtra("position", 0)
        }
        responseUsers = intent.getSerializableExtra("extra") as ResponseUsers

        sharedViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        usersViewModel = ViewModelProvider(
            this,
            usersViewModelFactory
        ).get(UsersViewModel::class.java)
        chatViewModel = ViewModelProvider(this, chatViewModelFactory).get(
            ChatViewModel::class.java
        )


        sharedViewModel.currentIndex = responseUsers.list.size

        setupPager()
        observeViewModels()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    private fun observeViewModels() {
        // Status 0 is treated as loading, 1 as success and 2 as error. A null data value is
        // ignored. After an append, the value is reset to Resource(1, null, null), whose null data
        // makes this observer skip it on later deliveries, so the same users are never appended
        // twice. For example, 10 users plus a page of 5 gives realPosition 0..14 and currentIndex
        // 15.
        usersViewModel.users.observe(this, {
            val users = it.data
            if (users != null) {
                if (users.isEmpty()) {
                    endReached = true
                } else {
                    responseUsers.page = responseUsers.page + 1
                    responseUsers.list.addAll(users)
                    responseUsers.list.forEachIndexed { index, user ->
                        user.realPosition = index
                    }
                    adapter.notifyDataSetChanged()
                    sharedViewModel.currentIndex = responseUsers.list.size
                    usersViewModel.users.value = Resource(1, null, null)
                }
            }
        })
        // The loading overlay stays visible while status is 0. On success with 15 users and
        // position 14 the screen finishes; at position 6 it animates to page 7.
        chatViewModel.hideResult.observe(this, Observer {
            binding.loading.root.visibility = if (it.status == 0) View.VISIBLE else View.GONE
            if (it.status == 2) {
                App.showToast(this, getString(R.string.error))
            } else if (it.status == 1) {
                if (position == responseUsers.list.size-1) {
                    finish()
                }else{
                    binding.vp.setCurrentItem(position + 1, true)
                }
            }
        })
        // Reacts only while a user remembered by selectUser is present. If no user is remembered,
        // the result is not reset. A true result goes to openChat; false starts ChatActivity
        // directly.
        chatViewModel.createChatResult.observe(this, Observer {
            if (it.status == 2) {
                App.showToast(this, getString(R.string.error))
            } else if (it.status == 1) {
                user?.let { u ->
                    if (it.data!!) {
                        openChat(u.id)
                    } else {
                        val intent = ChatActivity.createIntent(this, u.id)
                        startActivity(intent)
                    }
                    // Clearing the result stops a later delivery of the same value from opening
                    // the chat again.
                    chatViewModel.createChatResult.value = Resource.empty()
                }
            }
        })
    }


    // Consumes clicks so the views under the loading overlay don't receive them.
    private fun onLoadingClicked(view: View) {

    }

    private fun setupPager() {
        // The empty handler absorbs taps on the overlay while a request runs.
        binding.loading.root.setOnClickListener(::onLoadingClicked)
        // Keeps one fragment alive on each side of the current page.
        binding.vp.offscreenPageLimit = 1
        binding.vp.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                this@ModelVideoActivity.position = position
                sharedViewModel.progress.value = position
                // Request the next page when the user gets close to the end of the list.
                if (!endReached) {
                    // With 10 users, selecting page 7 or later requests the current page number
                    // with the stored type and extra. A request is skipped while the status is 0,
                    // so only one load runs at a time.
                    if (position >= responseUsers.list.size - 3) {
                        if (usersViewModel.users.value?.status != 0)
                            usersViewModel.loadUsers(
                                responseUsers.page,
                                responseUsers.type,
                                responseUsers.extra
                            )
                    }
                }
                // Warm the cache with the next user's video.
                if (this@ModelVideoActivity.position+1<responseUsers.list.size){
                    // Only the next user's video is preloaded, and only when that user exists in
                    // the list.
                    VideoPreloader.preLoadVideos(this@ModelVideoActivity, simpleCache,  arrayListOf(responseUsers.list[this@ModelVideoActivity.position+1].video))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Shares responseUsers.list by reference, so addAll in the users observer changes getCount
        // once notifyDataSetChanged is called.
        adapter =
            VideoPagerAdapter(supportFragmentManager, responseUsers.list)
        binding.vp.adapter = adapter
        binding.vp.setPageTransformer(true, DepthPageTransformer())
        binding.vp.setPagingEnabled(false)
        // Jumps to the starting page without animation. Afterwards pages change only through
        // setCurrentItem calls in this class.
        binding.vp.setCurrentItem(position, false)
    }

    fun showNextPage() {
        // ViewPager clamps an index past the last page, so on the last page this stays where it
        // is.
        binding.vp.setCurrentItem(position+1, true)
    }

    override fun onUserProfileClicked(user: User) {
        val userProfileDialog = ProfileDialog.newInstance(user)
        userProfileDialog.show(supportFragmentManager, ProfileDialog.TAG)
    }

    override fun onUserOptionsClicked(user: User) {
        val userOptionsDialog = ReportDialog.newInstance(user)
        userOptionsDialog.show(supportFragmentManager, ReportDialog.TAG)
    }

    fun openProfile(user: User) {
        AppUtils.startCall(this, keyStorage3, user)
    }

    override fun onReportSubmitted(user: User, text: String) {
        // Hides the user with the report text. The result arrives through the hideResult observer
        // above.
        chatViewModel.hide(user, text)
    }

    override fun onUserAction(user: User) {
        // Same hide request as a report, but with empty text.
        chatViewModel.hide(user, "")
    }


    /**
     * Remembers the user whose chat is being created, so the createChatResult observer knows whom
     * to open.
     */
    private var user: User? = null
    fun selectUser(user: User) {
        this.user = user
        chatViewModel.createChat(user)
    }

    companion object {

        fun newIntent(
            activity: Activity,
            responseUsers: ResponseUsers,
            position: Int
        ): Intent {
            val intent = Intent(activity, ModelVideoActivity::class.java)
            // ResponseUsers must be Serializable for the cast and for the read in onCreate.
            intent.putExtra("extra", responseUsers as Serializable?)
            intent.putExtra("position", position)
            return intent
        }
    }

    val userStatusRef = Firebase.database.getReference("user-status")

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible video fragment reaches the
     * resumed state.
     */
    class VideoPagerAdapter(
        fm: FragmentManager,
        private val videos: ArrayList<User>
    ) : FragmentStatePagerAdapter(
        fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes the pager recreate every fragment on notifyDataSetChanged, so
            // pages stay in step with the grown list.
            return POSITION_NONE
        }

        override fun getCount(): Int {
            return videos.size
        }

        override fun getItem(position: Int): Fragment {
            return ModelVideoFragment.newInstance(videos[position])
        }
    }
}
