/*
 * Pages forum comments, or the replies of one comment, into a Paging PageKeyedDataSource whose
 * keys are timestamps. loadInitial and loadAfter launch coroutines on the given scope, fetch from
 * the repository by contentType and sort the results newest first. They then pass the list to
 * dispatchCommentTops or dispatchReplies, which pick the next key and post progress to
 * pageLoadState and networkState. loadBefore fetches nothing and only parks its callback, which
 * deliverCommentTop or deliverReply later answers with a single item. A failed loadAfter is kept
 * as a PendingLoad for retryPendingLoad, and each dispatch clears it.
 */
package comments

import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.MutableLiveData

import app.chat2.ForumRepository

import com.sellania.androidapp.data.model.video.forum.Comment
import com.sellania.androidapp.data.model.video.forum.CommentTop
import com.sellania.androidapp.data.model.video.forum.Reply
import com.sellania.androidapp.data.model.video.forum.request.CommentReplyRequest
import com.sellania.androidapp.data.model.video.forum.response.CommentsResponse

import androidx.paging.PageKeyedDataSource

import java.util.concurrent.ExecutorService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommentsDataSource(
    private val forumRepository: ForumRepository,
    private val executor: ExecutorService,
    private val scope: CoroutineScope,
    // 1: comments already seen in the initial load are skipped
    var topMode: Int,
    // 3: replies of a comment (requestParam is a CommentReplyRequest), 2: comments (requestParam is a String)
    var contentType: Int,
    var requestParam: Any?
) : PageKeyedDataSource<Long, Any>() {
    companion object {
        /**
         * Tag used by the dispatch logs.
         */
        private val TAG = CommentsDataSource::class.java.simpleName
    }

    // Load states: 0 loading, 1 loaded, 2 error, 3 empty
    val pageLoadState = MutableLiveData<Int>()
    /**
     * Uses the same codes as pageLoadState, but it reports 3 for an empty result, where
     * pageLoadState still reports 1.
     */
    val networkState = MutableLiveData<Int>()

    /**
     * In reply mode it is posted only while it has no value yet; in comment mode every initial
     * load posts the whole response.
     */
    val responseLiveData = MutableLiveData<Any>()

    /**
     * Callbacks parked by loadBefore or by an empty result, answered later by deliverCommentTop or
     * deliverReply.
     */
    private var mBeforecallback: PageKeyedDataSource.LoadCallback<Long, Any>? = null
    /**
     * Set by dispatchCommentTops when an initial comment load returns nothing, so a later
     * deliverCommentTop can answer that initial load.
     */
    private var mBeforecallbackWithCount: PageKeyedDataSource.LoadInitialCallback<Long, Any>? = null
    /**
     * In reply mode loadBefore parks its callback here, not in mBeforecallback, so deliverReply
     * answers it.
     */
    private var mAfterCallback: PageKeyedDataSource.LoadCallback<Long, Any>? = null
    /**
     * Set by dispatchReplies when an initial reply load returns nothing.
     */
    private var mAfterCallbackWithCount: PageKeyedDataSource.LoadInitialCallback<Long, Any>? = null

    /**
     * Ids recorded by loadInitial in topMode 1; they are cleared on each initial load.
     */
    private var seenCommentIds = HashSet<String>()
    /**
     * Set only by a failing loadAfter and cleared by every dispatch.
     */
    private var retry: PendingLoad? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Answers whichever comment callback is parked, with -1 as the adjacent or previous key. It
     * then clears both, so each parked callback is answered at most once and a second call does
     * nothing.
     */
    fun deliverCommentTop(commentTop: CommentTop) {
        mBeforecallback?.onResult(listOf(commentTop), -1)
        mBeforecallbackWithCount?.onResult(listOf(commentTop), -1, null)
        mBeforecallback = null
        mBeforecallbackWithCount = null
    }

    /**
     * Same as deliverCommentTop, but for the reply callbacks.
     */
    fun deliverReply(reply: Reply) {
        mAfterCallback?.onResult(listOf(reply), -1)
        mAfterCallbackWithCount?.onResult(listOf(reply), -1, null)
        mAfterCallback = null
        mAfterCallbackWithCount = null
    }

    /**
     * Repeats the last failed loadAfter load with its own params and callback; does nothing if none failed
     * since the last success.
     */
    fun retryPendingLoad() {
        // Copied into a local so the null check can smart-cast, and so the executor still gets
        // this load if a dispatch clears retry first.
        val pending = retry
        if (pending != null) {
            executor.execute {
                // Runs on the executor thread; loadAfter itself goes on to launch a coroutine.
                loadAfter(pending.params, pending.callback)
            }
        }
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Long>, callback: PageKeyedDataSource.LoadCallback<Long, Any>) {
        pageLoadState.postValue(0)

        scope.launch {
            try {
                when (contentType) {
                    3 -> {
                        // This writes the page key into the shared request object, so later reply
                        // loads start from the last key set here.
                        val request = requestParam!! as CommentReplyRequest
                        request.timestamp = params.key
                        val comment: Comment = forumRepository.getCommentWithReply(request)
                        dispatchReplies(comment, callback, null)
                        Log.d("44444", "params.key" + comment.replyList.map { it.text })
                    }
                    2 -> {
                        val commentListResponse: CommentsResponse =
                            forumRepository.getComments(requestParam as String, params.key)
                        val list =
                            commentListResponse.list.sortedWith(CommentTopTimestampComparator())

                        // Hides comments whose id was recorded by loadInitial, so they are not listed twice.
                        val processedList = if (topMode == 1) {
                            // onEach sets isVisible on the items in place and returns the same
                            // list.
                            list.onEach { if (seenCommentIds.contains(it.id)) it.isVisible = false }

                        } else {
                            list
                        }
                        dispatchCommentTops(processedList, callback, null)
                    }
                    else -> {
                    }
                }
            } catch (t: Throwable) {
                // The callback is left unanswered and kept, so retryPendingLoad can complete this
                // same page later.
                retry = PendingLoad(params, callback)
                pageLoadState.postValue(2)
            }
        }
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Long>, callback: PageKeyedDataSource.LoadCallback<Long, Any>) {
        // No fetch happens here; the callback only waits for deliverCommentTop or deliverReply.
        scope.launch {
            try {
                when (contentType) {
                    3 -> mAfterCallback = callback
                    2 -> mBeforecallback = callback
                    else -> {
                    }
                }
            } catch (t: Throwable) {
                networkState.postValue(2)
                pageLoadState.postValue(2)
            }
        }
    }

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Long>,
        callback: PageKeyedDataSource.LoadInitialCallback<Long, Any>
    ) {
        // Drops callbacks parked by earlier loads, so deliver calls cannot answer them after a
        // reload.
        mBeforecallback = null
        mBeforecallbackWithCount = null
        mAfterCallback = null
        mAfterCallbackWithCount = null

        networkState.postValue(0)
        pageLoadState.postValue(0)

        scope.launch {
            try {
                when (contentType) {
                    3 -> {
                        val request = requestParam!! as CommentReplyRequest
                        val comment: Comment =
                            forumRepository.getCommentWithReply(request)
                        if (responseLiveData.value == null) {
                            responseLiveData.postValue(comment)
                        }
                        dispatchReplies(comment, null, callback)
                    }
                    2 -> {
                        val commentListResponse: CommentsResponse =
                            forumRepository.getComments(
                                requestParam as String,
                                9999999999999L
                            )
                        responseLiveData.postValue(commentListResponse)
                        val list =
                            commentListResponse.list.sortedWith(InitialCommentTopComparator())

                        // Cleared first so ids from an earlier initial load do not hide comments
                        // in this one.
                        seenCommentIds.clear()
                        if (topMode == 1) {
                            // Within the first page, a repeated id is hidden after its first
                            // occurrence, and its id is recorded for loadAfter.
                            list.forEach {
                                if (seenCommentIds.contains(it.id)) {
                                    it.isVisible = false
                                } else {
                                    seenCommentIds.add(it.id)
                                }
                            }
                        }
                        dispatchCommentTops(list, null, callback)
                    }
                    else -> {

                    }
                }
            } catch (t: Throwable) {
                networkState.postValue(2)
                pageLoadState.postValue(2)
            }
        }
    }

    private fun dispatchCommentTops(
        list: List<Comment>,
        callback: PageKeyedDataSource.LoadCallback<Long, Any>? = null,
        callbackWithCount: PageKeyedDataSource.LoadInitialCallback<Long, Any>? = null
    ) {
        Log.d(TAG, "commentTopLoadFinished size " + list.size)
        retry = null
        if (!list.isEmpty()) {
            // Next key: with at least 5 items whose oldest timestamp is 1000, the key is 999. With
            // fewer than 5 it is null, which ends appending.
            val position = if (list.size < 5) null else list[list.size - 1].timestamp - 1
            callback?.onResult(list, position)
            // The initial page reports -1 as its previous key.
            callbackWithCount?.onResult(list, -1, position)
            pageLoadState.postValue(1)
            networkState.postValue(1)
        } else {
            // An empty initial load leaves its callback unanswered and parks it for
            // deliverCommentTop.
            mBeforecallbackWithCount = callbackWithCount
            // An empty appended page ends paging with a null next key.
            callback?.onResult(list, null)
            pageLoadState.postValue(1)
            networkState.postValue(3)
        }
        Log.e(TAG, "callback.onResult")
    }

    private fun dispatchReplies(
        comment: Comment,
        callback: PageKeyedDataSource.LoadCallback<Long, Any>? = null,
        callbackWithCount: PageKeyedDataSource.LoadInitialCallback<Long, Any>? = null,
        isInitial: Boolean = true
    ) {
        val request = requestParam!! as CommentReplyRequest
        retry = null
        // Replies go newest first, so the last item carries the oldest timestamp that the next key
        // is built from.
        val list = comment.replyList.sortedWith(ReplyTimestampComparator())
        if (!list.isEmpty()) {
            // Same key rule as dispatchCommentTops: 5 or more replies ending at timestamp 1000
            // give key 999.
            val position = if (list.size < 5) null else list[list.size - 1].timestamp - 1
            callback?.onResult(list, position)
            callbackWithCount?.onResult(list, -1, position)
            pageLoadState.postValue(1)
            networkState.postValue(1)
        } else {
            // An empty initial reply load is parked for deliverReply instead of being answered.
            mAfterCallbackWithCount = callbackWithCount
            callback?.onResult(list, null)
            pageLoadState.postValue(1)
            networkState.postValue(3)
        }
        Log.e(TAG, "callback.onResult")
    }

    fun releaseResources() {
    }

    /**
     * All three comparators order items by descending timestamp, newest first.
     */
    private class InitialCommentTopComparator : Comparator<CommentTop> {
        override fun compare(obj0: CommentTop, obj1: CommentTop): Int {
            return obj1.timestamp.compareTo(obj0.timestamp)
        }
    }

    private class CommentTopTimestampComparator : Comparator<CommentTop> {
        override fun compare(obj0: CommentTop, obj1: CommentTop): Int {
            return obj1.timestamp.compareTo(obj0.timestamp)
        }
    }

    private class ReplyTimestampComparator : Comparator<Reply> {
        override fun compare(obj0: Reply, obj1: Reply): Int {
            return obj1.timestamp.compareTo(obj0.timestamp)
        }
    }
}
