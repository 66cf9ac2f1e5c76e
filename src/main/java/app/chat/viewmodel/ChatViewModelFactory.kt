/*
 * Builds ChatViewModel with its two repositories for ViewModelProvider and rejects any other
 * requested class.
 */
package app.chat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat2.ChatRepository
import storage.MainRepository

class ChatViewModelFactory(
    private val chatRepository: ChatRepository,
    private val mainRepository: MainRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for ChatViewModel or any supertype of it, and the cast to T is unchecked.
        if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
            return ChatViewModel(
                chatRepository,
                mainRepository
            ) as T
        } else throw IllegalArgumentException("Unknown View Model Class")
    }
}
