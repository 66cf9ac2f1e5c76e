/*
 * Lists device images newest first in a three-column grid with a camera tile in front, and hands
 * the chosen image to CoverActivity for preview and upload. Picking a photo opens CoverActivity
 * directly. The camera tile first checks the camera permission, then captures into a new file and
 * opens that file the same way. When CoverActivity comes back with RESULT_OK, this screen also
 * returns RESULT_OK and finishes.
 */
package com.sellania.androidapp.ui.cover

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import extensions.hasCameraPermission
import app.ui.base.BaseActivity
import app.ui.binding.CoversBinding
import app.util.ImageLoader

import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.data.model.AmplitudeName
import com.sellania.androidapp.data.model.Media

class CoversActivity : BaseActivity(), CoverPhotoAdapter.OnMediaClickListener {
    private lateinit var binding: CoversBinding
    /**
     * Set just before the camera starts and read when its result arrives; it stays empty until
     * then.
     */
    private var currentPhotoPath: String = ""

    /**
     * Registered as property initialisers so that registration happens before the activity starts,
     * as the Activity Result API requires.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                try {
                    // The path is empty if no capture was launched from here, and then no preview
                    // opens.
                    if (currentPhotoPath.isNotEmpty()) {
                        openCover(currentPhotoPath)
                    }
                } catch (e: Throwable) {
                    App.showToast(this, getString(R.string.error))
                }
            }
        }

    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Passes the preview screen's success on to whatever opened this screen.
                setResult(RESULT_OK)
                finish()
            }
        }

    override fun getScreenTitle(): AmplitudeName {
        return AmplitudeName.EMPTY
    }

    private fun setupRecyclerView() {
        binding.toolbar.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.toolbar.tvTitle.setText(R.string.cover_all)
        val photos = ArrayList<Media>()
        photos.addAll(ImageLoader.queryImages(contentResolver))
        if (photos.size > 1) {
            // Sorts by timestamp in descending order, so the most recent image comes right after
            // the camera tile.
            photos.sortWith { o1: Media, o2: Media -> compareValues(o2.timestamp, o1.timestamp) }
        }
        val adapter = CoverPhotoAdapter(photos, this)
        binding.rv.adapter = adapter
        binding.rv.layoutManager = GridLayoutManager(this, 3)
    }

    private fun launchCamera() {
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val photo = ImageLoader.createCameraImageFile(this)
            // The authority string has to match the FileProvider declared in the app manifest, or
            // no URI can be built.
            val imageUri = FileProvider.getUriForFile(
                this,
                "com.sellania.androidapp.MyFileProvider", photo
            )
            currentPhotoPath = photo.absolutePath
            // The camera app writes the full image to this URI instead of returning a thumbnail.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            takePictureLauncher.launch(takePictureIntent)
        } catch (e: ActivityNotFoundException) {
            App.showToast(this, getString(R.string.error))
        }
    }

    private fun openCover(file: String) {
        val intent: Intent = CoverActivity.createIntent(this, file)
        pickImageLauncher.launch(intent)
    }

    override fun onMediaSelected(media: Media) {
        openCover(media.file)
    }

    override fun onCameraClicked() {
        if (hasCameraPermission(this)) {
            launchCamera()
        } else {
            // 7777 is the request code that onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 7777)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoversBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecyclerView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Launches the camera at once when permission is granted; a denial is only logged.
            7777 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("value", "Permission Granted")
                launchCamera()
            } else {
                Log.e("value", "Permission Denied")
            }
        }
    }
}
