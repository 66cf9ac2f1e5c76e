/*
 * loadVideos posts a loading state on the shared LiveData, then fetches one page from the
 * repository in viewModelScope and replaces that state with a success, status-3 or error Resource.
 * setFiles and setCovers pass string lists to the preloaders together with the application
 * context.
 */
package app.feed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat2.VideoRepository
import app.util.ImageLoader
import app.util.VideoPreloader
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.video.VideoItem
import kotlinx.coroutines.launch

/**
 * Pages of the video feed, and the preloading of the videos and covers about to be shown.
 * Status 3 marks an empty page: there is nothing more to load.
 */
class VideoViewModel(
    private val repository: VideoRepository,
    application: Application,
    private val simpleCache: SimpleCache
) : AndroidViewModel(application) {

    val resources = MutableLiveData<Resource<List<VideoItem>>>()

    fun loadVideos(timestamp: Long, type: Int, sourceId: String) {
        // This is set before the coroutine starts, so observers see loading before any result
        // arrives.
        resources.value = Resource.loading()
        viewModelScope.launch {
            resources.value = try {
                val videos = repository.getVideoItems(timestamp, type, sourceId)
                if (videos.isEmpty()) Resource(3, videos, null) else Resource.success(videos)
            } catch (e: Exception) {
                // A null exception message becomes an empty string, so the error Resource always
                // carries text.
                Resource.error(null, e.message ?: "")
            }
        }
    }

    fun setFiles(files: List<String>) {
        // A fresh ArrayList copy is passed, so later changes to the caller's list don't reach the
        // preloader.
        VideoPreloader.preLoadVideos(getApplication(), simpleCache, ArrayList(files))
    }

    fun setCovers(covers: List<String>) {
        ImageLoader.preloadImages(getApplication(), covers)
    }
}
