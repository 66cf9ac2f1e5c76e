/*
 * Shrinks media before use. Photos are compressed inside a coroutine with the Compressor library.
 * Videos are compressed asynchronously with LightCompressor, and its per-item callbacks are
 * relayed to a CompressListener. Both paths write the new file path back into the Media passed in,
 * so the caller's object is changed in place. Video output goes to the temp directory named by
 * ImageLoader in app-specific storage, and results over a size limit are reported as too large
 * instead of succeeding.
 */
package app.util

import android.content.Context
import android.net.Uri
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.config.AppSpecificStorageConfiguration
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.sellania.androidapp.data.model.Media
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import java.io.File

object MediaCompressor {
    suspend fun compressPhoto(context: Context, media: Media): Media {
        val destinationFile = ImageLoader.createImageFile(context)
        val file = File(media.file)
        // default() applies the library's standard quality and size limits, and destination writes
        // the result to a fresh file from ImageLoader instead of next to the source.
        val state = Compressor.compress(context, file) {
            default()
            destination(destinationFile)
        }
        // The same Media instance is modified and returned.
        media.file = state.absolutePath
        return media
    }

    /**
     * Compress video.
     */
    fun compressVideo(
        context: Context,
        media: Media,
        onResultListener: CompressListener,
        measureTime: Boolean = false
    ) {
        val startTime = if (measureTime) System.currentTimeMillis() else 0
        val uris: MutableList<Uri> = ArrayList()
        uris.add(Uri.fromFile(File(media.file)))
        // Makes sure the temp directory exists under filesDir before the compressor writes there.
        // mkdir creates only the last path segment and does nothing if the directory exists.
        File(context.filesDir.absolutePath, ImageLoader.getTempImageDir()).mkdir()
        // Only one URI is passed, so the index in every callback refers to that single video. The
        // configuration targets 2 Mbps, keeps the resolution and audio, and turns off the
        // minimum-bitrate check so low-bitrate sources are still processed.
        VideoCompressor.start(
            context.applicationContext,
            uris,
            true,
            null,
            AppSpecificStorageConfiguration("compressed_video", ImageLoader.getTempImageDir()),
            Configuration(
                isMinBitrateCheckEnabled = false,
                videoBitrateInMbps = 2,
                disableAudio = false,
                keepOriginalResolution = true
            ),
            object : CompressionListener {
                override fun onProgress(index: Int, percent: Float) {
                    // The percentage is truncated, for example 42.9 becomes 42.
                    onResultListener.onProgress(percent.toInt())
                }

                override fun onStart(index: Int) {
                    onResultListener.onStart()
                }

                override fun onSuccess(
                    index: Int,
                    size: Long,
                    path: String?
                ) {
                    // A result above 10,000,000 bytes triggers onTooLarge and leaves the Media
                    // path unchanged. A null path is treated as an error.
                    path?.let { videoPath ->
                        if (size > 10_000_000)
                            onResultListener.onTooLarge()
                        else {
                            media.file = videoPath
                            onResultListener.onSuccess(media)
                        }
                    } ?: onResultListener.onError()
                }

                override fun onFailure(index: Int, failureMessage: String) {
                    onResultListener.onError()
                }

                override fun onCancelled(index: Int) {
                    onResultListener.onCancelled()
                }
            }
        )
    }

    /**
     * onProgress and onTooLarge default to no-ops, so an implementer that does not override
     * onTooLarge gets no callback for an oversized video.
     */
    interface CompressListener {
        fun onProgress(progress: Int) {

        }

        fun onTooLarge() {

        }

        fun onSuccess(media: Media)

        fun onCancelled()

        fun onError()

        fun onStart()
    }
}
