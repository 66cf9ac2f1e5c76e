/*
 * Builds a FeedViewModel with the given repository and preferences when the requested class
 * accepts a FeedViewModel instance; any other class throws IllegalArgumentException.
 */
package feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat2.AppPreferences
import storage.MainRepository

class FeedViewModelFactory(
    private val repository: MainRepository,
    private val keyStorage: AppPreferences
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(FeedViewModel::class.java))
            return FeedViewModel(repository, keyStorage) as T;
        else
            throw IllegalArgumentException("Unknown View Model Class")
    }
}
