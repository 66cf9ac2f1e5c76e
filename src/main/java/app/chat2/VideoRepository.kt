/*
 * Wraps the video service calls and keeps an in-memory cache of video items per id. Network
 * fetches return results without caching them, so callers must pass them to addItems before
 * getCachedItems can return them, sorted newest first. Liking reports failure by throwing, while
 * the not-interested, unblock and watched calls run in the background and report nothing back.
 * Every request reads the stored profile id, which must be present.
 */
package app.chat2

import android.content.Context
import android.util.Log
import app.network.VideoApi
import com.sellania.androidapp.data.model.video.VideoItem
import com.sellania.androidapp.data.model.video.forum.request.LikeVideoRequest
import com.sellania.androidapp.data.model.video.report.ReportRequest
import com.sellania.androidapp.data.model.video.request.VideoRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Comparator
import java.util.HashSet

class VideoRepository(private var context: Context, private val videoService: VideoApi, private val keyStorage: AppPreferences) {

    // Video items kept in memory per id
    private val cache = hashMapOf<String, HashSet<VideoItem>>()

    // Orders items newest first
    class TimestampComparator:Comparator<VideoItem>{
        // The arguments are swapped to reverse the natural order: timestamps 5 and 9 give a
        // positive result, so the item at 9 sorts first.
        override fun compare(p0: VideoItem, p1: VideoItem): Int = compareValues(p1.timestamp,p0.timestamp)
    }

    fun removeItems(id : String){ cache.remove(id)}

    /**
     * Builds the request from the profile id and timestamp and returns the service's list as is,
     * without storing it in the cache.
     */
    suspend fun getVideoItems(timestamp : Long, type : Int, id: String?) : List<VideoItem> {
        val videoRequest = VideoRequest()
        videoRequest.id = keyStorage.profile!!.id
        // type 8 requests the feed of followed users
        if (type == 8) videoRequest.type = "following"
        videoRequest.timestamp = timestamp
        val videoResponse = videoService.fetchVideoFeed(videoRequest)
        return videoResponse.videos
    }

    fun getCachedItems(id: String) : List<VideoItem >{

        var items : HashSet<VideoItem>

        // An unknown id gives an empty list rather than null.
        return if(cache.containsKey(id))
        {
            items = cache[id]!!
            return items.toList().sortedWith(TimestampComparator())
        }
        else
        {
            mutableListOf<VideoItem>()
        }
    }
    /**
     * Picks unlike or like by the flag and returns 1 on success. A likes count of -1 in the
     * response is treated as failure and thrown.
     */
    suspend fun likeVideoItem(id: String, like: Boolean): Int {

        val likeRequest = LikeVideoRequest()
        likeRequest.id = keyStorage?.profile!!.id
        likeRequest.videoId = id
        val response = when{
            !like -> videoService.unlikeVideo(likeRequest)
            else -> videoService.likeVideo(likeRequest)
        }
        return when{
            response.likes == -1->{
                throw Throwable()
            }
            else ->{
                1
            }
        }
    }

    fun notInterested(id: String){
        // Runs without waiting for the caller, and any failure, including a missing profile, is
        // caught and dropped.
        GlobalScope.launch{
            try{
                val likeRequest = LikeVideoRequest()
                likeRequest.id = keyStorage?.profile!!.id
                likeRequest.videoId = id
                videoService.markNotInterested(likeRequest)
                Log.d(tag,"notInterested")
            }
            catch (e:Throwable){

            }
        }
    }

    fun unblock(id: String){
        GlobalScope.launch{
            try {
                val report = ReportRequest(keyStorage.profile!!.id,id, "")
                videoService.unreportVideo(report)
                Log.d(tag, "unblock")
            } catch (e : Throwable){

            }
        }
    }

    fun addItems(id : String, videoItems: List<VideoItem>){
        val currentItems : HashSet<VideoItem>
        val newItems : HashSet<VideoItem>

        if(cache.containsKey(id)){
            currentItems = cache[id]!!
            // Starting from the incoming items means that where equality matches, the new item
            // stays, because addAll leaves existing elements in place.
            newItems = HashSet(videoItems)
            newItems.addAll(currentItems)
            cache[id] = newItems

        } else{
            cache[id] = HashSet(videoItems)
        }
    }

    fun markWatched(id: String){
        GlobalScope.launch{
            try{
                val likeRequest = LikeVideoRequest()
                likeRequest.id = keyStorage?.profile!!.id
                likeRequest.videoId = id
                videoService.markVideoWatched(likeRequest)
                Log.d(tag,"watched")
            }
            catch (e:Throwable){

            }
        }
    }

    companion object{
        /**
         * Simple class name used as the log tag.
         */
        val tag = VideoRepository::class.java.simpleName
    }
}
