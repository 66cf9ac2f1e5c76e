/*
 * Creates image files on disk, lists device photos and videos from MediaStore, snapshots views
 * into bitmaps, reads image dimensions and starts Glide loads. The only state shared between calls
 * is the temp directory name, used by createImageFile and returned by getTempImageDir. Relative
 * image paths become full URLs by adding a fixed host prefix and passing the result through
 * Hosts.url; loadThumbnail and loadUrl do this, and loadGift reaches it through loadUrl. The two
 * query methods never throw: a failing row is skipped, and a failure outside the rows ends the
 * walk early.
 */
package app.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.widget.ImageView
import app.network.Hosts
import extensions.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.target.Target
import com.sellania.androidapp.data.model.Media
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object ImageLoader {
    /**
     * A bare directory name, not a path; createImageFile resolves it under the app's internal
     * filesDir.
     */
    private val tempImageDir = "temp_image"

    /**
     * Returns a new empty .jpg in filesDir/temp_image and creates the directory on first use; when
     * the directory already exists, mkdir returns false and the method carries on.
     */
    fun createImageFile(context: Context): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val tempDir = File(context.filesDir.absolutePath, tempImageDir)
        tempDir.mkdir()
        // createTempFile adds a random number after the timestamp prefix, so two calls in the same
        // second still get different files.
        return File.createTempFile(timeStamp, ".jpg", tempDir)
    }

    fun createCameraImageFile(context: Context): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // getExternalFilesDir can return null when shared storage is unavailable, and
        // createTempFile then uses the JVM's temporary directory.
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * Reads the file path and modification time of each external image row into a Media entry
     * marked as an image.
     */
    fun queryImages(contentResolver: ContentResolver): List<Media> {
        val list: MutableList<Media> = mutableListOf()
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.SIZE
        )
        val cursor = contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            null
        )
        // A null cursor makes the !! throw, and the outer catch returns an empty list. With an
        // empty cursor, moveToFirst returns false, the first read throws inside the per-row catch,
        // and moveToNext then ends the loop with nothing added.
        try {
            cursor!!.moveToFirst()
            do {
                try {
                    val media = Media()
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    media.file = path
                    media.fileType = "image"
                    media.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED))
                    list.add(media)
                } catch (e: Throwable) {
                }
            } while (cursor.moveToNext())
            cursor.close()
        } catch (e: Throwable) {
        }
        return list
    }

    /**
     * Same walk as queryImages over the video table, which also fills duration and byte size.
     */
    fun queryVideos(contentResolver: ContentResolver): List<Media> {
        val list: MutableList<Media> = mutableListOf()
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Images.Media.SIZE
        )
        val cursor = contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            null
        )
        try {
            cursor!!.moveToFirst()
            do {
                try {
                    val media = Media()
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    media.file = path
                    media.fileType = "video"
                    media.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED))
                    // MediaStore reports duration in milliseconds, and integer division keeps
                    // whole seconds, so 65432 becomes 65.
                    media.duration  = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)) / 1000
                    media.size  = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
                    list.add(media)
                } catch (e: Throwable) {
                }
            } while (cursor.moveToNext())
            cursor.close()
        } catch (e: Throwable) {
        }
        return list
    }

    /**
     * The view must already be laid out, because a zero width or height makes createBitmap throw.
     */
    fun captureView(view: View): Bitmap {
        val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        // draw returns Unit, so the elvis branch runs only when there is no background. The
        // background is drawn first so that view.draw paints the content over it.
        view.background?.draw(canvas) ?: canvas.drawColor(Color.TRANSPARENT)
        view.draw(canvas)
        return image
    }

    /**
     * Copies the pixels already on screen for the view's area out of the activity window, instead
     * of redrawing the view. The bitmap reaches callback on the thread of handler.
     */
    fun captureWindow(view: View, activity: Activity, handler: Handler, callback: (bitmap: Bitmap) -> Unit) {
        val window: Window = activity.window ?: return

        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val locationOfViewInWindow = IntArray(2)
        // PixelCopy takes its source rect in window coordinates. A 300x100 view at (10, 200)
        // copies the rect from 10,200 to 310,300.
        view.getLocationInWindow(locationOfViewInWindow)
        try {
            PixelCopy.request(window, Rect(locationOfViewInWindow[0],
                locationOfViewInWindow[1],
                locationOfViewInWindow[0] + view.width,
                locationOfViewInWindow[1] + view.height), bitmap, { copyResult ->
                if (copyResult != PixelCopy.SUCCESS) return@request
                // Only a successful copy reaches the caller; any other result returns quietly, so
                // the callback may never come.
                callback(bitmap)
            }, handler)
        } catch (e: IllegalArgumentException) {
            // An invalid request is logged here, and the callback is not called.
            e.printStackTrace()
        }
    }

    /**
     * Returns [width, height] without decoding pixels, or [0, 0] if opening or reading throws.
     */
    fun getImageSize(context: Context, uri: Uri): IntArray {
        val width: Int
        val height: Int
        try {
            val options = BitmapFactory.Options().apply {
                // Bounds-only decoding reads the size from the header. When the data cannot be
                // decoded, outWidth and outHeight are set to -1 rather than an exception being
                // thrown.
                inJustDecodeBounds = true
            }
            val inputStream = context.contentResolver.openInputStream(uri)
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream?.close()
            width = options.outWidth
            height = options.outHeight
        } catch (e: Exception) {
            return intArrayOf(0, 0)
        }
        return intArrayOf(width, height)
    }

    fun getTempImageDir(): String = tempImageDir

    /**
     * Returning false on success lets Glide still deliver the bitmap to its target. Returning true
     * on failure marks the failure as handled, so Glide does not pass it to the target.
     */
    internal class BitmapRequestListener(private val listener: widget.ImageLoadListener?) : RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            listener?.onSuccess(resource)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            listener?.onFailure()
            return true
        }
    }

    /**
     * Fetches a 76x114 dp bitmap and hands it only to listener, since submit has no view target.
     * GranularRoundedCorners takes radii in the order top-left, top-right, bottom-right,
     * bottom-left. Orientation 0 enlarges the bottom-left corner to 20 dp, orientation 3 enlarges
     * the bottom-right corner, and any other value rounds all four corners by 4 dp.
     */
    fun loadThumbnail(context: Context, url: String, listener: widget.ImageLoadListener?, orientation: Int) {
        val thumbWidth = dpToPx(76)
        val thumbHeight = dpToPx(114)
        val transformation =
            when (orientation) {
                0 -> {
                    GranularRoundedCorners(dpToPx(4).toFloat(), dpToPx(4).toFloat(), dpToPx(4).toFloat(), dpToPx(20).toFloat())
                }

                3 -> {
                    GranularRoundedCorners(dpToPx(4).toFloat(), dpToPx(4).toFloat(), dpToPx(20).toFloat(), dpToPx(4).toFloat())
                }

                else ->
                    RoundedCorners(dpToPx(4))
            }

        // CenterCrop runs before the corner transformation, so the corners are cut from the
        // cropped frame.
        Glide.with(context)
            .asBitmap()
            .load(Hosts.url("https://cdn.example" + url))
            .override(thumbWidth, thumbHeight)
            .transform(MultiTransformation(CenterCrop(), transformation))
            .listener(BitmapRequestListener(listener))
            .submit()
    }

    fun loadLocalImage(imageView: ImageView, path: String) {
        Glide.with(imageView.context)
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    fun loadUrl(imageView: ImageView, url: String, blurred: Boolean = false,
                usePlaceholder: Boolean = false) {
        // Anything not starting with http, such as /media/x.png, is prefixed as a relative path;
        // both http and https URLs pass through unchanged.
        val loadUrl = if (!url.startsWith("http")) Hosts.url("https://cdn.example" + url) else url
        val builder = Glide.with(imageView.context)
            .load(loadUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        if (blurred) {
            builder.apply(bitmapTransform(BlurTransformation(52)))
        }
        if (usePlaceholder) {
            // The image already shown in the view stays visible until the new one arrives; a view
            // with no drawable shows nothing in the meantime.
            builder.apply(RequestOptions().placeholder(imageView.drawable))
        }
        builder.into(imageView)
    }

    fun loadGift(imageView: ImageView, giftId: Int) {
        // Gift id 7 gives /media/static/gifts/7.png, which loadUrl then prefixes.
        loadUrl(imageView, "/media/static/gifts/${giftId}.png")
    }

    fun loadFileImage(imageView: ImageView, fileName: String) {
        Glide.with(imageView.context).load(File(fileName)).into(imageView)
    }

    fun loadImage(imageView: ImageView, url: String) {
        // Unlike loadUrl, the url goes to Glide unchanged, so relative paths are not prefixed.
        Glide.with(imageView.context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }

    fun preloadImages(context: Context, imageList: List<String>) {
        for (url in imageList) {
            // Each url starts its own request that only fills Glide's caches; nothing reports when
            // it finishes or fails.
            Glide.with(context).load(url).preload()
        }
    }
}
