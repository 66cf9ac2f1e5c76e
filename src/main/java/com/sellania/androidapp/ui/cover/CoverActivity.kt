/*
 * Previews a local image file as the user's cover and uploads it on request. onCreate reads the
 * path from the launch intent, builds ProfileViewModel from the injected factory, fills the views
 * from the stored profile and then observes mediaStatus. The upload started by btnInstall reports
 * back through that observer, which returns RESULT_OK and closes the screen on success. A
 * previewMode flag switches between a full-image view and a profile-style layout.
 */
package com.sellania.androidapp.ui.cover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import app.ui.base.BaseActivity
import app.ui.binding.PreviewCoverBinding
import app.util.ImageLoader

import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Media
import app.profile.ProfileViewModel
import app.profile.ProfileViewModelFactory

import org.kodein.di.TypeReference
import org.kodein.di.TT
import org.kodein.di.Instance

import java.util.Locale

class CoverActivity : BaseActivity(), View.OnClickListener {
    // Factory is looked up lazily by its type token.
    private val factoryDelegate = Instance(TT(object : TypeReference<ProfileViewModelFactory>() {}), null)
        .provideDelegate(this, CoverActivity::factory)
    /**
     * Reads the delegate on every access; its first use is when onCreate builds the view model.
     */
    private val factory: ProfileViewModelFactory
        get() = factoryDelegate.value
    private lateinit var viewModel: ProfileViewModel
    private lateinit var binding: PreviewCoverBinding
    private var file = ""
    private var previewMode = true

    override fun getScreenTitle(): AmplitudeName {
        return AmplitudeName.EMPTY
    }

    private fun observeResult() {
        viewModel.mediaStatus.observe(this) { resource ->
            val status = resource.status
            // Status 0 shows the loading overlay; every other status hides it, including statuses
            // that have no branch below.
            binding.loading.root.visibility = if (status == 0) View.VISIBLE else View.GONE
            when (status) {
                1 -> {
                    // The caller gets RESULT_OK only after a successful upload, and CoversActivity
                    // then finishes as well.
                    setResult(RESULT_OK)
                    finish()
                }
                2 -> {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show()
                }
                4 -> {
                    Toast.makeText(this, R.string.image_chooser_too_large, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun bindViews() {
        binding.toolbar.tvTitle.setText(R.string.cover_preview)
        binding.toolbar.ivBack.setOnClickListener(this)
        // onClick has no branch for the overlay, but registering a listener makes it clickable, so
        // taps stop at it while it is visible.
        binding.loading.root.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.btn2.setOnClickListener(this)
        binding.btnInstall.setOnClickListener(this)
        // Requires a stored profile; a null profile throws here.
        val user = keyStorage.profile!!
        ImageLoader.loadFileImage(binding.ivPhoto, file)
        ImageLoader.loadFileImage(binding.ivAvatar, file)
        ImageLoader.loadImage(binding.ivFlag, user.flag)
        binding.tvName.text = user.name
        // An empty language with the profile's country code makes displayName the country name
        // alone, e.g. "DE" gives "Germany" in an English locale.
        val loc = Locale("", user.countryCode)
        binding.tvCountry.text = loc.displayName
        updateVisibility()
    }

    private fun saveCover() {
        val media = Media()
        media.file = file
        media.type = "cover"
        // The result arrives later through the mediaStatus observer set up in onCreate.
        viewModel.uploadMedia(media, true)
    }

    private fun updateVisibility() {
        // In preview mode only ivClose and the full ivPhoto are visible; otherwise the toolbar and
        // clPreview take their place.
        binding.toolbar.root.visibility = if (!previewMode) View.VISIBLE else View.GONE
        binding.clPreview.visibility = if (!previewMode) View.VISIBLE else View.GONE
        binding.ivClose.visibility = if (previewMode) View.VISIBLE else View.GONE
        binding.ivPhoto.visibility = if (!previewMode) View.GONE else View.VISIBLE
        if (previewMode) {
            binding.btn2.setText(R.string.cover_preview)
        } else {
            binding.btn2.setText(R.string.cover_to_change)
        }
    }

    companion object Launcher {
        private val TAG = CoverActivity::class.java.simpleName

        fun createIntent(context: Context, file: String): Intent {
            val intent = Intent(context, CoverActivity::class.java)
            // This key must match the one read in onCreate.
            intent.putExtra("extra", file)
            return intent
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                // Back in the toolbar returns to preview mode instead of leaving the screen.
                previewMode = true
                updateVisibility()
            }
            R.id.btn2 -> {
                previewMode = !previewMode
                updateVisibility()
            }
            R.id.btnInstall -> {
                saveCover()
            }
            R.id.ivClose -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PreviewCoverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The launching intent must carry the "extra" path; a missing value throws here.
        file = intent.getStringExtra("extra")!!
        viewModel = ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
        bindViews()
        observeResult()
    }

    override fun onPause() {
        super.onPause()
    }
}
