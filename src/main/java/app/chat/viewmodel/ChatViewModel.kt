/*
 * Connects chat screens to the chat and main repositories, exposing each asynchronous action as
 * LiveData holding a Resource. Most actions follow one pattern: set loading right away, run the
 * repository call in viewModelScope, then post success with the returned value or an error
 * carrying the exception message. Chat observation in the repository starts when the ViewModel is
 * built, and getChat turns the repository's chat stream into LiveData. sendMessage picks a path by
 * gift, media type and size, and compresses media before passing the file to the repository.
 */
package app.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.chat2.ChatRepository
import storage.MainRepository
import app.util.MediaCompressor
import com.sellania.androidapp.data.model.Gift
import com.sellania.androidapp.data.model.Media
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.User
import com.sellania.androidapp.data.model.chat.Chat
import kotlinx.coroutines.launch

class ChatViewModel(
    private val chatRepository: ChatRepository,
    private val mainRepository: MainRepository
) : ViewModel() {

    /**
     * Each holder is set to loading on the caller's thread before its coroutine starts, then
     * replaced by success or error.
     */
    val createChatResult = MutableLiveData<Resource<Boolean>>()
    val hideResult = MutableLiveData<Resource<Boolean>>()
    val favoriteResult = MutableLiveData<Resource<Boolean>>()

    private val stringResult = MutableLiveData<Resource<String>>()
    val sendMessageResult = MutableLiveData<Resource<Boolean>>()
    val loadMessageResult = MutableLiveData<Resource<Boolean>>()
    val privateChatResult = MutableLiveData<Resource<User>>()


    fun createChat(user: User) {
        createChatResult.value = Resource.loading()
        viewModelScope.launch {
            try {

                createChatResult.value = Resource.success(chatRepository.createChat(user))
            } catch (e: Throwable) {
                // Catching Throwable also catches coroutine cancellation; a null message falls
                // back to the fixed text.
                createChatResult.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }

    fun favorite(user: User, isFavorite: Boolean) {
        favoriteResult.value = Resource.loading()
        viewModelScope.launch {
            try {
                favoriteResult.value = Resource.success(chatRepository.favorite(user, isFavorite))
            } catch (e: Throwable) {
                favoriteResult.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }


    /**
     * Every call wraps the stream in a new LiveData that collects only while observed.
     */
    fun getChat(id: String): LiveData<Chat?> {
        return chatRepository.observeChat(id).asLiveData()
    }

    /**
     * Runs once per ViewModel instance, before any screen action can reach the repository.
     */
    init {
        chatRepository.startObservingChats()
    }

    override fun onCleared() {
        super.onCleared()

    }

    fun hide(user: User, reportText: String) {
        hideResult.value = Resource.loading()
        viewModelScope.launch {
            try {
                hideResult.value = Resource.success(chatRepository.hide(user, reportText))
            } catch (e: Throwable) {
                hideResult.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }


    /**
     * gt and direction go to getMessages unchanged; callers that leave out direction get "down".
     */
    fun loadMessage(gt: Long, chat: Chat, direction: String = "down") {
        loadMessageResult.value = Resource.loading()
        viewModelScope.launch {
            try {
                loadMessageResult.value = Resource.success(chatRepository.getMessages(chat, gt, direction))
            } catch (e: Throwable) {
                loadMessageResult.value = Resource.error(null, e.message ?: "Error Occurred!")
            }
        }
    }

    /**
     * A gift takes priority, so any media is ignored and the reply id is replaced by "-1". Coins
     * come from the gift amount. Only the video path passes a non-zero duration, taken from the
     * compressed media's duration.
     */
    fun sendMessage(chat: Chat, message: String, replyId: String, gift: Gift?, media: Media?) {
        if (gift != null) {
            // File path and type are empty strings because a gift message carries no file.
            chatRepository.sendMessage(chat, message, "", "", "-1", giftId = gift.id, duration = 0, giftAmount = gift.amount)
        } else if (media == null) {
            // Plain text message that keeps the caller's reply id.
            chatRepository.sendMessage(chat, message, "", "", replyId, duration = 0)
        } else {
            if (media.isVideo()) {

                // Videos above 25 MB are rejected before compression (status 4)
                if (media.size > 25_000_000) {

                    sendMessageResult.value = Resource(4, null, null)
                } else {

                    // Compression reports through callbacks, not suspension, so this path runs
                    // outside viewModelScope.
                    MediaCompressor.compressVideo(mainRepository.context, media, object : MediaCompressor.CompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(media: Media) {
                            // Sends the compressed file, its type and its duration, not those of
                            // the original media.
                            chatRepository.sendMessage(chat, message, media.file, media.fileType, replyId, duration = media.duration)

                        }

                        override fun onTooLarge() {
                            // Uses the same status 4 as the size check, so observers cannot tell
                            // the two cases apart.
                            sendMessageResult.value = Resource(4, null, null)
                        }

                        override fun onError() {
                            // Compression failure posts an error with an empty message.
                            sendMessageResult.value = Resource.error(null, "")
                        }

                        override fun onCancelled() {
                            // Status 5 marks a cancelled compression
                            sendMessageResult.value = Resource(5, null, null)
                        }

                        override fun onProgress(progress: Int) {
                            super.onProgress(progress)
                        }
                    }, true)

                }
            } else {
                // Photo compression and sending run in viewModelScope, so they are cancelled if
                // the ViewModel is cleared.
                viewModelScope.launch {
                    try {
                        val photo = MediaCompressor.compressPhoto(chatRepository.context, media)
                        chatRepository.sendMessage(chat, message, photo.file, photo.fileType, replyId, duration = 0)

                    } catch (ignored: Throwable) {
                        // A failure in either compression or sending ends up here with an empty
                        // message. In this method, sendMessageResult only ever receives error or
                        // status values.
                        sendMessageResult.value = Resource.error(null, "")
                    }

                }
            }
        }
    }

    fun setChatEnabled(chatEnabled: Boolean) {
        chatRepository.setRunning(chatEnabled)
    }

    /**
     * Uses the main repository instead of the chat repository, and the success value is the
     * returned User.
     */
    fun startPrivateLiveData(user: User) {
        privateChatResult.value = Resource.loading()
        viewModelScope.launch {
            try {
                privateChatResult.value = Resource.success(mainRepository.startPrivateFromRandom(user))

            } catch (ex: Throwable) {
                privateChatResult.value = Resource.error(null, ex.message ?: "Error Occurred!")
            }
        }
    }

}
