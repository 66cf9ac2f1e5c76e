/*
 * Shows a swipeable pager of media items passed in the launching intent, opening at a given index
 * and keeping an "n/total" counter in step with the selected page. When the intent marks the items
 * removable, the list is replaced by the stored profile's private or public list, and the remove
 * button opens a dialog for the current item. removeMedia forwards to ProfileViewModel, whose
 * mediaStatus stream drives a loading overlay and, on success, drops the item, refreshes the
 * pager, sets RESULT_OK and closes once the list is empty. Each selected page index is published
 * to the activity-scoped HomeViewModel.progress, which every MediaFragment observes.
 */
package com.sellania.androidapp.ui.media

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseActivity
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.MediaWrapper
import com.sellania.androidapp.data.model.UserBase
import app.ui.binding.MediaActivityBinding
import app.profile.ProfileViewModel
import app.profile.ProfileViewModelFactory
import org.kodein.di.TypeReference
import org.kodein.di.TT
import org.kodein.di.Instance
import app.viewmodel.HomeViewModel

class MediaActivity : BaseActivity() {

  private lateinit var viewModel: ProfileViewModel
  private val factory: ProfileViewModelFactory by Instance(TT(object : TypeReference<ProfileViewModelFactory>() {}), null)
  private lateinit var sharedViewModel: HomeViewModel

  private lateinit var binding: MediaActivityBinding

  /**
   * Index of the selected page; it is saved across recreation and read by the remove button.
   */
  private var position: Int = 0
  private var removable = false

  private lateinit var adapter: MediaPagerAdapter
  private lateinit var mediaWrapper: MediaWrapper

  fun removeMedia(media: Media) {
    viewModel.removeMedia(media)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    setSearchPopupEnabled(true)
    super.onCreate(savedInstanceState)
    binding = MediaActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    viewModel = ViewModelProvider(this, factory)[ProfileViewModel::class.java]

    // A saved bundle wins over the intent extra, so after recreation the pager reopens on the page
    // last shown instead of the launch page.
    position = savedInstanceState?.getInt("position")
      ?: intent.getIntExtra("position", 0)

    removable = intent.getBooleanExtra("extra2", removable)

    // The launcher must put a MediaWrapper under "extra"; the cast throws if it is missing or of
    // another type.
    mediaWrapper = intent.getSerializableExtra("extra") as MediaWrapper
    if (removable) {
      val base: UserBase? = userStorage.profile
      // In removable mode a stored profile is required, since base!! throws when it is null; any
      // type other than "private" takes the public list.
      mediaWrapper = if (mediaWrapper.type == "private") {
        MediaWrapper(mediaWrapper.type, base!!.private)
      } else {
        MediaWrapper(mediaWrapper.type, base!!.public)
      }
    }

    // Numbers the items by list order, e.g. three items get positions 0, 1 and 2; MediaFragment
    // passes this value to App.getPlayer.
    mediaWrapper.items.forEachIndexed { index, media ->
      media.position = index
    }
    sharedViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
    // setupPager must run before observeDeleteResult, because a success status reads adapter,
    // which setupPager initializes.
    setupPager()
    observeDeleteResult()
  }

  private fun observeDeleteResult() {
    viewModel.mediaStatus.observe(this) {
      // status 0 is loading, 1 a successful removal, 2 an error
      binding.loading.root.isVisible = it.status == 0
      // On success the item is removed and the counter rebuilt with the new size, e.g. "2/4" after
      // deleting from five items while on the second page.
      when (it.status) {
        1 -> {
          mediaWrapper.items.remove(it.data)
          adapter.items.remove(it.data)
          adapter.notifyDataSetChanged()
          binding.tvPosition.text = "${position + 1}/${adapter.items.size}"
          setResult(Activity.RESULT_OK)

          if (mediaWrapper.items.isEmpty()) {
            finish()
          }
        }
        2 -> App.showToast(this, getString(R.string.error))
      }
    }
  }

  private fun setupPager() {
    binding.ivBack.setOnClickListener {
      onBackPressed()
    }
    binding.ivRemove.isVisible = removable
    binding.ivRemove.setOnClickListener {
      RemoveMediaDialog.newInstance(adapter.items[position])
        .show(supportFragmentManager, RemoveMediaDialog.getTagName())
    }
    // An empty listener makes the overlay consume taps, so the controls beneath cannot be used
    // while a removal is loading.
    binding.loading.root.setOnClickListener { }
    // Keeps one page on each side of the current one built.
    binding.vp.offscreenPageLimit = 1
    binding.vp.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
        //do nothing
      }

      override fun onPageScrolled(
        position: Int, positionOffset: Float,
        positionOffsetPixels: Int
      ) {
      }

      override fun onPageSelected(position: Int) {
        this@MediaActivity.position = position
        sharedViewModel.progress.setValue(position)
        binding.tvPosition.text = "${this@MediaActivity.position + 1}/" +
          adapter.items.size
      }
    })
    adapter = MediaPagerAdapter(supportFragmentManager, mediaWrapper.items)
    binding.vp.adapter = adapter
    // false jumps straight to the start page without a scroll animation.
    binding.vp.setCurrentItem(position, false)
    binding.tvPosition.text = "${position + 1}/${adapter.items.size}"
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt("position", position)
  }

  override fun getScreenTitle(): AmplitudeName {
    return AmplitudeName.MEDIA
  }

  // behavior 1: only the current fragment is resumed
  class MediaPagerAdapter(fm: FragmentManager, medias: ArrayList<Media>) :
    FragmentStatePagerAdapter(fm, 1) {

    /**
     * Holds the very list passed in, not a copy, so changes to mediaWrapper.items are seen here
     * too.
     */
    val items = medias

    override fun getCount() = items.size

    override fun getItem(position: Int): Fragment {
      return MediaFragment.newInstance(items[position])
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page, so the fragment of a removed
     * item is dropped instead of left in place.
     */
    override fun getItemPosition(`object`: Any): Int {
      return POSITION_NONE
    }
  }

  companion object Launcher {
    /**
     * The extra keys must match those read in onCreate; removable defaults to false, which hides
     * the remove button.
     */
    fun createIntent(
      activity: Activity,
      mediaWrapper: MediaWrapper,
      position: Int,
      removable: Boolean = false
    ) = Intent(activity, MediaActivity::class.java).apply {
      putExtra("extra", mediaWrapper)
      putExtra("position", position)
      putExtra("extra2", removable)
    }
  }
}
