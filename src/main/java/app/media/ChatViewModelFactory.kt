/*
 * Builds ChatViewModel for a ViewModelProvider, handing it the two repositories given to this
 * factory; any other requested class throws IllegalArgumentException.
 */
package app.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.chat2.ChatRepository
import storage.MainRepository

@Suppress("UNCHECKED_CAST")
class ChatViewModelFactory(
    private val mainRepository: MainRepository,
    private val chatRepository: ChatRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for ChatViewModel or any supertype of it, so the unchecked cast to T
        // holds.
        return if (modelClass.isAssignableFrom(ChatViewModel::class.java)) ChatViewModel(
            mainRepository, chatRepository
        ) as T
        else throw IllegalArgumentException("Unknown View Model Class")
    }
}
