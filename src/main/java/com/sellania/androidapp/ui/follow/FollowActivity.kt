/*
 * Shows a follow screen for one social network, opens that network's profile, and collects an
 * image from the gallery or camera that is passed on to a result screen. The network type arrives
 * in the intent extra and decides the texts, the picture and which profile is opened. The upload
 * button starts the media-picker flow, asking for storage permission first if needed, and opens
 * the profile link. A chosen image comes back in one of two ways. The shared media view model
 * sends its first item on to FollowResultActivity, and the camera launcher hands the captured file
 * path to the open picker dialog.
 */
package com.sellania.androidapp.ui.follow

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.Tasks
import storage.MainRepository
import app.ui.inapp.CoinsViewModel
import app.ui.inapp.CoinsViewModelFactory
import app.ui.binding.ActivityFollowUsBinding
import app.ui.dialog.ErrorDialog
import extensions.hasCameraPermission
import extensions.hasStoragePermission
import java.io.File
import media.SharedMediaViewModel
import app.mediachooser.MediaChooserDialog
import org.kodein.di.generic.instance
import app.util.AndroidHelper
import app.util.ImageLoader

class FollowActivity:BaseActivity(), ErrorDialog.OnDialogListener, MediaChooserDialog.OnDialogListener {
    private val repository: MainRepository by instance()
    private val factory: CoinsViewModelFactory by instance()

    private lateinit var mediaSharedViewModel: SharedMediaViewModel
    private lateinit var inAppViewModel: CoinsViewModel
    private lateinit var binding: ActivityFollowUsBinding
    /**
     * Replaced in onCreate by the intent extra. bindViews and openSocialProfile treat any value
     * other than INSTAGRAM or FACEBOOK as Telegram.
     */
    private var type: String = Tasks.FACEBOOK
    /**
     * Holds the absolute path of the file the camera app writes into. openCamera sets it before
     * launching, and cameraLauncher reads it back when the capture returns.
     */
    private var pendingImagePath: String = ""

