// Stands in for the LightCompressor video library (not served). No re-encoding is done here: each video is
// streamed into the app-specific folder the caller names, with progress, on a worker thread; the listener hears
// start, progress, and success (size and path) or failure, on the main thread, as from the library.
package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.abedelazizshe.lightcompressorlibrary.config.AppSpecificStorageConfiguration
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import java.io.File
import kotlin.concurrent.thread

object VideoCompressor {
    fun start(
        context: Context,
        uris: List<Uri>,
        isStreamable: Boolean,
        sharedStorageConfiguration: Any?,
        appSpecificStorageConfiguration: AppSpecificStorageConfiguration?,
        configuration: Configuration,
        listener: CompressionListener,
    ) {
        val main = Handler(Looper.getMainLooper())
        thread(name = "VideoCompressor") {
            uris.forEachIndexed { index, uri ->
                main.post { listener.onStart(index) }
                try {
                    val folder = File(context.filesDir, appSpecificStorageConfiguration?.subFolderName ?: "")
                    folder.mkdirs()
                    val name = appSpecificStorageConfiguration?.videoName ?: "compressed_${System.currentTimeMillis()}"
                    val out = File(folder, if (uris.size > 1) "${name}_$index.mp4" else "$name.mp4")
                    val input = context.contentResolver.openInputStream(uri) ?: error("Cannot open $uri")
                    val total = (if (uri.scheme == "file") File(uri.path!!).length() else -1L).coerceAtLeast(1L)
                    input.use { src ->
                        out.outputStream().use { dst ->
                            val buffer = ByteArray(64 * 1024)
                            var done = 0L
                            while (true) {
                                val n = src.read(buffer)
                                if (n < 0) break
                                dst.write(buffer, 0, n)
                                done += n
                                val percent = (done * 100f / total).coerceAtMost(100f)
                                main.post { listener.onProgress(index, percent) }
                            }
                        }
                    }
                    val size = out.length()
                    main.post { listener.onSuccess(index, size, out.absolutePath) }
                } catch (e: Exception) {
                    main.post { listener.onFailure(index, e.message ?: e.toString()) }
                }
            }
        }
    }
}
