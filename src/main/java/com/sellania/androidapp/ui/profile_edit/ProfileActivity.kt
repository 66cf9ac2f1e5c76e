/*
 * Shows the stored profile (avatar, cover, name, age and gender) and sends each row to an editor.
 * Name, age and gender go to ParameterEditActivity, the avatar to a MediaChooserDialog and the
 * cover to CoversActivity. Results come back through activity result launchers, after which the
 * profile is reread from keyStorage and only the affected views are redrawn. Avatar changes also
 * arrive through SharedMediaViewModel.mediaChanges. The picker and the camera need storage and
 * camera permissions; a missing one is requested with a code that onRequestPermissionsResult
 * matches in order to retry the same action. pickerType and photoPath carry state across these
 * round trips.
 */
package com.sellania.androidapp.ui.profile_edit

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.Profile
import com.sellania.androidapp.ui.cover.CoversActivity
import app.ui.binding.ProfileActivityBinding
import extensions.hasCameraPermission
import extensions.hasStoragePermission
import media.SharedMediaViewModel
import app.mediachooser.MediaChooserDialog
import app.util.ImageLoader

/**
 * Acts as the click listener for every row and as the media dialog's listener.
 */
class ProfileActivity : BaseActivity()
     , View.OnClickListener, MediaChooserDialog.OnDialogListener {

    private lateinit var binding: ProfileActivityBinding

    private lateinit var mediaSharedViewModel: SharedMediaViewModel
    private lateinit var profile: Profile
    private var pickerType = "avatar"
    /**
     * The launchers are created as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val parameterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onEditResult(it) }
    private val coverLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCoverResult(it) }
    /**
     * Set in launchCamera just before the camera starts and read in onCameraResult; it stays empty
     * until a photo is requested.
     */
    private var photoPath: String = ""

    private fun onEditResult(result: ActivityResult) {
        // Rereads the profile on any result, even a cancelled one, but refreshes only the text
        // rows, not the images.
        profile = keyStorage.profile!!
        showProfileInfo()
    }

    private fun observeMediaChanges() {
        // This view model is scoped to the activity through ViewModelProvider(this). Each change
        // rereads the profile and redraws only the avatar.
        mediaSharedViewModel.mediaChanges.observe(this, {
            profile = keyStorage.profile!!
            showAvatar()
        })
    }

    private fun initViews() {
        binding.toolbar.tvTitle.setText(R.string.profile)
        binding.toolbar.ivBack.setOnClickListener(this)
        // Giving the loading overlay a click listener makes it consume taps while it is shown.
        binding.loading.root.setOnClickListener(this)

        binding.llAvatar.setOnClickListener(this)
        binding.llCover.setOnClickListener(this)
        binding.llName.setOnClickListener(this)
        binding.llAge.setOnClickListener(this)
        binding.llGender.setOnClickListener(this)

        showAvatar()
        showCover()
        showProfileInfo()
    }

    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCameraResult(it) }
    private fun onCameraResult(result: ActivityResult) {

        if (result.resultCode == RESULT_OK) {
            try {
                // The dialog is found by the tag that openPicker showed it under. If it has been
                // dismissed meanwhile, the nullable cast yields null and the photo is not
                // uploaded. Any exception from the lookup or the upload shows the generic error
                // toast.
                val frag = supportFragmentManager.findFragmentByTag(MediaChooserDialog.TAG) as MediaChooserDialog?
                frag?.uploadFile(photoPath)
            } catch (e: Throwable) {
                App.showToast(this, getString(R.string.error))
            }
        }
    }

    private fun onCoverResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            profile = keyStorage.profile!!
            showCover()
        }
    }

    private fun openPicker() {

        // "avatar" and "video_cover" open the media dialog in that mode; "cover" and any other
        // value start CoversActivity.
        if (pickerType == "avatar") {
            MediaChooserDialog.newInstance("avatar").show(supportFragmentManager, MediaChooserDialog.TAG)
        } else if (pickerType == "video_cover") {
            MediaChooserDialog.newInstance("video_cover").show(supportFragmentManager, MediaChooserDialog.TAG)
        } else {
            coverLauncher.launch(Intent(this, CoversActivity::class.java))
        }
    }

    private fun showAvatar() {
        // An empty URL falls back to the default drawable rather than being passed to ImageLoader.
        if (profile.avatar.isNotEmpty()) {
            ImageLoader.loadUrl(binding.ivAvatar, profile.avatar)
        } else {
            binding.ivAvatar.setImageResource(R.drawable.ic_default_photo)
        }
    }

    private fun showCover() {
        if (profile.cover.isNotEmpty()) {
            ImageLoader.loadUrl(binding.ivCover, profile.cover)
        } else {
            binding.ivCover.setImageResource(R.drawable.ic_default_photo)
        }
    }

    private fun showProfileInfo() {
        binding.tvName.text = profile.name
        binding.tvAge.text = profile.age.toString()
        // Gender 1 shows man; every other value, including 0, shows woman.
        binding.tvGender.text = if (profile.gender == 1) getString(R.string.man) else getString(R.string.woman)
    }

    fun launchCamera() {
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            val photoFile = ImageLoader.createCameraImageFile(this)
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            val photoURI: Uri = FileProvider.getUriForFile(this, "com.sellania.androidapp.MyFileProvider", photoFile)
            // Kept so that onCameraResult can upload the file, because with EXTRA_OUTPUT the
            // camera's result need not carry the image or its path.
            photoPath = photoFile.absolutePath

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            cameraLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            App.showToast(this, getString(R.string.error))
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.llAge -> {
                parameterLauncher.launch(ParameterEditActivity.createIntent(this, "age"))
            }
            R.id.llAvatar -> {
                pickerType = "avatar"
                // Going through onAlbumChanged makes the storage permission check run before any
                // picker opens.
                onAlbumChanged()
            }
            R.id.llCover -> {
                pickerType = "cover"
                onAlbumChanged()
            }
            R.id.llGender -> {
                parameterLauncher.launch(ParameterEditActivity.createIntent(this, "gender"))
            }
            R.id.llName -> {
                parameterLauncher.launch(ParameterEditActivity.createIntent(this, "name"))
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate; a missing stored profile throws before the screen is built.
        profile = keyStorage.profile!!
        super.onCreate(savedInstanceState)
        binding = ProfileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mediaSharedViewModel = ViewModelProvider(this).get(SharedMediaViewModel::class.java)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Cancels the notification posted under this id, if there is one; cancelling an absent id
        // does nothing.
        notificationManager.cancel(77777)

        initViews()
        observeMediaChanges()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // This code comes from onAlbumChanged. On a grant it runs onAlbumChanged again, which
            // then opens the picker for the pickerType chosen before the request. Only
            // grantResults[0] is checked, and on Android 13+ that is READ_MEDIA_IMAGES.
            5555 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted")
                    onAlbumChanged()
                } else {
                    Log.e("value", "Permission Denied")
                }
            }
            // This code comes from onDismissRequested, and a grant goes straight on to the camera.
            7777 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted")
                    launchCamera()
                } else {
                    Log.e("value", "Permission Denied")
                }
            }
        }
    }

    override fun getScreenTitle(): AmplitudeName {
        return AmplitudeName.PROFILE_SETTINGS
    }

    override fun onMediaSelected(media: Media) {
    }

    override fun onAlbumChanged() {
        if (hasStoragePermission(this)) {
            openPicker()
        } else {
            // Android 13 split READ_EXTERNAL_STORAGE into per-media-type permissions, so it needs
            // its own request set.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO,
                    ),
                    5555
                )
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    ),
                    5555
                )
            } else {
                // Before Android 6 permissions are granted at install time, so the picker can open
                // directly.
                openPicker()
            }
        }
    }

    override fun onDismissRequested() {
        // Starts the camera, or asks for CAMERA first. A grant then reaches launchCamera through
        // the 7777 branch of onRequestPermissionsResult.
        if (hasCameraPermission(this)) {
            launchCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    android.Manifest.permission.CAMERA,
                ),
                7777
            )
        }
    }
}
