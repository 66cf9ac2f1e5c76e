/*
 * Builds ChatsViewModel with the given repository and rejects any requested class that is not
 * ChatsViewModel or one of its supertypes.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat2.ChatRepository

class ChatsViewModelFactory(
    private val repository: ChatRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ChatsViewModel::class.java)) {
            throw IllegalArgumentException("Unknown View Model Class")
        }
        return ChatsViewModel(repository) as T
    }
}
