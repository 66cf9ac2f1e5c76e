/*
 * Runs translation and language-list requests against MainRepository in viewModelScope and
 * publishes the results through LiveData. A chat message translation returns its own LiveData
 * carrying a success or error Resource, while stream chat items are pushed to the shared
 * translatedChatItem. Failures are caught with runCatching, so none of these calls throws to the
 * caller.
 */
package ui.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import storage.MainRepository
import com.sellania.androidapp.data.model.Language
import com.sellania.androidapp.data.model.Resource
import com.sellania.androidapp.data.model.StreamChatItem
import com.sellania.androidapp.data.model.chat.Message
import kotlinx.coroutines.launch

class TranslateViewModel(private val repository: MainRepository) : ViewModel() {

    val translatedChatItem = MutableLiveData<StreamChatItem?>()
    val languages: MutableLiveData<List<Language>> = MutableLiveData<List<Language>>()

    fun loadLanguageList() {
        viewModelScope.launch {
            // Any failure is swallowed, and languages keeps its previous value.
            runCatching {
                languages.value = repository.loadLanguages()
            }
        }
    }

    /**
     * Each call returns a new LiveData that receives exactly one success or error Resource.
     */
    fun translate(message: Message): MutableLiveData<Resource<Message>> {
        val result = MutableLiveData<Resource<Message>>()
        viewModelScope.launch {
            runCatching {
                val msg = repository.translate(message.message)
                val translatedMsg = Message().apply {
                    // A null translation throws here and is reported as an error Resource like any
                    // other failure.
                    translatedText = msg!!
                }
                result.value = Resource.success(translatedMsg)
            }.exceptionOrNull()?.let {
                // Uses the exception message, or a generic text when that message is null.
                result.value = Resource.error(null, it.message ?: "Error Occurred!")
            }
        }
        return result
    }

    fun translateStreamChat(streamChatItem: StreamChatItem) {
        viewModelScope.launch {
            runCatching {
                val newText = repository.translate(streamChatItem.text)
                // translatedText is set only when the result differs from the source text, so an
                // unchanged text leaves the item untranslated.
                if (newText != streamChatItem.text)
                    streamChatItem.translatedText = newText!!
                translatedChatItem.value = streamChatItem
            }.exceptionOrNull()?.let {
                // On failure the item is still posted unchanged, so observers always receive every
                // item they asked to translate.
                translatedChatItem.value = streamChatItem
            }
        }
    }
}
