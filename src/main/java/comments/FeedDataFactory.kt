package comments

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.chat2.ForumRepository
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the comments source for the forum screen, in the shape of feed.FeedDataFactory: each new
 * source takes the current topMode, contentType and requestParam.
 */
class FeedDataFactory(
    private val forumRepository: ForumRepository,
    private val executor: ExecutorService,
    private val scope: CoroutineScope,
    private var topMode: Int,
    private var contentType: Int,
    private var requestParam: Any?
): DataSource.Factory<Long, Any>() {
    val sourceLiveData = MutableLiveData<CommentsDataSource>()
    var currentSource: CommentsDataSource? = null

    override fun create(): DataSource<Long, Any> {
        val source = CommentsDataSource(forumRepository, executor, scope, topMode, contentType, requestParam)
        currentSource = source
        sourceLiveData.postValue(source)
        return source
    }

    fun setTopMode(value: Int) {
        topMode = value
    }

    fun setContentType(value: Int) {
        contentType = value
    }

    fun setRequestParam(value: Any?) {
        requestParam = value
    }
}
