/*
 * Exposes the chat list for a filter type as LiveData from the repository flow. It runs paging
 * requests and reports their progress through loadState: loading first, then success or error.
 */
package app.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.chat2.ChatRepository
import app.util.ErrorMessages
import com.sellania.androidapp.data.model.Resource
import kotlinx.coroutines.launch

class ChatsViewModel(
    private val repository: ChatRepository
) : ViewModel() {

    companion object {
        private val TAG = ChatsViewModel::class.java.simpleName
    }

    var loadState = MutableLiveData<Resource<Boolean>>()
        private set

    fun getChats(type: String) = repository.getChatsFlowByType(type).asLiveData()

    /**
     * Loading is published at once. The result comes later from viewModelScope, and any failure
     * becomes an error carrying a fallback message when none is mapped.
     */
    fun loadChats(timestamp: Long, type: String) {
        loadState.value = Resource.loading()
        viewModelScope.launch {
            try {
                val fetched = repository.loadChats(timestamp, type)
                loadState.value = Resource.success(fetched)
            } catch (t: Throwable) {
                val msg = ErrorMessages.messageFor(t) ?: "Error Occurred!"
                loadState.value = Resource.error(null, msg)
            }
        }
    }
}
