/*
 * Pages a feed of users or history entries from MainRepository into Paging's PageKeyedDataSource,
 * picking the repository call from type and extra. loadInitial() and loadAfter() each launch a
 * coroutine in scope, fetch one page and pass it to onResult(). onResult() answers the Paging
 * callback with the next FeedKey and posts progress codes to mState and mStatus. Follower,
 * following and history feeds page by the last item's objectId, and the other feeds page by
 * number; the page-numbered user feeds share the ids set to drop users already delivered. A failed
 * load is stored so retry() can rerun it on executor, and clear() resets that state and
 * invalidates the source.
 */
package feed

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.chat2.AppPreferences
import storage.MainRepository
import com.sellania.androidapp.data.model.FeedKey
import com.sellania.androidapp.data.model.User
import androidx.paging.PageKeyedDataSource
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * type and extra are read again at the start of every load, so changing them affects the next
 * loadInitial() or loadAfter() call, including one rerun by retry().
 */
class FeedDataSource(
    private val keyStorage: AppPreferences,
    private val executor: ExecutorService,
    private val repository: MainRepository,
    private val scope: CoroutineScope,
    var type: String,
    var extra: String
) : PageKeyedDataSource<FeedKey, Any>() {

    /**
     * Set only when loadInitial() fails; any successful onResult() and clear() drop it.
     */
    private var retryRequest: FeedLoadRequest? = null
    /**
     * Holds the failed loadAfter() call with its captured params and callback; retry() prefers it
     * over retryRequest and nulls it before running it.
     */
    private var retryAfter: (() -> Unit)? = null
    private var invalidated = false

    val resultData = MutableLiveData<Any>()
    /**
     * mState is posted 0 when a load starts, 1 after a result is delivered and 2 when a load
     * throws.
     */
    val mState = MutableLiveData<Int>()
    /**
     * mStatus is posted 0 when an initial load starts, 1 when another page follows, 3 when the
     * feed has ended and 2 when the initial load throws.
     */
    val mStatus = MutableLiveData<Int>()
    var mErrorMessage = ""
    /**
     * Receives the key of the next page from onResult(), not the page just loaded: a cursor
     * objectId, a page number, or -1 once the feed ends.
     */
    val currentPage = MutableLiveData<Int>(1)
    private val mainHandler = Handler(Looper.getMainLooper())

    // Ids already delivered, used to drop duplicates across pages
    private val ids = HashSet<String>()

    /**
     * Only one of loadCallback and initialCallback is passed, and params carries the next key,
     * where -1 means there is no further page. Example: if loadAfter() gets followers whose last
     * objectId is 57, it passes FeedKey(57), so Paging next asks for key 57 and mStatus becomes 1.
     * postValue is used throughout because this runs on whatever thread scope dispatches to.
     */
    private fun onResult(
        data: List<Any>,
        params: FeedKey,
        loadCallback: LoadCallback<FeedKey, Any>?,
        initialCallback: LoadInitialCallback<FeedKey, Any>?
    ) {
        retryRequest = null
        currentPage.postValue(params.key)
        if (data.isNotEmpty()) {
            val nextKey = if (params.key != -1) params else null
            loadCallback?.onResult(data, nextKey)
            // The previous key is null because loadBefore() loads nothing.
            initialCallback?.onResult(data, null, nextKey)
            mState.postValue(1)
            if (params.key != -1) mStatus.postValue(1) else mStatus.postValue(3)
        } else {
            // An empty later page still answers its load, so the append ends.
            loadCallback?.onResult(data, null)
            mState.postValue(1)
            mStatus.postValue(3)
        }
        Log.e(TAG, "callback.onResult")
    }

    override fun invalidate() {
        invalidated = true
        super.invalidate()
    }

    /**
     * Drops the pending retry and the delivered ids, and invalidates this source.
     */
    fun clear() {
        retryRequest = null
        retryAfter = null
        ids.clear()
        invalidate()
    }

    /**
     * Does nothing when neither a failed append nor a failed initial load is pending.
     */
    fun retry() {
        val after = retryAfter
        if (after != null) {
            retryAfter = null
            executor.execute { after() }
        } else if (retryRequest != null) {
            // The reload runs loadInitial() again with the original params and callback, which clears ids
            // and reloads from the first page.
            executor.execute { retryInitialLoad() }
        }
    }

    private fun retryInitialLoad() {
        // The request may have been dropped since retry() scheduled this call.
        val request = retryRequest ?: return
        loadInitial(request.params, request.callback)
    }

    /**
     * Left empty so the list only grows forward, which matches the null previous key given in
     * onResult().
     */
    override fun loadBefore(params: LoadParams<FeedKey>, callback: LoadCallback<FeedKey, Any>) {
    }

    /**
     * params.key is the FeedKey built by the previous onResult(): a last objectId for the
     * follower, following and history feeds, a page number for the others.
     */
    override fun loadAfter(params: LoadParams<FeedKey>, callback: LoadCallback<FeedKey, Any>) {
        mState.postValue(0)
        scope.launch {
            try {
                if (type.equals("followers")) {
                    val list = repository.getFollowList(params.key.key)
                    // If the page is empty the key stays -1, so onResult() passes a null next key
                    // and paging stops.
                    var nextPageNumber = -1
                    if (list.isNotEmpty()) {
                        nextPageNumber = list[list.size - 1].objectId
                    }
                    onResult(
                        list,
                        FeedKey(key = nextPageNumber),
                        callback,
                        null
                    )
                } else if (type.equals("following")) {
                    val list = repository.getFollowingList(params.key.key)
                    var nextPageNumber = -1
                    if (list.isNotEmpty()) {
                        nextPageNumber = list[list.size - 1].objectId
                    }
                    onResult(
                        list,
                        FeedKey(key = nextPageNumber),
                        callback,
                        null
                    )
                } else if (type.equals("all") || type.equals("match") || type.equals("online") || type.equals("private") || type.equals("random")) {
                    // The history feeds share one repository call, with type passed through to
                    // pick the history.
                    val list =
                        repository.getHistoriesList(type, params.key.key)
                    var nextPageNumber = -1
                    if (list.isNotEmpty()) {
                        nextPageNumber = list[list.size - 1].objectId
                    }
                    onResult(
                        list,
                        FeedKey(key = nextPageNumber),
                        callback,
                        null
                    )
                } else {
                    if (extra.equals("live")) {

                        val list =
                            repository.getUsersStream(
                                page = params.key.key,
                                type = type
                            )
                        // Filters against every id delivered since the last loadInitial(). Because
                        // ids.add() returns false for a repeat, a user listed twice within the
                        // same page is also kept only once. If every user on a page was seen
                        // before, listImpl is empty and onResult() ends the append.
                        val listImpl = ArrayList<User>()
                        for (d in list) {
                            if (ids.contains(d.id)) continue
                            if (ids.add(d.id)) {
                                listImpl.add(d)
                            }
                        }
                        // The next page number is key + 1, so these feeds end only when a page
                        // comes back empty or fully filtered.
                        onResult(
                            listImpl,
                            FeedKey(key = params.key.key + 1),
                            callback,
                            null
                        )
                    } else if (extra.equals("discover")) {
                        val list =
                            repository.getDiscovers(params.key.key)
                        val listImpl = ArrayList<User>()
                        for (d in list) {
                            if (ids.contains(d.id)) continue
                            if (ids.add(d.id)) {
                                listImpl.add(d)
                            }
                        }
                        onResult(
                            listImpl,
                            FeedKey(key = params.key.key + 1),
                            callback,
                            null
                        )
                    } else if (type.equals("ref")) {
                        // The ref feed pages by number and stops at totalPages: with key 3 and
                        // totalPages 3 the next key is -1, and with key 2 it is 3.
                        val list = repository.getRefList(
                            params.key.key
                        )
                        var nextPageNumber = -1
                        val page: Int = params.key.key
                        val total: Int = list.totalPages
                        if (page != total) {
                            nextPageNumber = page + 1
                        }
                        onResult(list.list, FeedKey(key = nextPageNumber), callback, null)
                    } else {
                        val list = repository.getUsers(params.key.key, type, extra)
                        val listImpl = ArrayList<User>()
                        for (d in list) {
                            if (ids.contains(d.id)) continue
                            if (ids.add(d.id)) {
                                listImpl.add(d)
                            }
                        }
                        onResult(
                            listImpl,
                            FeedKey(key = params.key.key + 1),
                            callback,
                            null
                        )
                    }
                }
            } catch (e: Exception) {
                // The failed append is kept for retry(); mStatus keeps its last value, so only mState
                // shows the failure.
                retryAfter = { loadAfter(params, callback) }
                // No error text is stored for a failed append; mErrorMessage is written only when
                // loadInitial() fails.
                mState.postValue(2)
            }
        }
    }

    /**
     * Clearing ids before the coroutine starts resets duplicate filtering for every initial load,
     * including one run by retry().
     */
    override fun loadInitial(
        params: LoadInitialParams<FeedKey>,
        callback: LoadInitialCallback<FeedKey, Any>
    ) {
        mStatus.postValue(0)
        mState.postValue(0)
        ids.clear()
        scope.launch {
            try {
                if (type.equals("followers")) {
                    // Cursor feeds start from 0, while the page-numbered feeds request page 1 and
                    // hand 2 as the next key.
                    val list = repository.getFollowList(0)
                    var nextPageNumber = -1
                    if (list.isNotEmpty()) {
                        nextPageNumber = list[list.size - 1].objectId
                    }
                    onResult(
                        list,
                        FeedKey(key = nextPageNumber),
                        null,
                        callback
                    )
                } else if (type.equals("following")) {
                    val list = repository.getFollowingList(0)
                    var nextPageNumber = -1
                    if (list.isNotEmpty()) {
                        nextPageNumber = list[list.size - 1].objectId
                    }
                    onResult(
                        list,
                        FeedKey(key = nextPageNumber),
                        null,
                        callback
                    )
                } else if (type.equals("all") || type.equals("match") || type.equals("online") || type.equals(
                        "private"
                    ) || type.equals("random")
                ) {
                    val list = repository.getHistoriesList(type, 0)
                    var nextPageNumber = -1
                    if (list.isNotEmpty()) {
                        nextPageNumber = list[list.size - 1].objectId
                    }
                    onResult(
                        list,
                        FeedKey(key = nextPageNumber),
                        null,
                        callback
                    )
                } else {
                    if (extra.equals("live")) {
                        val list = repository.getUsersStream(
                            page = 1,
                            type = type
                        )
                        // Seeding ids with the first page lets later pages from loadAfter() drop users
                        // already shown here.
                        for (p in list) {
                            ids.add(p.id)
                        }
                        // The first page is delivered as returned, with no repeats dropped.
                        onResult(
                            list,
                            FeedKey(key = 2),
                            null,
                            callback
                        )
                    } else {
                        if (type.equals("ref")) {
                            val list = repository.getRefList(1)
                            var nextPageNumber = -1
                            val page: Int = 1
                            val total: Int = list.totalPages
                            if (page != total) {
                                nextPageNumber = page + 1
                            }
                            // Only the ref feed posts its whole response to resultData, which
                            // gives observers totalPages along with the items.
                            resultData.postValue(list)
                            onResult(
                                list.list,
                                FeedKey(key = nextPageNumber),
                                null,
                                callback
                            )
                        } else if (extra.equals("discover")) {
                            val list =
                                repository.getDiscovers(1)
                            for (p in list) {
                                ids.add(p.id)
                            }
                            onResult(
                                list,
                                FeedKey(key = 2),
                                null,
                                callback
                            )
                        } else {
                            val list = repository.getUsers(1, type, extra)
                            for (p in list) {
                                ids.add(p.id)
                            }
                            onResult(
                                list,
                                FeedKey(key = 2),
                                null,
                                callback
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Initial-load failures are kept for retry(), which reloads from the first page.
                retryRequest = FeedLoadRequest(params, callback)
                // Keeps the full stack trace text, which observers can read once they see mStatus
                // 2.
                mErrorMessage = e.stackTraceToString()
                mStatus.postValue(2)
                mState.postValue(2)
            }
        }
    }

    /**
     * TAG is the class's simple name and serves as the log tag in onResult().
     */
    companion object {
        private val TAG = FeedDataSource::class.java.simpleName
    }
}
