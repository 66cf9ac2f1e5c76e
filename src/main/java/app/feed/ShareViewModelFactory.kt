package app.feed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat2.VideoRepository
import com.google.android.exoplayer2.upstream.cache.SimpleCache

/**
 * Creates view models that need the video repository, the application and the shared ExoPlayer
 * SimpleCache. It supports only VideoViewModel, including requests for any of its supertypes, and
 * throws IllegalArgumentException for every other class.
 */
class ShareViewModelFactory(
    private val repository: VideoRepository,
    private val application: Application,
    private val simpleCache: SimpleCache
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(VideoViewModel::class.java)) {
            // The unchecked cast holds because isAssignableFrom confirmed that T is VideoViewModel
            // or one of its supertypes.
            return VideoViewModel(repository, application, simpleCache) as T
        }
        throw IllegalArgumentException("Unknown View Model Class")
    }
}
