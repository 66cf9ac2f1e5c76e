/*
 * Holds a MainRepository and a ChatRepository; clearing it only runs the base ViewModel cleanup.
 */
package app.media

import androidx.lifecycle.ViewModel

import app.chat2.ChatRepository
import storage.MainRepository

class ChatViewModel(
    private val mainRepository: MainRepository,
    private val chatRepository: ChatRepository
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()
    }
}
