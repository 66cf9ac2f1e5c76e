/*
 * Handles like, comment and reply actions for a feed screen and shares like changes on forum items
 * between instances. Each action launches a coroutine in viewModelScope and returns a new LiveData
 * that receives one result. Like changes on comments and replies are also sent to the forum
 * repository. Its updatesFlow, once initCommentSub is called, is collected back into the updates
 * map, skipping entries tagged with this instance's own category.
 */
package app.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat2.ForumRepository
import app.chat2.VideoRepository
import com.sellania.androidapp.data.model.video.forum.CommentTop
import com.sellania.androidapp.data.model.video.forum.ForumItemUpdate
import com.sellania.androidapp.data.model.video.forum.Reply
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class UpdateViewModel(
    private val repository: VideoRepository,
    private val forumRepository: ForumRepository
) : ViewModel() {
    /**
     * Tags outgoing ForumItemUpdate objects and filters incoming ones, so instances with different
     * category values see each other's like changes.
     */
    var category: Int = 1

    /**
     * Keyed by item id, so a newer update for the same id replaces the older one; it starts
     * non-null, which handleUpdate relies on.
     */
    val updates = MutableLiveData(HashMap<String, ForumItemUpdate>())

    /**
     * Each call launches another collection that lasts until the ViewModel is cleared.
     */
    fun initCommentSub() {
        viewModelScope.launch {
            forumRepository.updatesFlow.collect(ItemUpdateCollector(this@UpdateViewModel))
        }
    }

    /**
     * Observers receive the created comment, or null if the repository call throws.
     */
    fun sendComment(postId: String, comment: String): LiveData<CommentTop> {
        val output = MutableLiveData<CommentTop>()
        viewModelScope.launch {
            val comment = try {
                forumRepository.sendComment(postId, comment)
            } catch (t: Throwable) {
                null
            }

            output.postValue(comment)
        }

        return output
    }

    fun sendReply(commentId: String, quoteId: String, replyText: String): LiveData<Reply?> {
        val output = MutableLiveData<Reply?>()

        viewModelScope.launch {
            val reply = try {
                forumRepository.sendReply(commentId, quoteId, replyText)
            } catch (t: Throwable) {
                null
            }

            output.postValue(reply)
        }
        return output
    }

    // Emits 1 when the like operation succeeded, 2 when it failed.
    fun updateLiveData(id: String, operation: Int): LiveData<Int> {
        val output = MutableLiveData<Int>()

        viewModelScope.launch {
            try {
                // Operations 0 and 1 like or unlike a video, 4 and 5 a comment, 6 a reply; any
                // other value, including 7, unlikes a reply.
                when (operation) {
                    0 -> repository.likeVideoItem(id, true)
                    1 -> repository.likeVideoItem(id, false)
                    4 -> forumRepository.likeComment(id, true)
                    5 -> forumRepository.likeComment(id, false)
                    6 -> forumRepository.likeReply(id, true)
                    else -> forumRepository.likeReply(id, false)
                }
                // Only comment and reply operations broadcast: operation 5 sends
                // ForumItemUpdate(id, false, category), while operations 0 and 1 send nothing.
                val update = when (operation) {
                    4, 6 -> ForumItemUpdate(id, true, category)
                    5, 7 -> ForumItemUpdate(id, false, category)
                    else -> null
                }
                update?.let {
                    forumRepository.sendUpdateLikeComment(it)
                }
                // Reached only if both the like call and the broadcast succeed, so a failed
                // broadcast also reports 2.
                output.postValue(1)

            } catch (t: Throwable) {
                output.postValue(2)
            }
        }

        return output
    }

    private class ItemUpdateCollector(private val viewModel: UpdateViewModel) : FlowCollector<ForumItemUpdate> {
        override suspend fun emit(value: ForumItemUpdate) {
            handleUpdate(value)
        }

        private suspend fun handleUpdate(update: ForumItemUpdate) {
            // Updates carrying this instance's own category are skipped, so its own broadcasts are
            // not applied again.
            if (update.fromCategory != viewModel.category) {
                // Copies the map so LiveData receives a new instance; setting value directly works
                // because viewModelScope runs on the main thread.
                val map = HashMap(viewModel.updates.value!!)
                map[update.id] = update

                viewModel.updates.value = map
            }
        }
    }
}
