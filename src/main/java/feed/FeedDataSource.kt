package feed

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.g0_2
import app.chat2.AppPreferences
import storage.MainRepository
import com.sellania.androidapp.data.model.FeedKey
import com.sellania.androidapp.data.model.User
import g1.f_2
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The type and extra strings pick the repository call and paging scheme. Follow and history types
 * page by objectId cursor, "ref" by page count, and the rest by page number with id dedup.
 */
class FeedDataSource(
    private val keyStorage: AppPreferences,
    private val executor: ExecutorService,
    private val repository: MainRepository,
    private val scope: CoroutineScope,
    var type: String,
    var extra: String
) : f_2<FeedKey, Any>() {

    private var retryRequest: FeedLoadRequest? = null
    private var invalidated = false

    val resultData = g0_2<Any>()
    val mState = g0_2<Int>()
    val mStatus = g0_2<Int>()
    var mErrorMessage = ""
    val currentPage = g0_2<Int>(1)
    private val mainHandler = Handler(Looper.getMainLooper())

    // Ids already delivered, used to drop duplicates across pages
    private val ids = HashSet<String>()

    private fun onResult(
        data: List<Any>,
        params: FeedKey,
        loadCallback: a_2<FeedKey, Any>?,
        initialCallback: c_2<FeedKey, Any>?
    ) {
        // A successful result clears any pending retry, so retry() after a success does nothing.
        retryRequest = null
        currentPage.m(params.key)
        if (data.isNotEmpty()) {
            loadCallback?.a(data, params)
            initialCallback?.a(data, null, params)
            mState.m(1)
            // A key of -1 marks the end of the feed, so mStatus becomes 3 even when this last page
            // still delivered items; 1 means another page can be requested.
            if (params.key != -1) mStatus.m(1) else mStatus.m(3)
        } else {
            mState.m(1)
            mStatus.m(3)
        }
        Log.e(TAG, "callback.onResult")
    }

    fun invalidate() {
        invalidated = true
    }

    fun retry() {
        if (retryRequest != null) {
            // The reload runs r() again with the original params and callback, which clears ids
            // and reloads from the first page.
            executor.execute { retryInitialLoad() }
        }
    }

    private fun retryInitialLoad() {
        // This relies on retry() having seen a non-null request before scheduling this call.
        val request = retryRequest!!
        r(request.params, request.callback)
    }

    override fun b() {
        super.b()
    }

    override fun q(params: f_3<FeedKey>, callback: a_2<FeedKey, Any>) {
    }

    override fun p(params: f_3<FeedKey>, callback: a_2<FeedKey, Any>) {
        // mState is 0 while a page loads, 1 after any result, and 2 after an exception.
        mState.m(0)
        scope.launch {
            try {
                if (type.equals("followers")) {
                    val list = repository.getFollowList(page = params.a.key)
                    var nextPageNumber = -1
                    if (list.isNotEmpty()) {
                        // Follow lists page by cursor: the next key is the objectId of the last
                        // item returned, not a page number. An empty list gives -1, which ends
                        // paging.
                        nextPageNumber = list[list.size - 1].objectId
                    }
                    onResult(
                        list,
                        FeedKey(key = nextPageNumber),
                        callback,
                        null
                    )
                } else if (type.equals("following")) {
                    val list = repository.getFollowingList(page = params.a.key)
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
                } else if (type.equals("all") || type.equals("match") || type.equals("online")) {
                    val list =
                        repository.getHistoriesList(type, page = params.a.key)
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
                                page = params.a.key,
                                type = type
                            )
                        val listImpl = ArrayList<User>()
                        for (d in list) {
                            if (ids.contains(d.id)) continue
                            if (ids.add(d.id)) {
                                listImpl.add(d)
                            }
                        }
                        onResult(
                            listImpl,
                            FeedKey(key = params.a.key + 1),
                            callback,
                            null
                        )
                    } else if (extra.equals("discover")) {
                        val list =
                            repository.getDiscovers(page = params.a.key)
                        val listImpl = ArrayList<User>()
                        for (d in list) {
                            if (ids.contains(d.id)) continue
                            if (ids.add(d.id)) {
                                listImpl.add(d)
                            }
                        }
                        onResult(
                            listImpl,
                            FeedKey(key = params.a.key + 1),
                            callback,
                            null
                        )
                    } else if (type.equals("ref")) {
                        val list = repository.fetchRefList(
                            params.a.key
                        )
                        var nextPageNumber = -1
                        val page: Int = params.a.key
                        val total: Int = list.totalPages
                        // Ref paging ends when the requested page equals totalPages. For example,
                        // page 3 of 5 gives next key 4, and page 5 of 5 gives -1.
                        if (page != total) {
                            nextPageNumber = page + 1
                        }
                        onResult(list.list, FeedKey(key = nextPageNumber), callback, null)
                    } else {
                        val list = repository.getUsers(params.a.key, type, extra)
                        val listImpl = ArrayList<User>()
                        for (d in list) {
                            if (ids.contains(d.id)) continue
                            if (ids.add(d.id)) {
                                listImpl.add(d)
                            }
                        }
                        onResult(
                            listImpl,
                            FeedKey(key = params.a.key + 1),
                            callback,
                            null
                        )
                    }
                }
            } catch (e: Exception) {
                // No retry request is recorded here; mStatus keeps its last value, so only mState
                // shows the failure.
                mState.m(2)
            }
        }
    }

    override fun r(
        params: e_2<FeedKey>,
        callback: c_2<FeedKey, Any>
    ) {
        // mStatus is reset to 0 with each initial load. It ends as 1 (more pages), 3 (end or
        // empty), or 2 (initial load failed).
        mStatus.m(0)
        mState.m(0)
        // Dedup starts over on each initial load, so a refresh may show users that the previous
        // session already listed.
        ids.clear()
        scope.launch {
            try {
                if (type.equals("followers")) {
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
                        // Seeding ids with the first page lets later pages from p() drop users
                        // already shown here.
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
                        if (type.equals("ref")) {
                            val list = repository.fetchRefList(1)
                            var nextPageNumber = -1
                            val page: Int = 1
                            val total: Int = list.totalPages
                            if (page != total) {
                                nextPageNumber = page + 1
                            }
                            // Only the initial ref load exposes the whole response, including
                            // totalPages, through resultData.
                            resultData.m(list)
                            onResult(
                                list.list,
                                FeedKey(key = nextPageNumber),
                                null,
                                callback
                            )
                        } else if (extra.equals("discover")) {
                            val list =
                                repository.getDiscovers(page = 1)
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
                // Only initial-load failures are kept for retry(). Append failures in p() set
                // mState to 2 without storing a request.
                retryRequest = FeedLoadRequest(params, callback)
                // The full stack trace, not just the message, is kept for display or logging.
                mErrorMessage = e.stackTraceToString()
                mStatus.m(2)
                mState.m(2)
            }
        }
    }

    companion object {
        private val TAG = FeedDataSource::class.java.simpleName
    }
}
