/*
 * Holds a paged feed list for a screen and exposes the loading state, initial status, current page
 * and result data of whichever data source is live. initialize must run before pagedList, the
 * state LiveData or the parameter methods are used, and later calls do nothing. Changing the
 * parameters invalidates the current source, so the factory builds a fresh one.
 */
package feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat2.AppPreferences
import storage.MainRepository
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FeedViewModel(
    private val repository: MainRepository,
    private val keyStorage: AppPreferences
): ViewModel() {

    private var pagedListData: LiveData<PagedList<Any>>? = null

    val pagedList: LiveData<PagedList<Any>>
        get() = pagedListData!!

    lateinit var listLoadingStateLiveData: LiveData<Int>
        private set

    lateinit var initialStateLiveData: LiveData<Int>
        private set

    lateinit var pageLiveData: LiveData<Int>
        private set

    lateinit var mainLiveData: LiveData<Any>

    private lateinit var feedDataFactory: FeedDataFactory

    private var fetchExecutor: ExecutorService? = null

    /**
     * Only the first call's type and extra are used; change them afterwards with updateParams.
     */
    fun initialize(type: String = "", extra: String = "") {

        if (pagedListData == null) {
            // Five threads fetch pages. The same pool is handed to the data sources and to the
            // paged list builder, and onCleared shuts it down.
            val executor = Executors.newFixedThreadPool(5)
            fetchExecutor = executor

            feedDataFactory = FeedDataFactory(
                keyStorage,
                executor,
                repository,
                viewModelScope,
                type,
                extra
            )

            // switchMap follows sourceLiveData, so after each invalidation observers move to the
            // new source's state instead of staying on the old one.
            listLoadingStateLiveData =
                Transformations.switchMap(
                    feedDataFactory.sourceLiveData,
                    FeedDataSource::mState
                )

            initialStateLiveData =
                Transformations.switchMap(
                    feedDataFactory.sourceLiveData,
                    FeedDataSource::mStatus
                )

            pageLiveData  =
                Transformations.switchMap(
                    feedDataFactory.sourceLiveData,
                    FeedDataSource::currentPage
                )

            mainLiveData  =
                Transformations.switchMap(
                    feedDataFactory.sourceLiveData,
                    FeedDataSource::resultData
                )

            // Pages hold 10 items and the first load asks for 10. The next page is requested when
            // the list is within 2 items of its end, and unloaded rows get no placeholders.
            val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(10)
                .setPrefetchDistance(2)
                .setInitialLoadSizeHint(10)
                .build()

            pagedListData = LivePagedListBuilder(feedDataFactory, config).setFetchExecutor(executor).build()

        }
    }

    /**
     * Returns the current source's mErrorMessage, or an empty string when no source has been
     * created yet.
     */
    fun getCurrentKey(): String {
        return feedDataFactory.currentSource?.mErrorMessage ?: ""
    }

    fun retry() {
        feedDataFactory.currentSource?.retry()
    }

    /**
     * Sets the values on the factory for future sources and on the current source as well. It then
     * invalidates the current source, so paging creates a new one from the factory with the new
     * values.
     */
    fun updateParams(type: String, extra: String = "") {
        feedDataFactory.setType(type)
        feedDataFactory.setExtra(extra)

        feedDataFactory.currentSource?.type = type
        feedDataFactory.currentSource?.extra = extra
        feedDataFactory.sourceLiveData.value?.invalidate()
    }

    // The name some screens use for updateParams.
    fun setParams(type: String, extra: String = "") = updateParams(type, extra)

    /** Loads the feed again from the start with the same parameters. */
    fun invalidateDataSource() {
        feedDataFactory.sourceLiveData.value?.invalidate()
    }

    override fun onCleared() {
        // Guards against onCleared running before initialize, while the lateinit factory is still
        // unset.
        if (::feedDataFactory.isInitialized) {
            feedDataFactory.sourceLiveData.value?.clear()
        }
        fetchExecutor?.shutdown()
    }
}
