/*
 * Creates ForumViewModel instances for ViewModelProvider, each sharing the factory's repository,
 * and throws IllegalArgumentException for any requested class that is neither ForumViewModel nor a
 * supertype of it.
 */
package forum.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat2.ForumRepository

class ForumViewModelFactory(private val forumRepository: ForumRepository) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(ForumViewModel::class.java)) {
            ForumViewModel(forumRepository) as T
        } else {
            throw IllegalArgumentException("Unknown View Model Class")
        }
}
