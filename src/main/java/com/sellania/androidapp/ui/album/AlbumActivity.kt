/*
 * Shows the media items of a MediaWrapper in a three-column grid and opens MediaActivity on the
 * tapped item. createIntent puts the wrapper in the Intent under the key "extra", and onCreate
 * reads it back with getSerializableExtra. onCreate then renumbers each item's position to its
 * list index before initViews binds the list to the adapter. A tap arrives at onItemClick with the
 * grid position, which is forwarded to MediaActivity together with the same wrapper.
 */
package com.sellania.androidapp.ui.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.BaseActivity
import app.ui.binding.AlbumActivityBinding
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.MediaWrapper
import com.sellania.androidapp.ui.media.MediaActivity
import com.sellania.androidapp.ui.user_detail.UserDetailAdapter
import com.sellania.androidapp.ui.user_detail.UserDetailAdapter.UserDetailListener

class AlbumActivity : BaseActivity(), UserDetailListener {

    companion object {

        fun createIntent(activity: Activity, mediaWrapper: MediaWrapper) =
            Intent(activity, AlbumActivity::class.java).apply {
                // The key "extra" must match the one onCreate reads, or the cast there fails.
                putExtra("extra", mediaWrapper)
            }

        /**
         * The clicked view is ignored, and the back arrow behaves like the system back action.
         */
        private fun goBack(activity: AlbumActivity, v: View) {
            activity.onBackPressed()
        }
    }

    private lateinit var binding: AlbumActivityBinding
    private lateinit var mediaWrapper: MediaWrapper

    /**
     * Created with the activity itself as the UserDetailListener, so grid clicks come back to the
     * overrides below.
     */
    private val adapter = UserDetailAdapter(this, true, false, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AlbumActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the extra is missing or is not a MediaWrapper, so this screen must be
        // started through createIntent.
        mediaWrapper = intent.getSerializableExtra("extra") as MediaWrapper
        // The positions are overwritten with 0, 1, 2…, so the fifth item gets 4 and matches the
        // position that onItemClick receives for it.
        mediaWrapper.items.forEachIndexed { index, media ->
            media.position = index
        }

        initViews()
    }

    private fun initViews() {
        binding.run {
            rv.layoutManager = GridLayoutManager(this@AlbumActivity, 3)
            rv.adapter = adapter

            toolbar.run {
                ivBack.setOnClickListener { goBack(this@AlbumActivity, it) }
                tvTitle.text = getString(R.string.album)
            }

            adapter.setMedia(mediaWrapper.items)
        }
    }

    override fun onItemClick(position: Int) {
        startActivity(
            MediaActivity.Launcher.createIntent(
                this,
                mediaWrapper,
                position,
                false
            )
        )
    }

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.ALBUM

    // Album mode shows neither the add tile nor the view-more tile.
    override fun onViewMoreClick() {}

    override fun onAddClick() {}
}
