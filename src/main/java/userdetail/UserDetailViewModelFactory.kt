/*
 * Builds a UserDetailViewModel around the repository when the requested class is that class or one
 * of its supertypes; any other class throws.
 */
package userdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import storage.MainRepository

@Suppress("UNCHECKED_CAST")
class UserDetailViewModelFactory(private val mainRepository: MainRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(UserDetailViewModel::class.java)) UserDetailViewModel(mainRepository) as T
        else throw IllegalArgumentException("Unknown View Model Class")
    }
}