    companion object IntentFactory {
        /**
         * The key "extra" must match the one read in onCreate, where a missing value makes the !!
         * throw.
         */
        fun createIntent(context: Context, type: String): Intent {
            val intent = Intent(context, FollowActivity::class.java)
            intent.putExtra("extra", type)
            return intent
        }
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started. On RESULT_OK the captured file is handed to the picker dialog found by
     * its tag. If no such dialog is shown, the ?. call does nothing, and any error thrown by the
     * upload ends in an error toast. Other result codes are ignored.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            try {
                (supportFragmentManager.findFragmentByTag(MediaChooserDialog.TAG) as MediaChooserDialog?)
                    ?.uploadFile(pendingImagePath)
            } catch (error: Throwable) {
                App.showToast(this, getString(R.string.error))
            }
        }
    }

    private fun observeMedia() {
        // Bound to this activity's lifecycle. Each non-null media value moves to the result screen
        // with the file of its first item only, so the list is expected to hold at least one item.
        mediaSharedViewModel.media.observe(this) {
            it?.let {
                goToResult((it.items[0]).file)
            }
        }
    }

    private fun bindViews() {
        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }

        // Picks the network name and illustration. INSTAGRAM gets invite_inst with follow_inst,
        // FACEBOOK gets the facebook pair, and every other type falls through to the Telegram
        // pair.
        val t = if (type == Tasks.INSTAGRAM){
            binding.iv.setImageResource(R.drawable.follow_inst)
            getString(R.string.invite_inst)
        } else if (type == Tasks.FACEBOOK){
            binding.iv.setImageResource(R.drawable.follow_fb)
            getString(R.string.invite_facebook)
        } else {
            binding.iv.setImageResource(R.drawable.follow_tg)
            getString(R.string.invite_telegram)
        }

        binding.tvName.text = t
        // Instagram and Facebook share one description template with the network name t inserted
        // as its argument, while Telegram has its own fixed text.
        if (type == Tasks.INSTAGRAM||type == Tasks.FACEBOOK){
            val s = getString(R.string.follow_inst_desc)
            binding.tvDesc.text = String.format(s, t)
        } else {
            binding.tvDesc.text = getString(R.string.follow_telegram_desc)
        }
        binding.btnUpload.text = String.format(getString(R.string.follow_go_in), t)
        // One tap does two things: it starts the picker or the permission request, then leaves for
        // the social profile, so the picker is waiting when the user comes back.
        binding.btnUpload.setOnClickListener {
            onAlbumChanged()
            openSocialProfile()
        }
        // swallow clicks on the loading overlay
        binding.loading.root.setOnClickListener {  }
    }

    private fun launchIntent(intent: Intent){
        startActivity(intent)
    }

    private fun openFacebook(username: String) {
        if (AndroidHelper.isPackageInstalled(this, "com.facebook.katana")) {
            val intent = packageManager.getLaunchIntentForPackage("com.facebook.katana")
            intent!!.data = Uri.parse("fb://profile/$username")
            launchIntent(intent)
        } else {
            launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/$username")))
        }
    }

    private fun openInstagram(username: String) {
        // Same pattern as openFacebook, except the installed app receives the http profile link as
        // its data.
        if (AndroidHelper.isPackageInstalled(this, "com.instagram.android")) {
            val intent = packageManager.getLaunchIntentForPackage("com.instagram.android")
            intent!!.data = Uri.parse("http://instagram.com/$username")
            launchIntent(intent)
        } else {
            launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/$username")))
        }
    }

    private fun goToResult(imageUrl: String) {
        // finish removes this screen, so going back from the result screen does not return here.
        startActivity(FollowResultActivity.createIntent(this, imageUrl))
        finish()
    }

    private fun openSocialProfile(){
        // Any failure from the open helpers ends in an error toast instead of a crash. Examples
        // are a null launch intent or no activity able to handle the view intent.
        try {
            if (type == Tasks.INSTAGRAM){
                // The profile names are fixed in code, not taken from the intent.
                openInstagram("audi")
            } else if (type == Tasks.FACEBOOK){
                openFacebook("audi")
            } else {
                openTelegram("bmwcompany")
            }
        } catch (e: Throwable){
            App.showToast(this, getString(R.string.error))
        }
    }

    private fun openTelegram(username: String) {
        if (AndroidHelper.isPackageInstalled(this, "org.telegram.messenger")) {
            val intent = packageManager.getLaunchIntentForPackage("org.telegram.messenger")
            intent!!.data = Uri.parse("tg://resolve?domain=$username")
            launchIntent(intent)
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/$username"))
            launchIntent(intent)
        }
    }

    private fun showImagePicker(){
        // The dialog is tagged with MediaChooserDialog.TAG so cameraLauncher can find it again.
        MediaChooserDialog.newInstance(type).show(supportFragmentManager, MediaChooserDialog.TAG)
    }

    override fun onResult(result: Int) {

    }

    fun openCamera() {

        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The file is created first so its path can be shared through the FileProvider. The
            // authority string has to match a provider declared in the manifest.
            val f: File = ImageLoader.createCameraImageFile(this)
            val photoURI = FileProvider.getUriForFile(
                this,
                "com.sellania.androidapp.MyFileProvider",
                f
            )
            // Saved before the launch so the result callback knows which file was written.
            pendingImagePath = f.absolutePath
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            cameraLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // no camera app available; the unused image file is removed and the user is told
            File(pendingImagePath).delete()
            App.showToast(this, getString(R.string.error))
        }
    }

    override fun onMediaSelected(media: Media) {

    }

    override fun onAlbumChanged() {
        // A request with code 5555 is answered in onRequestPermissionsResult, which calls this
        // method again after a grant.
        if (hasStoragePermission(this)) {
            showImagePicker()
        } else {
            // From API 33, media reads need READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, and API 23 to
            // 32 uses READ_EXTERNAL_STORAGE. Below 23, permissions are granted at install, so the
            // picker opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ),
                    5555
                )
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        5555
                    )
                } else {
                    showImagePicker()
                }
            }
        }
    }

    override fun onDismissRequested() {
        // Camera path: request code 7777 leads back to openCamera after a grant.
        if (hasCameraPermission(this)) {
            openCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 7777)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFollowUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // type must be read before bindViews, which branches on it, and the media view model must
        // exist before observeMedia subscribes to it.
        type = intent.getStringExtra("extra")!!
        mediaSharedViewModel =
            ViewModelProvider(this)[SharedMediaViewModel::class.java]
        inAppViewModel =
            ViewModelProvider(this, factory)[CoinsViewModel::class.java]

        bindViews()
        observeMedia()
    }

    override fun getScreenTitle(): AmplitudeName = AmplitudeName.FOLLOW_START

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            5555 -> {
                // Only the first grant result is checked, which for the API 33 request is
                // READ_MEDIA_IMAGES. A denial is only logged, so the user has to tap the button
                // again.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted")
                    onAlbumChanged()
                } else {
                    Log.e("value", "Permission Denied")
                }
            }
            7777 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted")
                    openCamera()
                } else {
                    Log.e("value", "Permission Denied")

                }
            }
        }
    }
}
