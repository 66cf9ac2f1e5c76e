/*
 * Runs a paged comment feed whose pages and state come from a FeedDataFactory and the
 * CommentsDataSource it currently holds. initFeed must run before the other public methods,
 * because it creates the factory, the fetch thread pool and every exposed LiveData. The state
 * LiveData use switchMap, so they follow whichever source sourceLiveData publishes, including
 * after an invalidate. The submit, update and refresh methods all act on the factory's current
 * source.
 */
package forum.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat2.ForumRepository
import comments.CommentsDataSource
import comments.FeedDataFactory
import com.sellania.androidapp.data.model.video.forum.CommentTop
import com.sellania.androidapp.data.model.video.forum.Reply
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ForumViewModel(private val forumRepository: ForumRepository) : ViewModel() {

    /**
     * This is lateinit, so calling submitCommentTop, submitReply, updateFeedParams or refresh
     * before initFeed throws UninitializedPropertyAccessException.
     */
    private lateinit var feedDataFactory: FeedDataFactory

    /**
     * This is nullable so onCleared can shut the pool down whether or not initFeed ever ran.
     */
    private var feedExecutor: ExecutorService? = null

    lateinit var listLiveData: LiveData<PagedList<Any>>
        private set

    lateinit var listLoadingStateLiveData: LiveData<Int>
        private set

    lateinit var initialStateLiveData: LiveData<Int>
        private set

    lateinit var mainObjectLiveData: LiveData<Any?>
        private set


    override fun onCleared() {
        // The factory only exists once initFeed has run
        if (::feedDataFactory.isInitialized) {
            feedDataFactory.sourceLiveData.value?.releaseResources()
        }
        feedExecutor?.shutdown()
    }

    fun submitCommentTop(commentTop: CommentTop) {
        feedDataFactory.currentSource?.deliverCommentTop(commentTop)
    }

    fun submitReply(reply: Reply) {
        feedDataFactory.currentSource?.deliverReply(reply)
    }

    fun initFeed(topicId: Int, topMode: Int, requestParam: Any?) {
        // Shutting down the previous pool first means a repeated initFeed does not leave the old
        // threads alive.
        feedExecutor?.shutdown()
        val fetchExecutor = Executors.newFixedThreadPool(5)
        feedExecutor = fetchExecutor

        feedDataFactory = FeedDataFactory(
            forumRepository,
            fetchExecutor,
            viewModelScope,
            topMode,
            topicId,
            requestParam
        )

        // When the factory publishes a new source, switchMap drops the old source's pageLoadState
        // and observes the new one.
        listLoadingStateLiveData =
            Transformations.switchMap(feedDataFactory.sourceLiveData) { listSource(it) }

        initialStateLiveData =
            Transformations.switchMap(feedDataFactory.sourceLiveData) { initialStateSource(it) }

        mainObjectLiveData =
            Transformations.switchMap(feedDataFactory.sourceLiveData) { mainObjectSource(it) }

        // Each load asks for 5 items, and the next page is fetched once the reader is within 5
        // items of the end; without placeholders the list holds only loaded items.
        val listConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(5)
            .setPrefetchDistance(5)
            .setPageSize(5)
            .build()

        // Each initFeed builds a new LiveData, so observers must read listLiveData again after
        // calling initFeed a second time.
        listLiveData = LivePagedListBuilder(feedDataFactory, listConfig)
            .setFetchExecutor(fetchExecutor)
            .build()

    }

    fun updateFeedParams(topicId: Int, topMode: Int, requestParam: Any?) {
        feedDataFactory.apply {
            setTopMode(topMode)
            setContentType(topicId)
            setRequestParam(requestParam)
        }

        // The factory setters only shape sources created later, so the live source is updated too.
        feedDataFactory.currentSource?.let {
            it.topMode = topMode
            it.contentType = topicId
            it.requestParam = requestParam
        }

        // Invalidating makes paging ask the factory for a new source with the new parameters and
        // reload from the start.
        feedDataFactory.sourceLiveData.value?.invalidate()
    }

    fun refresh() {
        // This retries a pending load instead of invalidating, and does nothing while no source
        // exists.
        feedDataFactory.currentSource?.retryPendingLoad()
    }

    private fun listSource(source: CommentsDataSource) = source.pageLoadState

    private fun initialStateSource(source: CommentsDataSource) = source.networkState

    private fun mainObjectSource(source: CommentsDataSource) = source.responseLiveData

}
