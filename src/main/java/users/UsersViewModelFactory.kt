/*
 * Builds a UsersViewModel around the repository when the requested class is that class or a
 * supertype of it; any other class throws.
 */
package users

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import storage.MainRepository

@Suppress("UNCHECKED_CAST")
class UsersViewModelFactory(private val mainRepository: MainRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(UsersViewModel::class.java)) UsersViewModel(mainRepository) as T
        else throw IllegalArgumentException("Unknown View Model Class")
    }
}
