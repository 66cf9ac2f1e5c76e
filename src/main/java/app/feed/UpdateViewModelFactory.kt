/*
 * Builds UpdateViewModel instances from the two repositories for ViewModelProvider and rejects any
 * requested class that UpdateViewModel cannot be assigned to.
 */
package app.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat2.ForumRepository
import app.chat2.VideoRepository

class UpdateViewModelFactory(private val repository: VideoRepository, private val forumRepository: ForumRepository) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself, so the cast below
        // holds for every class that passes.
        if (!modelClass.isAssignableFrom(UpdateViewModel::class.java)) {
            throw IllegalArgumentException("Unknown View Model Class")
        }
        return UpdateViewModel(repository, forumRepository) as T
    }
}
